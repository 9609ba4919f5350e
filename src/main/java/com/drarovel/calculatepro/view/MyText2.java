/*
 * A text view that only applies the app's shared typeface in both constructors. If that fails, it
 * prints the stack trace and keeps the default font.
 */
package com.drarovel.calculatepro.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import unnamed.MathUtils;

public class MyText2 extends AppCompatTextView {
    public MyText2(Context context) {
        super(context);
        init();
    }

    public MyText2(Context context, @Nullable AttributeSet attrs) {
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
}
