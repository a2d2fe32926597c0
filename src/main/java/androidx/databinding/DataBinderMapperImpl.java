/*
 * A merged mapper that hands binding lookups to the mappers added in its constructor.
 */
package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil creates with new. The data binding compiler would
 * generate it; this build keeps the hand-written bindings, so it is written here. It adds the
 * app's own mapper, which brings in the library mapper it depends on.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    /**
     * Package-private, so only classes in androidx.databinding can construct it.
     */
    DataBinderMapperImpl() {
        addMapper(new com.welmeza.childapp.DataBinderMapperImpl());
    }
}
