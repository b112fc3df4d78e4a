package app.core.callback;

/**
 * Single-method listener receiving one int index.
 */
public interface SizeCallback {
    void onSize(int index);
}
