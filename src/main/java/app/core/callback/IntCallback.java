/*
 * Single-method listener for an int; IndexState.setIndex invokes it with the stored index.
 */
package app.core.callback;

public interface IntCallback {
    void onValue(int newValue);
}
