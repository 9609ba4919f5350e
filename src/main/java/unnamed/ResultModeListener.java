/*
 * Callback a listener implements to react when the result mode changes.
 */
package unnamed;

/**
 * Told by ResultDialog after the user picked the default result form (default_result).
 */
public interface ResultModeListener {
    void onResultModeChanged();
}
