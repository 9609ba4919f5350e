/*
 * A mutable pair of a float offset and an int character count, with a getter and setter for each
 * and no checks on either value.
 */
package unnamed;

/**
 * Pairs an offset with a character count.
 */
public class OffsetCount
{
    private float offset;
    private int count;

    public OffsetCount(float offset, int count)
    {
        this.offset = offset;
        this.count = count;
    }

    public float getOffset() { return offset; }

    public void setOffset(float offset) { this.offset = offset; }

    public int count() { return count; }

    public void setCount(int count) { this.count = count; }
}
