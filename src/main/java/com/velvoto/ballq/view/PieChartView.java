/*
 * Draws a pie chart of three shares, called up, gone and down, on a white background, with each
 * slice in its own colour resource and labelled with its rounded percentage. refreshPercent turns
 * three raw values into fractions and whole-degree angles and requests a redraw. onDraw passes the
 * view size to onDrawing, which paints the slices clockwise from the top and then the labels.
 * Radius and margins are plain fields read at draw time, so their setters take effect on the next
 * redraw.
 */
package com.velvoto.ballq.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.library.l.d.utils.ResUtils;
import com.velvoto.ballq.R;

import java.util.Locale;

public class PieChartView extends View {
	/**
	 * Android arc angles run clockwise from the 3 o'clock direction, so 270 degrees starts the
	 * first slice at the top.
	 */
	private static final int DRAW_ARC_START = 270;
	private final Paint paint1;

	private int radius = 150;
	private int wrapWidth = 6;

	private int upAngle;// upPercent*360;// 正面比例对应的角度数
	private int goneAngle;// gonePercent*360;// 另一边比例对应的角度数
	private int downAngle;// 360-upAngle-goneAngle;// 反面比例对应的角度数
	private float upPercent;// 正面比例，值在0-1真之间
	private float gonePercent;// 另一边比例，值在0-1真之间
	private float downPercent;// 反面比例，值在0-1真之间
	private int marginLeft;
	private int marginTop;

	public PieChartView(Context context) {
		this(context, null);
	}

	public PieChartView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PieChartView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		paint1 = new Paint();
		paint1.setAntiAlias(true);

		refreshPercent(1, 1, 1);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Any exception from onDrawing is printed, and the frame is left as far as drawing got.
		try {
			onDrawing(canvas, getWidth(), getHeight());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void onDrawing(Canvas canvas, int w, int h) throws Exception {
		Resources res = getResources();
		int width = w / 2;// 绘制中心x
		int height = h / 2;// 绘制中心y

		paint1.setColor(res.getColor(R.color.white));
		canvas.drawRect(0, 0, w, h, paint1);

		// refreshPercent derives downAngle as 360 minus the other two, so this sum is 360 once it
		// has run, and the constructor calls it before any draw.
		if (upAngle + goneAngle + downAngle != 360) {
			return;
		}

		// The bounds are a square of side 2*radius, centred on the view centre and shifted by the
		// margins.
		RectF oval1 = new RectF(width - radius + marginLeft, height - radius + marginTop,
				width + radius + marginLeft, height + radius + marginTop);

		if (upAngle > 0) {
			paint1.setColor(ResUtils.getColor(R.color.c_ca574b));
			canvas.drawArc(oval1, DRAW_ARC_START, upAngle, true, paint1);
		}
		// The next slice starts where the up slice ends. For example, upAngle 120 gives 390, which
		// is brought back to 30.
		int placement = DRAW_ARC_START + upAngle;
		if (placement > 360) {
			placement = placement - 360;
		}
		if (goneAngle > 0) {
			paint1.setColor(ResUtils.getColor(R.color.c_c3c3c3));
			canvas.drawArc(oval1, placement, goneAngle, true, paint1);
		}
		placement = placement + goneAngle;
		if (downAngle > 0) {
			paint1.setColor(ResUtils.getColor(R.color.c_66b249));
			canvas.drawArc(oval1, placement, downAngle, true, paint1);
		}

		paint1.setColor(res.getColor(R.color.white));
		paint1.setTextSize(30);
		paint1.setTypeface(Typeface.MONOSPACE);

		// The middle of the up slice lies upAngle/2 clockwise from the top, which as a standard
		// maths angle (counter-clockwise from +x) is 90 - upAngle/2 degrees. The canvas is moved
		// half a radius in that direction, with y negated because screen y grows downward, so a
		// label drawn at the centre lands inside the slice. For example, upAngle 180 gives 0
		// radians and a shift of (75, 0) with radius 150.
		float temAgle = (float) ((90 - upAngle * 1.0f / 2) * Math.PI / 180);
		canvas.translate((radius / 2) * (float) Math.cos(temAgle), -(radius / 2) * (float) Math.sin(temAgle));
		if (upPercent > 0) {
			String percent = String.format(Locale.getDefault(), "%.0f", upPercent * 100) + "%";
			canvas.drawText(percent, width + marginLeft - 20, height + marginTop, paint1);
		}
		// Undo the shift so the next label is positioned from the untransformed centre.
		canvas.translate(-(radius / 2) * (float) Math.cos(temAgle), (radius / 2) * (float) Math.sin(temAgle));

		// The same method is used for the gone slice, whose middle lies upAngle + goneAngle/2
		// clockwise from the top.
		temAgle = (float) ((90 - (upAngle + goneAngle * 1.0f / 2)) * Math.PI / 180);
		canvas.translate((radius / 2) * (float) Math.cos(temAgle), -(radius / 2) * (float) Math.sin(temAgle));
		if (gonePercent > 0) {
			String percent = String.format(Locale.getDefault(), "%.0f", gonePercent * 100) + "%";
			canvas.drawText(percent, width + marginLeft - 20, height + marginTop, paint1);
		}
		canvas.translate(-(radius / 2) * (float) Math.cos(temAgle), (radius / 2) * (float) Math.sin(temAgle));

		// The down slice's middle lies upAngle + goneAngle + downAngle/2 clockwise from the top.
		temAgle = (float) ((90 - (upAngle + goneAngle + downAngle * 1.0f / 2)) * Math.PI / 180);
		canvas.translate((radius / 2) * (float) Math.cos(temAgle), -(radius / 2) * (float) Math.sin(temAgle));
		if (downPercent > 0) {
			String percent = String.format(Locale.getDefault(), "%.0f", downPercent * 100) + "%";
			canvas.drawText(percent, width + marginLeft - 20, height + marginTop, paint1);
		}
		canvas.translate(-(radius / 2) * (float) Math.cos(temAgle), (radius / 2) * (float) Math.sin(temAgle));
	}

	public final void refreshPercent(float up, float gone, float down) {
		// An all-zero input leaves every fraction at 0, so the angles become 0, 0 and 360. The
		// whole disc is then painted in the down colour, but with downPercent at 0 no label is
		// shown.
		if (up + gone + down == 0) {
			upPercent = 0;
			gonePercent = 0;
			downPercent = 0;
		} else {
			float sum = up + gone + down;
			upPercent = up / sum;
			gonePercent = gone / sum;
			// down is taken as the remainder so that the three fractions add up to 1.
			downPercent = 1 - upPercent - gonePercent;
		}
		// Casting truncates, and downAngle absorbs the dropped fractions, which keeps the total at
		// exactly 360. For example, 1, 2, 1 gives 90, 180 and 90.
		upAngle = (int) (upPercent * 360);
		goneAngle = (int) (gonePercent * 360);
		downAngle = 360 - upAngle - goneAngle;
		invalidate();
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public void setWrapWidth(int wrapWidth) {
		this.wrapWidth = wrapWidth;
	}

	public void setMarginLeft(int marginLeft) {
		this.marginLeft = marginLeft;
	}

	public void setMarginTop(int marginTop) {
		this.marginTop = marginTop;
	}
}
