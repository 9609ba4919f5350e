/*
 * Holds two string arrays fixed at construction. The getters return the stored arrays themselves,
 * so element changes by a caller show up here.
 */
package unnamed;

public class StringArrayPair {
    private final String[] firstArray;
    private final String[] secondArray;

    public StringArrayPair(String[] firstArray, String[] secondArray) {
        this.firstArray = firstArray;
        this.secondArray = secondArray;
    }

    public String[] getSecondArray() {
        return this.secondArray;
    }

    public String[] getFirstArray() {
        return this.firstArray;
    }
}
