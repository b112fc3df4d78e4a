/*
 * Clips everything the view draws to a rounded rectangle the size of the view, before the image
 * itself is drawn.
 */
package com.game.booster.gamebooster212.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * ImageView whose content is clipped to a rectangle with rounded corners.
 */
public class RoundRectCornerImageView extends AppCompatImageView {
    /**
     * Corner radius in pixels, used for both x and y; a change takes effect at the next onDraw.
     */
    public float radius = 18.0f;
    public Path path = new Path();
    public RectF rect = new RectF();

    public RoundRectCornerImageView(Context context) {
        super(context);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoundRectCornerImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        rect.set(0, 0, getWidth(), getHeight());
        // The path is rebuilt from the current size on every draw, and the rect and path objects
        // are reused rather than allocated inside onDraw.
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip must come before super.onDraw; otherwise the image would draw with square
        // corners.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }
}
