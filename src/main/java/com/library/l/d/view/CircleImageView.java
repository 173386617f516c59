/*
 * Draws the ImageView's picture clipped to the largest circle centred in the view, then strokes a
 * ring over its edge. The ring starts white, changes through setBorderColor and is 2dp wide.
 */
package com.library.l.d.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.support.annotation.ColorInt;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Round image with a coloured border (gold for V users, light otherwise).
 */
public class CircleImageView extends ImageView {

    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path circle = new Path();

    public CircleImageView(Context context) {
        this(context, null);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        // 2dp in pixels: at density 2 the stroke is 4px.
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        borderPaint.setColor(Color.WHITE);
    }

    /**
     * @param color a resolved colour, not a resource id
     */
    public void setBorderColor(@ColorInt int color) {
        borderPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // The largest circle that fits: a 100x80 view gives centre (50, 40) and radius 40.
        float radius = Math.min(cx, cy);
        circle.reset();
        circle.addCircle(cx, cy, radius, Path.Direction.CW);
        canvas.save();
        // The clip limits the image to the circle; restore lifts it so that the border is not cut.
        canvas.clipPath(circle);
        super.onDraw(canvas);
        canvas.restore();
        // Drawing the ring half a stroke inward keeps it inside the view: with a 4px stroke and
        // radius 40 it is drawn at 38 and covers 36 to 40.
        canvas.drawCircle(cx, cy, radius - borderPaint.getStrokeWidth() / 2, borderPaint);
    }
}
