/*
 * Single-method listener that receives a new String text value.
 */
package app.core.callback;

public interface TextCallback {
    void onText(String newText);
}
