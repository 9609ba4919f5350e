/*
 * Lists four inequality kinds, each pairing a display symbol with a title and a string resource
 * label, and maps a symbol back to its kind.
 */
package unnamed;

import com.drarovel.calculatepro.R;

public enum InequalityType {
    LONHON("⪖", "Bat Phuong trinh", R.string.batpt1),
    LONHONBANG("⪚", "Bat Phuong trinh", R.string.batpt2),
    NHOHON("⪕", "Bat Phuong trinh", R.string.batpt3),
    NHOHONBANG("⪙", "Bat Phuong trinh", R.string.batpt4);

    private String title, symbol;
    private int label;

    InequalityType(String symbol, String title, int label) {
        this.title = title;
        this.symbol = symbol;
        this.label = label;
    }

    public String getSymbol() {
        return symbol;
    }

    /**
     * The setters change the shared enum constant for the whole app. A changed symbol also changes
     * what fromSymbol matches.
     */
    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getLabelResource() {
        return label;
    }

    public void setLabelResource(int label) {
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Scans in declaration order for an exact symbol match. An unknown symbol falls back to
     * LONHON, and a null symbol throws NullPointerException from equals.
     */
    public static InequalityType fromSymbol(String symbol) {
        for (InequalityType item : InequalityType.values()) {
            if (symbol.equals(item.getSymbol())) return item;
        }
        return LONHON;
    }
}
