package androidx.databinding;

/**
 * The app-level mapper that DataBindingUtil instantiates. It collects the app module's mapper,
 * which in turn names the library mappers it depends on (the adapters library, the JS bridge
 * library and the login library), and the app's older LayoutBinderMapper, consulted second, which
 * alone maps the sign-up and new-login layouts; so every binding of the app resolves through this
 * one mapper.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new cmt.bratavik.com.lite.DataBinderMapperImpl());
        addMapper(new cmt.bratavik.com.lite.LayoutBinderMapper());
    }
}
