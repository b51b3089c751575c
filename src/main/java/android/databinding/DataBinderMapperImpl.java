package android.databinding;

/**
 * The mapper DataBindingUtil loads, as the app's build generates it: it merges the app's own
 * mapper, whose dependencies bring in the library's.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.brilezo.app.DataBinderMapperImpl());
  }
}
