/*
 * Lets layouts choose a typeface by attribute. When the view is inflated with attributes, it reads
 * the first entry of the CustomTextView styleable as a font file name and loads fonts/<name> from
 * the app assets. Views built in code, or inflated without that attribute, keep the default
 * typeface.
 */
package com.bralato.perfect.me.body.shape.editor.newcode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bralato.perfect.me.body.shape.editor.AppResources;

/**
 * Custom TextView allows to specify custom fonts in xml
 */
public class CustomTextView extends TextView {
    public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    public CustomTextView(Context context) {
        super(context);
        initAttributes(null);
    }

    private void initAttributes(AttributeSet attributeSet) {
        if (attributeSet != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attributeSet, AppResources.Styleable.CustomTextView);
            // Index 0 is the first attribute in the styleable array, so the font name must be
            // declared at that position.
            String fontName = typedArray.getString(0);

            if (fontName != null) {
                Typeface tf = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontName);
                setTypeface(tf);
            }
            // The TypedArray is recycled whether or not a font was found.
            typedArray.recycle();
        }
    }
}
