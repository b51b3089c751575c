package android.databinding;

/**
 * As the app's build generates it. Every binding adapter of the app is static, so the component
 * has no getters.
 */
public interface DataBindingComponent {
}
