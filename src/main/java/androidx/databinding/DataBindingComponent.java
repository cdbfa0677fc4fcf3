package androidx.databinding;

/**
 * Written by hand as the data binding compiler would generate it: the app's layouts use no
 * binding adapters, so the component declares none.
 */
public interface DataBindingComponent {
}
