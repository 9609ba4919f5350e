/*
 * Holds thirty-two independent double values, numbered 1 to 32, each read and written through its
 * own getter and setter pair. No method reads or changes more than one field, so the values share
 * no state and may be set in any order. Nothing here ties them together or computes anything from
 * them.
 */
package unnamed;

/**
 * There is no constructor or initializer, so a new instance starts with every coefficient at 0.0,
 * the Java default for a double field. A reader cannot tell an unset value from one that was set
 * to zero.
 */
public class CoefficientSet {
    /**
     * Fields are declared in the string order of their names, so coefficient10 through
     * coefficient19 come between coefficient1 and coefficient2. A field's place in this list does
     * not match its number.
     */
    private double coefficient1;
    private double coefficient10;
    private double coefficient11;
    private double coefficient12;
    private double coefficient13;
    private double coefficient14;
    private double coefficient15;
    private double coefficient16;
    private double coefficient17;
    private double coefficient18;
    private double coefficient19;
    private double coefficient2;
    private double coefficient20;
    private double coefficient21;
    private double coefficient22;
    private double coefficient23;
    private double coefficient24;
    private double coefficient25;
    private double coefficient26;
    private double coefficient27;
    private double coefficient28;
    private double coefficient29;
    private double coefficient3;
    private double coefficient30;
    private double coefficient31;
    private double coefficient32;
    private double coefficient4;
    private double coefficient5;
    private double coefficient6;
    private double coefficient7;
    private double coefficient8;
    private double coefficient9;

    /**
     * The accessors are not in numeric order either: they run 15, then 17 to 32, then 1, then 3 to
     * 13, then 2, 14 and 16. Find a pair by its name rather than by its position.
     */
    public double getCoefficient15() {
        return coefficient15;
    }

    /**
     * Each setter stores its argument unchanged with no range check. NaN, infinities and negative
     * zero are kept as given and come back from the matching getter.
     */
    public void setCoefficient15(double d) {
        coefficient15 = d;
    }

    public double getCoefficient17() {
        return coefficient17;
    }

    public void setCoefficient17(double d) {
        coefficient17 = d;
    }

    public double getCoefficient18() {
        return coefficient18;
    }

    public void setCoefficient18(double d) {
        coefficient18 = d;
    }

    public double getCoefficient19() {
        return coefficient19;
    }

    public void setCoefficient19(double d) {
        coefficient19 = d;
    }

    public double getCoefficient20() {
        return coefficient20;
    }

    public void setCoefficient20(double d) {
        coefficient20 = d;
    }

    public double getCoefficient21() {
        return coefficient21;
    }

    public void setCoefficient21(double d) {
        coefficient21 = d;
    }

    public double getCoefficient22() {
        return coefficient22;
    }

    public void setCoefficient22(double d) {
        coefficient22 = d;
    }

    public double getCoefficient23() {
        return coefficient23;
    }

    public void setCoefficient23(double d) {
        coefficient23 = d;
    }

    public double getCoefficient24() {
        return coefficient24;
    }

    public void setCoefficient24(double d) {
        coefficient24 = d;
    }

    public double getCoefficient25() {
        return coefficient25;
    }

    public void setCoefficient25(double d) {
        coefficient25 = d;
    }

    public double getCoefficient26() {
        return coefficient26;
    }

    public void setCoefficient26(double d) {
        coefficient26 = d;
    }

    public double getCoefficient27() {
        return coefficient27;
    }

    public void setCoefficient27(double d) {
        coefficient27 = d;
    }

    public double getCoefficient28() {
        return coefficient28;
    }

    public void setCoefficient28(double d) {
        coefficient28 = d;
    }

    public double getCoefficient29() {
        return coefficient29;
    }

    public void setCoefficient29(double d) {
        coefficient29 = d;
    }

    public double getCoefficient30() {
        return coefficient30;
    }

    public void setCoefficient30(double d) {
        coefficient30 = d;
    }

    public double getCoefficient31() {
        return coefficient31;
    }

    public void setCoefficient31(double d) {
        coefficient31 = d;
    }

    public double getCoefficient32() {
        return coefficient32;
    }

    public void setCoefficient32(double d) {
        coefficient32 = d;
    }

    /**
     * Numbering starts at 1; there is no coefficient0, so code that loops from zero must shift its
     * index by one.
     */
    public double getCoefficient1() {
        return coefficient1;
    }

    public void setCoefficient1(double d) {
        coefficient1 = d;
    }

    public double getCoefficient3() {
        return coefficient3;
    }

    public void setCoefficient3(double d) {
        coefficient3 = d;
    }

    public double getCoefficient4() {
        return coefficient4;
    }

    public void setCoefficient4(double d) {
        coefficient4 = d;
    }

    public double getCoefficient5() {
        return coefficient5;
    }

    public void setCoefficient5(double d) {
        coefficient5 = d;
    }

    public double getCoefficient6() {
        return coefficient6;
    }

    public void setCoefficient6(double d) {
        coefficient6 = d;
    }

    public double getCoefficient7() {
        return coefficient7;
    }

    public void setCoefficient7(double d) {
        coefficient7 = d;
    }

    public double getCoefficient8() {
        return coefficient8;
    }

    public void setCoefficient8(double d) {
        coefficient8 = d;
    }

    public double getCoefficient9() {
        return coefficient9;
    }

    public void setCoefficient9(double d) {
        coefficient9 = d;
    }

    public double getCoefficient10() {
        return coefficient10;
    }

    public void setCoefficient10(double d) {
        coefficient10 = d;
    }

    public double getCoefficient11() {
        return coefficient11;
    }

    public void setCoefficient11(double d) {
        coefficient11 = d;
    }

    public double getCoefficient12() {
        return coefficient12;
    }

    public void setCoefficient12(double d) {
        coefficient12 = d;
    }

    public double getCoefficient13() {
        return coefficient13;
    }

    public void setCoefficient13(double d) {
        coefficient13 = d;
    }

    /**
     * The pair for coefficient2 sits here, after coefficient13, not beside coefficient1.
     */
    public double getCoefficient2() {
        return coefficient2;
    }

    public void setCoefficient2(double d) {
        coefficient2 = d;
    }

    public double getCoefficient14() {
        return coefficient14;
    }

    public void setCoefficient14(double d) {
        coefficient14 = d;
    }

    /**
     * No array or index lookup links the numbers. A coefficient33 would need its own field plus a
     * new getter and setter, and each caller reaches a value only by the method name.
     */
    public double getCoefficient16() {
        return coefficient16;
    }

    public void setCoefficient16(double d) {
        coefficient16 = d;
    }
}
