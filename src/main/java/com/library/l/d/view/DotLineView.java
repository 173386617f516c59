/*
 * Draws a dashed line along one edge of the view, with settings read from XML attributes. Dashes
 * are everySolidLineLength pixels long, separated by gaps of everyDotLength pixels, in lineColor.
 * The line runs across the top unless dotVertical is set, in which case it runs down the left
 * side. The stroke width is the view's whole cross size, so the line's thickness comes from the
 * layout size and not from an attribute.
 */
package com.library.l.d.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.library.l.d.R;

/**
 * 虚线
 */
public class DotLineView extends View {

    private Paint mPaint = null;
    private Path mPath = null;

    private boolean dotVertical; // 虚线方向

    private int everySolidLineLength; // 多长一节实线
    private int everyDotLength; // 多长一节虚线

    public DotLineView(Context context) {
        this(context, null);
    }

    public DotLineView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DotLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint = new Paint();
        mPath = new Path();

        // 默认竖着，no
        // 实线 1px
        // 虚线 1px
        // 黑色
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.DotLineView);
        dotVertical = ta.getBoolean(R.styleable.DotLineView_dotVertical, false);
        // Dimensions given in dp or sp are converted to whole pixels. Both lengths default to 1
        // px, which gives alternating 1 px dashes and 1 px gaps.
        everySolidLineLength = ta.getDimensionPixelSize(R.styleable.DotLineView_everySolidLineLength, 1);
        everyDotLength = ta.getDimensionPixelSize(R.styleable.DotLineView_everyDotLength, 1);
        mPaint.setColor(ta.getColor(R.styleable.DotLineView_lineColor, Color.parseColor("#000000")));
        ta.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        final int width = getWidth();
        final int height = getHeight();

        int wNow, hNow;

        if (dotVertical) { // 线画在左侧，竖着画。
            mPaint.setStrokeWidth(width);
            // Each step advances by one dash plus one gap. For example, with dash 4, gap 2 and
            // height 10, dashes are drawn at 0–4 and 6–10. A last dash may run past the view's
            // end.
            for (hNow = 0; hNow < height; hNow+= everySolidLineLength, hNow += everyDotLength) {
                canvas.drawLine(0, hNow, 0, hNow + everySolidLineLength, mPaint);
            }
        } else { // 线画在顶边，横着画
            mPaint.setStrokeWidth(height);
            for (wNow = 0; wNow < width; wNow += everySolidLineLength, wNow += everyDotLength) {
                canvas.drawLine(wNow, 0, wNow + everySolidLineLength, 0, mPaint);
            }
        }
    }
}
