package com.chad.library;

/**
 * Stand-in for the data-binding mapper that an app's build generates for BaseRecyclerViewAdapterHelper
 * (no data-binding compiler runs here): the library binds no layouts, so it adds nothing to the app's mapper.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
}
