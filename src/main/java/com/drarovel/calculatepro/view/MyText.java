/*
 * A text view that applies the app's shared typeface when it is built. setText(String) upper-cases
 * the first letter of the string and ignores blank input. setTTS and setTextTypeface let callers
 * change the size or load a different font from assets.
 */
package com.drarovel.calculatepro.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.CharClassifier;
import unnamed.MathUtils;

/**
 * Vista de texto con la tipografía de la app.
 * Pone en mayúscula la primera letra del texto.
 */
public class MyText extends AppCompatTextView {

    public MyText(Context context) {
        super(context);
        init();
    }

    public MyText(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init(){
        try {
            // If the typeface cannot be applied, the error is logged and the view keeps its
            // default font.
            setTypeface(MathUtils.mainTypeface);
        } catch (Exception e) {
            MathUtils.logError("Error setTypeface");
        }
    }

    public void setTS(int size) {
        // TextView.setTextSize with a plain number uses scaled pixels.
        setTextSize(size);
    }

    public void setText(String text) {
        // Blank input returns early, which leaves the current text unchanged rather than clearing
        // it.
        if (CharClassifier.isBlank(text)) return;
        // Single-character text passes through unchanged: "x" stays "x", while "sin" becomes
        // "Sin".
        if (text.length() > 1) {
            String first = text.substring(0, 1).toUpperCase();
            text = first + text.substring(1);
        }
        super.setText(text);
    }

    public void setTextTypeface(String path) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                path));
    }
}
