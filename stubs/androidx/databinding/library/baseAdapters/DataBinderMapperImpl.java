package androidx.databinding.library.baseAdapters;

/**
 * Stand-in for the androidx data-binding base adapters' mapper (not served by any registry): it
 * binds no layouts, so it adds nothing to the app's mapper.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
}
