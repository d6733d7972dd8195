package android.databinding;

/**
 * Written by hand as the data-binding compiler writes it: this module has no instance binding
 * adapters, so the component declares no getters.
 */
public interface DataBindingComponent {
}
