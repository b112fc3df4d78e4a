/*
 * Single-method listener for a boolean; ToggleState.setState invokes it with the stored value.
 */
package app.core.callback;

public interface BooleanCallback {
    void onChanged(boolean newValue);
}
