package unnamed;

/**
 * Pairs a ChartStyle with an int index. Both fields stay mutable through the setters.
 */
public class IndexedItem {
    private ChartStyle item;
    private int index;

    public IndexedItem(ChartStyle chartStyle, int i) {
        this.item = chartStyle;
        this.index = i;
    }

    public ChartStyle getItem() {
        return this.item;
    }

    public void setItem(ChartStyle chartStyle) {
        this.item = chartStyle;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int i) {
        this.index = i;
    }
}
