/*
 * Lazily created, unsynchronized shared boolean holder that forwards each new state to one
 * registered listener.
 */
package app.core.data;

import app.core.callback.BooleanCallback;

public class ToggleState {
    public boolean state;

    public BooleanCallback listener;

    public static ToggleState instance;

    public static ToggleState getInstance() {
        if (instance == null) {
            instance = new ToggleState();
        }
        return instance;
    }

    private void notifyListener() {
        listener.onChanged(state);
    }

    /**
     * With no listener the call does nothing, so state is not recorded.
     */
    public void setState(boolean isOn) {
        if (listener != null) {
            this.state = isOn;
            notifyListener();
        }
    }



    /**
     * Replaces any earlier listener.
     */
    public void setListener(BooleanCallback listener) {
        this.listener = listener;
    }
}
