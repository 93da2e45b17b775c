/*
 * Process-wide mutable statics: four path lists, a processing flag, screen dimensions that start
 * at zero and a preview bitmap that starts null. Nothing here guards concurrent access or clears
 * them.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class EditorState {

    public static ArrayList<String> tattooPaths=new ArrayList<>();
    public static ArrayList<String> shapePaths=new ArrayList<>();
    public static ArrayList<String> skinPaths=new ArrayList<>();
    public static ArrayList<String> photoPaths=new ArrayList<>();

    public static Boolean isProcessing=false;

    public static int screenHeight=0;
    public static int screenWidth=0;

    public static Bitmap previewBitmap=null;

}
