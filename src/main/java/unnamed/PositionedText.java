package unnamed;

public class PositionedText {
    private String text;
    private int position;

    public PositionedText(String str, int i) {
        this.text = str;
        this.position = i;
    }

    public String getText() {
        return this.text;
    }

    /**
     * Setters return this so calls can be chained, e.g. setText(s).setPosition(3).
     */
    public PositionedText setText(String str) {
        this.text = str;
        return this;
    }

    public int position() {
        return this.position;
    }

    public PositionedText setPosition(int i) {
        this.position = i;
        return this;
    }
}
