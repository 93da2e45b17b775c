/*
 * Pins the size arithmetic and EXIF handling of the image helpers. It covers sample sizes and
 * scaled decode sizes, the mapping of each orientation tag to degrees, decoding a file to limits
 * with rotation and a null result for a non-picture, and fitting a bitmap into a box in either
 * direction.
 */
package com.bralato.perfect.me.body.shape.editor.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Environment;

import com.bralato.perfect.me.body.shape.editor.BitmapHelper;
import com.bralato.perfect.me.body.shape.editor.TestPictures;
import com.bralato.perfect.me.body.shape.editor.newcode.bitmap.BitmapProcessor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class ImageRulesTest {

    @Test
    public void sampleSizeAndScaledSize() {
        // 4000 against 1000 gives 4, while 1999 gives 1 rather than 2, so the ratio is rounded
        // down; a picture under the limit is not subsampled.
        assertEquals(4, ImageUtils.computeSampleSize(4000, 3000, 1000));
        assertEquals(1, ImageUtils.computeSampleSize(1999, 500, 1000));
        assertEquals(1, ImageUtils.computeSampleSize(300, 200, 1000));

        BitmapFactory.Options wide = ImageUtils.createScaledOptions(4000, 3000, 1000);
        // The longer side becomes the limit and the other keeps the ratio: 3000 * 1000 / 4000 =
        // 750.
        assertEquals(1000, wide.outWidth);
        assertEquals(750, wide.outHeight);
        BitmapFactory.Options tall = ImageUtils.createScaledOptions(333, 1000, 500);
        // 333 * 500 / 1000 is 166.5, rounded to 167.
        assertEquals(167, tall.outWidth);
        assertEquals(500, tall.outHeight);
        assertEquals(500, ImageUtils.createScaledOptions(800, 800, 500).outHeight);
    }

    @Test
    public void exifRotationAndDecodeToLargerLimit() throws Exception {
        // Wider than tall, so a quarter turn is visible in the decoded size.
        File file = TestPictures.write(new File(Environment.getExternalStorageDirectory(), "a.jpg"), 1000, 400);
        int[][] cases = {{ExifInterface.ORIENTATION_NORMAL, 0}, {ExifInterface.ORIENTATION_ROTATE_90, 90},
                {ExifInterface.ORIENTATION_ROTATE_180, 180}, {ExifInterface.ORIENTATION_ROTATE_270, 270}};
        for (int[] c : cases) {
            ExifInterface exif = new ExifInterface(file.getPath());
            exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(c[0]));
            // Writing and saving each tag in turn reuses one file; the last case leaves it at
            // ROTATE_270.
            exif.saveAttributes();
            assertEquals(c[1], ExifOrientation.getRotationDegrees(file.getPath()));
        }
        // A missing file and a null path both give 0 rather than failing.
        assertEquals(0, ExifOrientation.getRotationDegrees(file.getPath() + ".missing"));
        assertEquals(0, ExifOrientation.getRotationDegrees(null));

        // Limits 200 x 300: the longer side becomes 300, then the quarter turn makes it upright.
        Bitmap decoded = BitmapHelper.decodeScaledBitmap(RuntimeEnvironment.getApplication(), Uri.fromFile(file), 200, 300);
        // With ROTATE_270 still set, 1000 x 400 scales to 300 x 120 and turns to 120 x 300; the
        // width gets 1 px of slack for rounding.
        assertEquals(120, decoded.getWidth(), 1);
        assertEquals(300, decoded.getHeight());
        File text = new File(file.getParent(), "note.txt");
        new FileWriter(text).append("not a picture").close();
        // A file that is not a picture must decode to null.
        assertNull(BitmapHelper.decodeScaledBitmap(RuntimeEnvironment.getApplication(), Uri.fromFile(text), 200, 300));
    }

    @Test
    public void resizeFitsTheBox() {
        BitmapProcessor processor = BitmapProcessor.getInstance();
        Bitmap wide = processor.resizeBitmap(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888), 200, 150);
        // 400 x 100 into 200 x 150: the width binds, so 200 x 50.
        assertEquals(200, wide.getWidth());
        assertEquals(50, wide.getHeight());
        Bitmap tall = processor.resizeBitmap(Bitmap.createBitmap(100, 400, Bitmap.Config.ARGB_8888), 200, 150);
        // 100 x 400: the height binds at 150, and 100 * 150 / 400 = 37.5 rounds to 38.
        assertEquals(38, tall.getWidth());
        assertEquals(150, tall.getHeight());
        Bitmap small = processor.resizeBitmap(Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888), 200, 150);
        // A smaller bitmap is enlarged too: 20 x 10 grows tenfold to 200 x 100.
        assertEquals(200, small.getWidth());
        assertEquals(100, small.getHeight());
    }
}
