package com.bralato.perfect.me.body.shape.editor;

/**
 * Resource arrays read by custom views.
 */
public class AppResources {

    public static final class Styleable {
        /** The CustomTextView styleable; its first attr is the font file name. */
        public static final int[] CustomTextView = R.styleable.CustomTextView;
    }
}
