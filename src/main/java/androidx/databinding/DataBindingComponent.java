package androidx.databinding;

/**
 * The component that data binding's compiler writes for each app: it has a getter for every
 * binding adapter that is an instance method, and this app has none.
 */
public interface DataBindingComponent {
}
