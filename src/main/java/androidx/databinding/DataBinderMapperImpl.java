package androidx.databinding;

/** DataBindingUtil's table of binding mappers, which the data binding compiler would generate. */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.tellerel.core.DataBinderMapperImpl());
    }
}
