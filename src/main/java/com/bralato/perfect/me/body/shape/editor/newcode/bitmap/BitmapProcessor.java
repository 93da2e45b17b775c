package com.bralato.perfect.me.body.shape.editor.newcode.bitmap;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Resizes pictures to a bounding box and saves them as PNG files in DCIM/Best Body Shape.
 */
public class BitmapProcessor {

    private static BitmapProcessor instance;

    private BitmapProcessor() {
    }

    public static synchronized BitmapProcessor getInstance() {
        if (instance == null) {
            instance = new BitmapProcessor();
        }
        return instance;
    }

    /**
     * Scales the bitmap, aspect kept, to the largest size that fits in maxWidth by maxHeight. A
     * smaller bitmap is enlarged to the box too.
     */
    public Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
        float scale = Math.min(maxWidth / (float) bitmap.getWidth(), maxHeight / (float) bitmap.getHeight());
        int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * Writes the bitmap as PNG, named Photo_<ms>.png when name is empty. Returns the file's
     * absolute path, or null when it could not be written.
     */
    public String saveImage(Bitmap bitmap, String name) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Best Body Shape");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        if (name == null || name.isEmpty()) {
            name = "Photo_" + System.currentTimeMillis() + ".png";
        }
        File file = new File(dir, name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
