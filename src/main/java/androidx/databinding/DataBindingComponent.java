package androidx.databinding;

/** The binding adapters' component; the app's bindings use none. */
public interface DataBindingComponent {
}
