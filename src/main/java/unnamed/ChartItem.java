/*
 * Holds a chart style and a label resource id with no logic of its own; each getter returns
 * whatever the constructor or the last setter stored, with no checks on either.
 */
package unnamed;

/**
 * Pairs a ChartStyle with its label string resource. Both fields stay mutable through the setters.
 */
public class ChartItem {
    private ChartStyle chartStyle;
    private int labelResource;

    public ChartItem(ChartStyle chartStyle, int labelResource) {
        this.chartStyle = chartStyle;
        this.labelResource = labelResource;
    }

    public ChartStyle getChartStyle() {
        return this.chartStyle;
    }

    public void setChartStyle(ChartStyle chartStyle) {
        this.chartStyle = chartStyle;
    }

    public int getLabelResource() {
        return this.labelResource;
    }

    public void setLabelResource(int labelResource) {
        this.labelResource = labelResource;
    }
}
