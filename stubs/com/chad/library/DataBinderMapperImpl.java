package com.chad.library;

/**
 * Stand-in for BaseRecyclerViewAdapterHelper's data-binding mapper (not served by any registry):
 * the library binds no layouts, so it adds nothing to the app's mapper.
 */
public class DataBinderMapperImpl extends androidx.databinding.c {
}
