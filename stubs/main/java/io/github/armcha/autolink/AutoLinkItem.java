/*
 * Stand-in for io.github.armcha.autolink.AutoLinkItem of the AutoLinkTextView library (not
 * served): the link that was clicked.
 */
package io.github.armcha.autolink;

public final class AutoLinkItem {
    private final String originalText;

    public AutoLinkItem(String originalText) {
        this.originalText = originalText;
    }

    /**
     * The URL as it stood in the text, before the processor turned it into a label.
     */
    public String getOriginalText() {
        return originalText;
    }
}
