/*
 * Draws a three-point line chart of win, draw and lose shares, where each point sits at a fixed x
 * (left margin, horizontal centre, right margin) and rises higher the larger its share of the
 * total. setNumber stores the three counts, decides whether the middle draw point is shown and
 * requests a redraw. onDraw recomputes every position from the current size and counts, then
 * paints lines, ring-shaped markers and rounded percentage labels in that order, so markers cover
 * the line ends and labels sit on top.
 */
package com.velvoto.ballq.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.velvoto.ballq.R;
import com.velvoto.ballq.utils.CommonUtils;

import java.util.Locale;

public class MatchProportionLineView extends View {
    public static final int CIRCLE_BG_WIDTH = 10;
    public static final int CIRCLE_FORE_WIDTH = 20;
    public static final int TEXT_SIZE = 22;
    public static final int TEXT_MARGIN_LEFT = 40;
    public static final int TEXT_BELOW = 60;
    public static final int LINE_WIDTH = 5;
    public static final int LEFT_RIGHT_MARGIN = 80;
    private final Paint paint;
    private int bgColor;
    private int foreColor;
    private int textColor;
    private float winNumber;
    private float drawNumber;
    private float loseNumber;
    /**
     * Whether the middle draw point and its label are painted. setNumber sets it only when
     * drawNumber is above zero, but it starts true, so before setNumber the middle point is drawn
     * at a zero share.
     */
    private boolean drawDraw = true;

    public MatchProportionLineView(Context context) {
        this(context, null);
    }

    public MatchProportionLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchProportionLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        // Attributes are read by index within the MatchProportionLineView styleable: index 0 gives
        // the line and outer ring colour, 1 the inner ring fill and 2 the label colour.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MatchProportionLineView);
        bgColor = ta.getColor(1, Color.parseColor("#FFFFFF"));
        foreColor = ta.getColor(0, Color.parseColor("#000000"));
        textColor = ta.getColor(2, Color.BLACK);
        ta.recycle();
        // These default counts give the lose point the whole share until setNumber replaces them.
        winNumber = 0;
        drawNumber = 0;
        loseNumber = 300;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float numberTotal = winNumber + drawNumber + loseNumber;
        // An all-zero total would divide by zero below, so nothing is drawn.
        if (numberTotal == 0) {
            return;
        }

        float winProportion = winNumber / numberTotal;
        float drawProportion = drawNumber / numberTotal;
        float loseProportion = loseNumber / numberTotal;
        int width = getWidth();
        int height = getHeight();
        // A larger share means a smaller y, so the point sits higher. TEXT_BELOW lifts every point
        // so that its label, drawn TEXT_BELOW further down, stays inside the view. Example: height
        // 300 and counts 2, 1, 1 give shares 0.5, 0.25 and 0.25, so startY = 300*0.5-60 = 90, and
        // both other y values are 300*0.75-60 = 165.
        float startY = 1.0f * height * (1 - winProportion) - TEXT_BELOW;
        float endDx = width / 2;
        float endDy = 1.0f * height * (1 - drawProportion) - TEXT_BELOW;
        float endX = width - LEFT_RIGHT_MARGIN;
        float endY = 1.0f * height * (1 - loseProportion) - TEXT_BELOW;
        // A share near 1 yields a negative y (share 1 at height 300 gives -60). Clamping to
        // CIRCLE_FORE_WIDTH keeps the whole outer circle of that radius below the top edge.
        startY = startY < CIRCLE_FORE_WIDTH ? CIRCLE_FORE_WIDTH : startY;
        endDy = endDy < CIRCLE_FORE_WIDTH ? CIRCLE_FORE_WIDTH : endDy;
        endY = endY < CIRCLE_FORE_WIDTH ? CIRCLE_FORE_WIDTH : endY;

        paint.setStrokeWidth(LINE_WIDTH);
        paint.setColor(foreColor);
        // Without a draw point, the line runs straight from the win point to the lose point.
        if (drawDraw) {
            canvas.drawLine(LEFT_RIGHT_MARGIN, startY, endDx, endDy, paint);
            canvas.drawLine(endDx, endDy, endX, endY, paint);
        } else {
            canvas.drawLine(LEFT_RIGHT_MARGIN, startY, endX, endY, paint);
        }

        // Each marker is a large circle in the line colour overdrawn by a smaller one in bgColor,
        // which leaves a ring CIRCLE_FORE_WIDTH - CIRCLE_BG_WIDTH wide around the point. The outer
        // circles must be drawn first.
        paint.setColor(foreColor);
        canvas.drawCircle(LEFT_RIGHT_MARGIN, startY, CIRCLE_FORE_WIDTH, paint);
        if (drawDraw) {
            canvas.drawCircle(endDx, endDy, CIRCLE_FORE_WIDTH, paint);
        }
        canvas.drawCircle(endX, endY, CIRCLE_FORE_WIDTH, paint);

        paint.setColor(bgColor);
        canvas.drawCircle(LEFT_RIGHT_MARGIN, startY, CIRCLE_BG_WIDTH, paint);
        if (drawDraw) {
            canvas.drawCircle(endDx, endDy, CIRCLE_BG_WIDTH, paint);
        }
        canvas.drawCircle(endX, endY, CIRCLE_BG_WIDTH, paint);

        paint.setColor(textColor);
        paint.setTextSize(CommonUtils.sp2px(getContext(), 13));
        paint.setTypeface(Typeface.MONOSPACE);
        // %.0f rounds each share separately, so the labels need not add up to 100; three equal
        // counts show 33% three times. Each label starts TEXT_MARGIN_LEFT to the left of its point
        // and TEXT_BELOW beneath it.
        String percent = String.format(Locale.getDefault(), "%.0f", winProportion * 100) + "%";
        canvas.drawText(percent, TEXT_MARGIN_LEFT, startY + TEXT_BELOW, paint);
        if (drawDraw) {
            percent = String.format(Locale.getDefault(), "%.0f", drawProportion * 100) + "%";
            canvas.drawText(percent, endDx-TEXT_MARGIN_LEFT, endDy + TEXT_BELOW, paint);
        }
        percent = String.format(Locale.getDefault(), "%.0f", loseProportion * 100) + "%";
        canvas.drawText(percent, endX - TEXT_MARGIN_LEFT, endY + TEXT_BELOW, paint);
    }

    public void setNumber(float winNumber, float drawNumber, float loseNumber) {
        this.winNumber = winNumber;
        this.drawNumber = drawNumber;
        this.loseNumber = loseNumber;
        // drawDraw is derived here, so a zero or negative draw count hides the middle point and
        // its label.
        this.drawDraw = this.drawNumber > 0;
        // invalidate schedules onDraw with the new counts.
        invalidate();
    }
}
