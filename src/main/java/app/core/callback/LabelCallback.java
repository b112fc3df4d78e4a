/*
 * Single-method listener that receives a new String label value.
 */
package app.core.callback;

public interface LabelCallback {
    void onLabel(String newLabel);
}
