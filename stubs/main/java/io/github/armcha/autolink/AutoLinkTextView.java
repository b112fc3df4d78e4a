/*
 * Stand-in for io.github.armcha.autolink.AutoLinkTextView of the AutoLinkTextView library (not
 * served): URLs in the text become clickable spans that show the processor's label, styled by the
 * spans added to the URL mode; a click hands the URL to the click handler.
 */
package io.github.armcha.autolink;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.CharacterStyle;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoLinkTextView extends AppCompatTextView {
    /** An http(s) URL up to the next blank, without a closing punctuation mark. */
    private static final Pattern URL_PATTERN = Pattern.compile("https?://\\S*[^\\s.,;:!?)]");

    /** Turns a matched URL into the text shown in its place. */
    public interface UrlProcessor {
        String process(String url);
    }

    /** Receives the clicked link; the return value is not used. */
    public interface OnAutoLinkClickListener {
        Void onAutoLinkClick(AutoLinkItem item);
    }

    // Null while TextView's constructor sets the first text.
    private final Set<Mode> modes = new HashSet<>();
    private final Map<Mode, List<CharacterStyle>> modeSpans = new HashMap<>();
    private UrlProcessor urlProcessor;
    private OnAutoLinkClickListener clickListener;
    private int urlModeColor = Color.BLUE;

    public AutoLinkTextView(Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public AutoLinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public AutoLinkTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void addAutoLinkMode(Mode... modes) {
        this.modes.addAll(Arrays.asList(modes));
    }

    public void attachUrlProcessor(UrlProcessor processor) {
        urlProcessor = processor;
    }

    public void addSpan(Mode mode, CharacterStyle... spans) {
        List<CharacterStyle> list = modeSpans.get(mode);
        if (list == null) {
            list = new ArrayList<>();
            modeSpans.put(mode, list);
        }
        list.addAll(Arrays.asList(spans));
    }

    public void onAutoLinkClick(OnAutoLinkClickListener listener) {
        clickListener = listener;
    }

    public void setUrlModeColor(int color) {
        urlModeColor = color;
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (modes == null || text == null || !modes.contains(Mode.MODE_URL)) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder();
        Matcher matcher = URL_PATTERN.matcher(text);
        int last = 0;
        while (matcher.find()) {
            final String url = matcher.group();
            String label = urlProcessor != null ? urlProcessor.process(url) : url;
            builder.append(text.subSequence(last, matcher.start()));
            int start = builder.length();
            builder.append(label);
            int end = builder.length();
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (clickListener != null) {
                        clickListener.onAutoLinkClick(new AutoLinkItem(url));
                    }
                }

                @Override
                public void updateDrawState(TextPaint paint) {
                    // Colour only: the underline comes from the spans added to the mode.
                    paint.setColor(urlModeColor);
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            List<CharacterStyle> spans = modeSpans.get(Mode.MODE_URL);
            if (spans != null) {
                for (CharacterStyle span : spans) {
                    // A span object marks one range only, so each link gets its own copy.
                    builder.setSpan(CharacterStyle.wrap(span), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            last = matcher.end();
        }
        builder.append(text.subSequence(last, text.length()));
        super.setText(builder, BufferType.SPANNABLE);
    }
}
