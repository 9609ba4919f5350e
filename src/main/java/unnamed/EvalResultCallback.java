/*
 * Handles the result of one queued evaluation: it stores the result under the current symbol, then
 * advances the fragment's pending queue, announcing the next item on the UI thread or, once the
 * queue is empty, showing the collected text and finishing.
 */
package unnamed;

class EvalResultCallback extends EvalFragment.ResultCallback {
    final EvalFragment fragment;
    final String expression;

    EvalResultCallback(EvalFragment fragment, String expression) {
        // A qualified super call is needed because ResultCallback is an inner class of
        // EvalFragment and needs an enclosing instance.
        fragment.super();
        this.fragment = fragment;
        this.expression = expression;
    }

    @Override
    public void onResult(String result) {
        if (expression.contains("Erro")) {
            MathSymbols.setVariableForSymbol(fragment.currentEval.toString(), MathSymbols.symbolToVariable(fragment.currentEval.toString()));
        } else {
            MathSymbols.setVariableForSymbol(fragment.currentEval.toString(), result);
        }

        // The head of pending is the item just evaluated; the list must not be empty here, or
        // remove(0) throws.
        fragment.pending.remove(0);
        if (fragment.pending.size() > 0) {
            fragment.currentEval = fragment.pending.get(0);
            fragment.getActivity().runOnUiThread(new StatusUpdateRunnable(this));
        } else {
            fragment.currentEval = EvalFragment.EvalState.NULL;
            fragment.resultView.showResult(fragment.resultText, false);
            fragment.resultText = "";
            fragment.finishEval();
        }

    }
}
