/*
 * An immutable record of one character with its x, y, width and height. All five values are fixed
 * in the constructor and exposed only through getters, and none of them is validated.
 */
package unnamed;

/**
 * A character with its position and size.
 */
public class PositionedGlyph
{
    private final char character;
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public PositionedGlyph(char character, float x, float y, float width, float height)
    {
        this.character = character;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public char getCharacter() { return character; }

    public float getX() { return x; }

    public float getY() { return y; }

    public float getWidth() { return width; }

    public float getHeight() { return height; }
}
