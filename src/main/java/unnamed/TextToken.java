package unnamed;

/**
 * A token extracted from raw text along with the number of source
 * characters it spans (including delimiters and operator syntax).
 */
public class TextToken
{
    private String text;
    /**
     * count can exceed the text length, because syntax characters around the groups are counted
     * too.
     */
    private int count;

    public TextToken(String text, int count)
    {
        this.text = text;
        this.count = count;
    }

    public String getText() { return text; }

    public void setText(String text) { this.text = text; }

    public int getCount() { return count; }

    public void setCount(int count) { this.count = count; }
}
