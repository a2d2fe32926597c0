package androidx.databinding;

/**
 * The component interface the data binding compiler would generate. No layout declares binding
 * adapters that need an instance, so it has no members.
 */
public interface DataBindingComponent {
}
