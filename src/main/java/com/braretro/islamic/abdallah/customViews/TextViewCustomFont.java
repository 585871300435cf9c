/*
 * A TextView that takes its typeface from a font file in the app's assets, named by the customFont
 * XML attribute. Each constructor calls init, which does all of the font work.
 */
package com.braretro.islamic.abdallah.customViews;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.braretro.islamic.abdallah.R;

public class TextViewCustomFont extends TextView {

    public TextViewCustomFont(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    public TextViewCustomFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TextViewCustomFont(Context context) {
        super(context);
        // With no AttributeSet, init skips the lookup, so a view built in code keeps the default
        // typeface.
        init(null);
    }

    private void init(AttributeSet attrs) {
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(
                    attrs,
                    R.styleable.TextViewCustomFont
            );
            // The attribute value is a path relative to the assets "fonts/" folder, so "x.ttf"
            // loads "fonts/x.ttf". An absent attribute gives null, and the font is left unchanged.
            String typefaceAssetPath = ta.getString(R.styleable.TextViewCustomFont_customFont);
            if (typefaceAssetPath != null) {
                Typeface typeface = Typeface.createFromAsset(
                        getContext().getAssets(),
                        "fonts/"  + typefaceAssetPath);
                setTypeface(typeface);
            }
            // The TypedArray must be returned once read. This call sits outside the null check, so
            // it runs whether or not a font was set.
            ta.recycle();
        }
    }
}
