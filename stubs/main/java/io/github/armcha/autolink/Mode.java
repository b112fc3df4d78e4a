/*
 * Stand-in for io.github.armcha.autolink.Mode of the AutoLinkTextView library (not served): the
 * kinds of links found in the text; only URLs here.
 */
package io.github.armcha.autolink;

public final class Mode {
    public static final Mode MODE_URL = new Mode();

    private Mode() {
    }
}
