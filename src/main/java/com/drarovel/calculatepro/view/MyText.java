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
            setTypeface(MathUtils.mainTypeface);
        } catch (Exception e) {
            MathUtils.logError("Error setTypeface");
        }
    }

    /**
     * TextView.setTextSize(float) takes the value in scaled pixels (sp).
     */
    public void setTS(int TS) {
        setTextSize(TS);
    }

    /**
     * This is an overload of TextView's setText(CharSequence), so it runs only when the argument's
     * static type is String.
     */
    public void setText(String caracter) {
        // Blank input returns early and leaves the previous text in place.
        if (CharClassifier.isBlank(caracter)) return;
        // Only strings longer than one character are capitalised, for example "abc" becomes "Abc".
        // A single character is set unchanged.
        if (caracter.length() > 1) {
            String a = caracter.substring(0, 1).toUpperCase();
            caracter = a + caracter.substring(1);
        }
        super.setText(caracter);
    }

    public void setTextTyface(String path) {
        setTypeface(Typeface.createFromAsset(getContext().getAssets(),
                path));
    }
}
