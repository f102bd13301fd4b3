/*
 * Registers the app's own binding mapper, so DataBindingUtil resolves the app's layouts through
 * the merged lookup.
 */
package androidx.databinding;

/**
 * The mapper that DataBindingUtil loads: the app's layouts and their bindings.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.belvarel.mod.minecraft.addon.furniture.DataBinderMapperImpl());
    }
}
