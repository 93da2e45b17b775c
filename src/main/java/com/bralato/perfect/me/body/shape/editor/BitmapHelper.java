/*
 * Holds shared drawable and colour tables, along with bitmap helpers. The helpers decode a content
 * Uri down to a size limit with EXIF rotation, write bitmaps under external storage, read them
 * back from a path and convert dp to pixels. The static tables, the lists built from them and the
 * menu list are shared by every caller in the process, so a change made through one reference is
 * seen through all. The save methods report failures only through printed stack traces.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import com.bralato.perfect.me.body.shape.editor.utils.ExifOrientation;
import com.bralato.perfect.me.body.shape.editor.utils.ImageUtils;
import com.bralato.perfect.me.body.shape.editor.newcode.model.StickerItem;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BitmapHelper {

    /**
     * Set by saveProfileImage to the absolute path of the written file, while that method itself
     * returns the directory path; it stays the empty default until the first profile save.
     */
    public static String savedPath = "";
    /**
     * Drawable resource ids; each array is copied once, when the class loads, into the matching
     * resizable list below.
     */
    public static Integer[] previewIds = {
            R.drawable.absforfemale_01,
            R.drawable.tattoo_general11,
    };
    public static Integer[] absImageIds = {
            R.drawable.absforfemale_01,
            R.drawable.absforfemale_02, R.drawable.absforfemale_03, R.drawable.absforfemale_04, R.drawable.absforfemale_05,
            R.drawable.absforfemale_06, R.drawable.absforfemale_07, R.drawable.absforfemale_08, R.drawable.absforfemale_09,
            R.drawable.absforfemale_10, R.drawable.absforfemale_11, R.drawable.absforfemale_12, R.drawable.absforfemale_13,

            R.drawable.absforfemale_14, R.drawable.absforfemale_15, R.drawable.absforfemale_16, R.drawable.absforfemale_17,
            R.drawable.absforfemale_18,

            R.drawable.abs_1, R.drawable.abs_2, R.drawable.abs_3, R.drawable.abs_4, R.drawable.abs_5,
            R.drawable.abs_6, R.drawable.abs_7, R.drawable.abs_8, R.drawable.abs_9, R.drawable.abs_10
    };
    public static Integer[] tattooImageIds = {
            R.drawable.tattoo_general01, R.drawable.tattoo_general02, R.drawable.tattoo_general03, R.drawable.tattoo_general04,
            R.drawable.tattoo_general05, R.drawable.tattoo_general06, R.drawable.tattoo_general07, R.drawable.tattoo_general08,
            R.drawable.tattoo_general09, R.drawable.tattoo_general10, R.drawable.tattoo_general11, R.drawable.tattoo_general12,
            R.drawable.tattoo_general13, R.drawable.tattoo_general14, R.drawable.tattoo_general15, R.drawable.tattoo_general16,
            R.drawable.tattoo_general17, R.drawable.tattoo_general18
    };

    public static Integer[] colorValues = {
            0XFF000023, 0xff000000,
            0XFF001600,
            0XFF012000, 0xFF058000,
            0xFF063000, 0xFF757575
    };

    /**
     * Arrays.asList gives a fixed-size view backed by the array, so wrapping it in a new ArrayList
     * yields lists that can grow and shrink without touching the arrays.
     */
    public static List<Integer> previewList = new ArrayList<>(Arrays.asList(previewIds));
    public static List<Integer> absList = new ArrayList<>(Arrays.asList(absImageIds));
    public static List<Integer> tattooList = new ArrayList<>(Arrays.asList(tattooImageIds));
    public static List<Integer> colorList = new ArrayList<>(Arrays.asList(colorValues));
    /**
     * Refilled by getMenuItems, which hands this same instance to every caller.
     */
    public static ArrayList<StickerItem> menuItems = new ArrayList<>();

    Context context;

    public BitmapHelper(Context context) {
        this.context = context;
    }

    /**
     * Decodes a content Uri so neither side exceeds the larger limit, then rotates it by its EXIF
     * orientation. Returns null if the content is not a picture or decoding runs out of memory.
     */
    public static Bitmap decodeScaledBitmap(Context c, Uri uri, float widthLimit, float heightLimit) throws IOException {

        // The descriptor is decoded twice, first for bounds and then for pixels. The finally block
        // closes it on every exit, including the null return and the out-of-memory path.
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            parcelFileDescriptor = c.getContentResolver().openFileDescriptor(uri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = null;
            // Decode dimensions
            final BitmapFactory.Options options = new BitmapFactory.Options();
            // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixel
            // memory is allocated, so probing a large photo costs little.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);

            // Decode with a sample size for the larger limit
            final BitmapFactory.Options options2 = new BitmapFactory.Options();
            // The larger limit, truncated to int, bounds both sides. Limits 1080 and 1920.5 give
            // 1920, so width and height are each checked against 1920 below rather than against a
            // 1080 by 1920 box.
            int sizeLimit = (int) (widthLimit <= heightLimit ? heightLimit : widthLimit);
            options2.inSampleSize = ImageUtils.computeSampleSize(options.outWidth, options.outHeight, sizeLimit);
            // options2 is a fresh object, so this pass allocates pixels. A null result means the
            // data could not be decoded as an image.
            image = BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options2);
            if (image == null) {
                return null;
            }

            // Fit to desired bounds
            final Matrix matrix = new Matrix();
            // inSampleSize only shrinks by whole factors, so the decoded image can still exceed
            // sizeLimit. The added scale uses separate x and y factors: the target width and
            // height reported by createScaledOptions, each divided by the current size.
            if (image.getWidth() > sizeLimit || image.getHeight() > sizeLimit) {
                BitmapFactory.Options optionsScaled = ImageUtils.createScaledOptions(image.getWidth(), image.getHeight(), sizeLimit);
                matrix.postScale(optionsScaled.outWidth / (float) image.getWidth(), optionsScaled.outHeight / (float) image.getHeight());
            } // Determine rotation
            // The EXIF lookup works on a path resolved from the Uri rather than on the open
            // descriptor.
            String path = ImageUtils.resolveUriToPath(uri, c);
            // Rotation applies above API level 4, from Android 2.0.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.DONUT) {
                int rotation = ExifOrientation.getRotationDegrees(path);
                if (rotation != 0) {
                    // postRotate follows postScale, so the rotation acts on the already scaled
                    // image, and a quarter turn swaps the output's width and height.
                    matrix.postRotate(rotation);
                }
            }
            // A single createBitmap call applies scale and rotation together, with filtering
            // turned on.
            image = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
            return image;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        } finally {
            if (parcelFileDescriptor != null) {
                parcelFileDescriptor.close();
            }
        }
    }

    /**
     * Writes to a fixed file name in a hidden folder under external storage, so each call replaces
     * the previous profile image. Exceptions are only printed: savedPath is still set and the
     * directory path still returned, so a caller cannot tell a failed write from a good one.
     */
    public String saveProfileImage(Context context, Bitmap bitmapImage) {
        File directory = new File(Environment.getExternalStorageDirectory().getPath() + "/" + ".BodyShape" + "/");
        directory.mkdirs();
        File mypath = new File(directory, "profile" + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.e("TAG", "saveToInternalStorage: " + mypath.getAbsolutePath());
        savedPath = mypath.getAbsolutePath();
        return directory.getAbsolutePath();
    }

    /**
     * Decodes the whole file at full resolution with no sampling. A missing or unreadable file
     * yields null, and so does data the decoder cannot read.
     */
    public Bitmap loadBitmap(String path) {

        Bitmap b = null;
        try {
            File f = new File(path);
            FileInputStream in = new FileInputStream(f);
            b = BitmapFactory.decodeStream(in);
            in.close();

        } catch (
                IOException e)

        {
            e.printStackTrace();

        }
        return b;
    }

    /**
     * Files go into a folder named by the app_name string and are named by whole seconds since the
     * epoch: 12345678 ms gives Body_12345.jpg. Two saves within the same second write the same
     * file, and the later one replaces the earlier. The path is returned even when the write
     * failed.
     */
    public String saveBodyImage(Context context, Bitmap bitmapImage) {
        File directory = new File(Environment.getExternalStorageDirectory().getPath() + "/" + context.getResources().getString(R.string.app_name) + "/");
        directory.mkdirs();
        String seconds = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        File mypath = new File(directory, "Body_" + seconds + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(mypath);
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        Log.e("TAG", "saveToInternalStorage: " + mypath.getAbsolutePath());
        return mypath.getAbsolutePath();
    }

    /**
     * Uses the system display density, not the passed context. For example, 10 dp at density 2.75
     * gives 27.5, which the cast truncates to 27.
     */
    public static int dpToPx(Context context, int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }

    /**
     * Clears and refills the one shared list, so a list returned earlier is the same object and
     * loses any changes made to it. Every item is rebuilt with its third constructor argument
     * false.
     */
    public static ArrayList<StickerItem> getMenuItems() {
        menuItems.clear();
        menuItems.add(new StickerItem(R.drawable.icmb_manual, "Manual", false));
        menuItems.add(new StickerItem(R.drawable.icmb_breast, "Breast", false));
        menuItems.add(new StickerItem(R.drawable.icmb_hip, "Hip", false));
        menuItems.add(new StickerItem(R.drawable.icmb_waist, "Waist", false));
        menuItems.add(new StickerItem(R.drawable.icmb_height, "Height", false));
        menuItems.add(new StickerItem(R.drawable.icmb_slim, "Slim", false));
        menuItems.add(new StickerItem(R.drawable.icmb_tattoo, "Tattoos", false));
        menuItems.add(new StickerItem(R.drawable.icmb_abs, "Abs", false));
        return menuItems;

    }


}
