/*
 * Keeps an undo stack of text snapshots with positions: push makes a new snapshot current and
 * files the previous one in the list, and pop hands back the most recent filed one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ExpressionHistory {
    private final List<PositionedText> history = new ArrayList<>();
    /**
     * The newest accepted snapshot, which is not yet in the list; push files it there when the
     * next snapshot arrives.
     */
    private PositionedText current;

    /**
     * Returns null and leaves current unchanged when the list is empty. A popped entry also
     * becomes current, so the next push files it back into the list.
     */
    public PositionedText pop() {
        int idx = history.size();
        if (idx > 0) {
            current = history.get(idx - 1);
            history.remove(idx - 1);
            return current;
        }
        return null;
    }

    /**
     * Text holding "Solove", "→" or "?", blank text, or a position of zero or less is ignored. The
     * first accepted push only sets current, so the list grows from the second push on. Each push
     * adds at most one entry, so dropping index 0 past 2000 keeps the list at or below 2000.
     */
    public void push(String text, int position) {
        if (!text.contains("Solove")
                && !text.contains("→")
                && !text.contains("?")
                && !CharClassifier.isBlank(text)
                && position > 0) {
            if (current == null) {
                current = new PositionedText(text, position);
            } else {
                history.add(current);
                current = new PositionedText(text, position);
            }
            if (history.size() > 2000) {
                history.remove(0);
            }
        }
    }
}
