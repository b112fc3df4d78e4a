/*
 * Renders tags of the form [img src=name/] inside text as inline drawables. setText sends every
 * text through buildSpannable, which wraps it in a new Spannable and calls insertImages; that
 * method finds each tag by regex, looks up a drawable resource by the captured name, and covers
 * the whole tag with an ImageSpan from createImageSpan, sized to the view's line height.
 */
package app.brightness;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A text view that renders [img src=name/] tags as drawables. */
public class ImageTextView extends AppCompatTextView {
    /**
     * Group 1 captures the name, letters, digits and underscores only: for "[img src=ic_star/]" it
     * is "ic_star", while a name with a hyphen is not matched at all.
     */
    public static final String imageTagPattern = "\\Q[img src=\\E([a-zA-Z0-9_]+?)\\Q/]\\E";
    public static final String drawableType = "drawable";

    public ImageTextView(Context context) {
        super(context);
    }

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Replaces the image tags in the given spannable text with image spans. */
    public static boolean insertImages(Context context, Spannable text, int dimension, int color) {
        boolean found = false;
        Matcher matcher = Pattern.compile(imageTagPattern).matcher(text);
        while (matcher.find()) {
            boolean isReplaceable = true;
            // Image spans lying inside the tag are removed so a repeat call does not stack images;
            // one reaching past the tag keeps the tag as text, though inner spans met before it
            // are already gone.
            for (ImageSpan span : text.getSpans(matcher.start(), matcher.end(), ImageSpan.class)) {
                if (text.getSpanStart(span) < matcher.start() || text.getSpanEnd(span) > matcher.end()) {
                    isReplaceable = false;
                    break;
                }
                text.removeSpan(span);
            }

            String id = text.subSequence(matcher.start(1), matcher.end(1)).toString().trim();
            int resId = context.getResources().getIdentifier(id, drawableType, context.getPackageName());

            // A name that matches no drawable is left as plain text.
            if (isReplaceable && resId != 0) {
                text.setSpan(createImageSpan(context, resId, dimension, color),
                        matcher.start(), matcher.end(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                found = true;
            }
        }
        // True when at least one tag became an image.
        return found;
    }

    /** Builds a spannable representing the text with tags inserted as image spans. */
    public static Spannable buildSpannable(Context context, CharSequence text, int dimension, int color) {
        Spannable result = Spannable.Factory.getInstance().newSpannable(text);
        insertImages(context, result, dimension, color);
        return result;
    }

    /** Creates image span for the given resource id in the given context. */
    public static ImageSpan createImageSpan(Context context, int resId, int dimension, int color) {
        Drawable drawable = context.getResources().getDrawable(resId);
        // mutate gives this drawable its own state, separate from other drawables loaded from the
        // same resource.
        drawable.mutate();

        int width = dimension;
        int height = dimension;
        // With a line height of 48 the bounds run from -5 to 48 on each axis, a 53-pixel square.
        drawable.setBounds(-5, -5, width, height);
        return new ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BOTTOM);
    }

    @Override public void setText(CharSequence text, BufferType type) {
        // The buffer is always stored as spannable, whatever type the caller asked for.
        super.setText(buildSpannable(getContext(), text, getLineHeight(), getCurrentTextColor()), BufferType.SPANNABLE);
    }
}
