package com.bralato.perfect.me.body.shape.editor.utils;

import android.media.ExifInterface;

import java.io.IOException;

/**
 * Reads the rotation a picture file asks for in its EXIF orientation tag.
 */
public class ExifOrientation {

    /**
     * Returns 90, 180 or 270 for the matching EXIF orientation, else 0 (also for a null path or
     * an unreadable file).
     */
    public static int getRotationDegrees(String path) {
        if (path == null) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
