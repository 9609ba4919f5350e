package unnamed;

/**
 * A tiny struct bundling the results of an operator's measurement pass:
 * two X values and the total character count.
 */
public class MeasuredSpan
{
    /**
     * TextBoundsCalculator fills startX with 0 and endX with centerX, and reads only count.
     */
    private float startX;
    private float endX;
    private int count;

    /**
     * The with methods change this object and return it; they do not copy.
     */
    public MeasuredSpan(float startX, float endX, int count)
    {
        this.startX = startX;
        this.endX = endX;
        this.count = count;
    }

    public int count() { return count; }

    public MeasuredSpan withCount(int value) { this.count = value; return this; }

    public float getStartX() { return startX; }

    public MeasuredSpan withStartX(float v) { this.startX = v; return this; }

    public float getEndX() { return endX; }

    public MeasuredSpan withEndX(float v) { this.endX = v; return this; }
}
