package app.core.callback;

/**
 * Single-method listener receiving one int size, named sizeMb.
 */
public interface SizeCallback {
    void onSize(int sizeMb);
}
