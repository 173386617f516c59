// Stand-in for MPAndroidChart 2.x (com.github.mikephil.charting), not served by any registry here.
// The renderer is not rebuilt: it keeps the data and settings it is given and draws nothing of its own.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency dependency;
    private int labelCount = 6;
    private boolean forceLabels;
    private boolean startAtZero = true;
    private boolean drawTopYLabelEntry = true;

    public YAxis(AxisDependency dependency) {
        this.dependency = dependency;
    }

    /** Between 2 and 25 labels, as in MPAndroidChart; force keeps exactly that many. */
    public void setLabelCount(int count, boolean force) {
        labelCount = Math.max(2, Math.min(25, count));
        forceLabels = force;
    }

    public void setStartAtZero(boolean startAtZero) {
        this.startAtZero = startAtZero;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        drawTopYLabelEntry = enabled;
    }
}
