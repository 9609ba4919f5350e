/*
 * A result view that rewrites E-notation exponents as HTML superscripts. setText(String) clears
 * the view on blank input. Otherwise formatExponent converts each exponent, and the markup is
 * parsed with Html.fromHtml. formatExponent repeatedly finds the first 'E', asks findExponentEnd
 * where its signed digit run stops, and splices in "×10" with the exponent in a small superscript.
 */
package com.drarovel.calculatepro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.text.Html;
import android.util.AttributeSet;

import unnamed.CharClassifier;
import unnamed.MathUtils;
import unnamed.TextLayoutConfig;

/**
 * Vista de resultado
 * Muestra el resultado con el exponente (ej: 1.2345E+10) escrito como potencia de 10.
 */
public class MyTextResult extends AppCompatTextView {

    public MyTextResult(Context context) {
        super(context);
        init();
    }

    public MyTextResult(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        try {
            setTypeface(MathUtils.mainTypeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setTS(int size) {
        setTextSize(size);
    }

    public void setText(String text) {

        // Blank input clears the view, unlike MyText, which keeps its old text.
        if (CharClassifier.isBlank(text)) super.setText("");
        else super.setText(Html.fromHtml(formatExponent(text)));
    }

    private String formatExponent(String result) {

        // Any text containing "Er" or "er" is left as it is, so messages such as "Error" are not
        // rewritten. Each pass replaces one 'E' with markup that has no uppercase E, so the loop
        // ends. For example, "1.2345E+10" becomes "1.2345×10<sup><small>10</small></sup>".
        while (result.contains("E") && !result.contains("Er") && !result.contains("er")) {
            int indexE = result.indexOf("E");
            String front;
            front = result.substring(0, indexE);

            int expEnd = findExponentEnd(result, indexE + 1);

            String exponent = result.substring(indexE + 1, expEnd);
            String back = result.substring(expEnd);

            // A leading plus is dropped but a minus is kept, so "E-5" is shown as a superscript
            // -5.
            if (exponent.startsWith("+")) exponent = exponent.substring(1);

            result = front + "×10<sup><small>" + exponent + "</small></sup>" + back;
        }
        return result;
    }

    /**
     * Returns the index just past the exponent: the first character may be a sign or a digit, and
     * later ones must be digits. For "2E-3x" with start 2, '-' and '3' are accepted and 'x' stops
     * the scan at 4, giving the exponent "-3". If the run reaches the end, or start already equals
     * the length, it returns the length.
     */
    private int findExponentEnd(String text, int start) {
        int len = text.length();

        for (int i = start; i < len; i++) {
            char c = TextLayoutConfig.charAtSafe(text, i);
            if (i == start) {
                if (!CharClassifier.isDigit(c) && c != '-' && c != '+') {
                    return i;
                }
            } else if (!CharClassifier.isDigit(c)) {
                return i;
            }
        }
        return len;
    }

    public void setTextTypeface(String path) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(), path));
    }
}
