package androidx.databinding;

/**
 * The app's binding component. It declares no binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
