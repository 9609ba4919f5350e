/*
 * Pairs a string with an integer position. Both setters return this, so calls can be chained, as
 * in new PositionedText(s, 0).setText(t).setPosition(3).
 */
package unnamed;

public class PositionedText {
    private String text;
    private int position;

    public PositionedText(String text, int position) {
        this.text = text;
        this.position = position;
    }

    public String getText() {
        return this.text;
    }

    public PositionedText setText(String text) {
        this.text = text;
        return this;
    }

    public int position() {
        return this.position;
    }

    public PositionedText setPosition(int position) {
        this.position = position;
        return this;
    }
}
