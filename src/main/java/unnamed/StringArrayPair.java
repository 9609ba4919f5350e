package unnamed;

/**
 * The fields are final, but the arrays are stored and returned by reference. Their contents stay
 * mutable by anyone holding them.
 */
public class StringArrayPair {
    private final String[] firstArray;
    private final String[] secondArray;

    public StringArrayPair(String[] strArr, String[] strArr2) {
        this.firstArray = strArr;
        this.secondArray = strArr2;
    }

    public String[] getSecondArray() {
        return this.secondArray;
    }

    public String[] getFirstArray() {
        return this.firstArray;
    }
}
