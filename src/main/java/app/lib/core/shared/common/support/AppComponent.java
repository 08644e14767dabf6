package app.lib.core.shared.common.support;

/**
 * Type of the app-wide component that AppUtils2 keeps; no member of it is used yet.
 */
public interface AppComponent {
}
