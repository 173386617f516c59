// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), not served by any registry here.
// The renderer is not rebuilt: it keeps the data and settings it is given and draws nothing of its own.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a line's entries, label and style settings; nothing is drawn from them.
 */
public class LineDataSet {
    private final List<Entry> yVals;
    private final String label;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;
    private float lineWidth = 1f;
    private float circleSize = 4f;
    private int color;
    private int circleColor;
    private int highLightColor;
    private boolean drawFilled;
    private int fillColor;
    private int fillAlpha = 85;
    private boolean drawValues = true;

    public LineDataSet(List<Entry> yVals, String label) {
        this.yVals = yVals == null ? new ArrayList<Entry>() : yVals;
        this.label = label;
    }

    public void setAxisDependency(YAxis.AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    /**
     * The width is stored as given, where MPAndroidChart limits it to 0.2–10 and converts it from
     * dp to pixels.
     */
    public void setLineWidth(float lineWidth) {
        this.lineWidth = lineWidth;
    }

    public void setCircleSize(float circleSize) {
        this.circleSize = circleSize;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
    }

    public void setHighLightColor(int highLightColor) {
        this.highLightColor = highLightColor;
    }

    public void setDrawFilled(boolean drawFilled) {
        this.drawFilled = drawFilled;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setFillAlpha(int fillAlpha) {
        this.fillAlpha = fillAlpha;
    }

    public void setDrawValues(boolean drawValues) {
        this.drawValues = drawValues;
    }
}
