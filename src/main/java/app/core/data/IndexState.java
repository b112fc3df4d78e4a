/*
 * Lazily created, unsynchronized shared int holder that forwards each new value to one registered
 * listener.
 */
package app.core.data;

import app.core.callback.IntCallback;

public class IndexState {
    public int index;

    public IntCallback listener;

    public static IndexState instance;

    public static IndexState getInstance() {
        if (instance == null) {
            instance = new IndexState();
        }
        return instance;
    }

    private void notifyListener() {
        listener.onValue(index);
    }

    /**
     * Without a listener the value is dropped and index keeps its old value.
     */
    public void setIndex(int index) {
        if (listener != null) {
            this.index = index;
            notifyListener();
        }
    }

    public void setListener(IntCallback listener) {
        this.listener = listener;
    }
}
