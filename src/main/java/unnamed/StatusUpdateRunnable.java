/*
 * Adds an entry to the fragment for its current evaluation: the evaluation text followed by a
 * question mark, plus its variable.
 */
package unnamed;

class StatusUpdateRunnable implements Runnable {
    final EvalResultCallback callback;

    StatusUpdateRunnable(EvalResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.fragment.addEntry(callback.fragment.currentEval + "?", MathSymbols.symbolToVariable(callback.fragment.currentEval.toString()));
    }
}
