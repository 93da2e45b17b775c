/*
 * Checks the body-reshaping loader on a synthetic picture by running its background load directly
 * and comparing the result's pixels with the original. band builds a waist or hips loader over one
 * fixed region, stripeEdge measures how far the stripe's left edge moves on the region's middle
 * row, and sameFrom checks that rows below a point keep their pixels. The breast case passes two
 * boxes instead of one region and checks that the dot grows while rows below the boxes stay as
 * they were.
 */
package com.bralato.perfect.me.body.shape.editor.newcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.bralato.perfect.me.body.shape.editor.TestPictures;
import com.bralato.perfect.me.body.shape.editor.newcode.ShapeLoader.ShapeType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/** Picture 200x300: stripe x 80..120, red dot r 10 at (100, 150). */
@RunWith(RobolectricTestRunner.class)
public class ShapeLoaderTest {

    /**
     * Each comparison is made against this picture, so the loader has to leave it unchanged for
     * the checks to mean anything.
     */
    private final Bitmap original = TestPictures.make(200, 300);

    // Region x 40..200 (centre line x 120), rows 0..200.
    private Bitmap band(ShapeType type, int progress) {
        return new ShapeLoader(RuntimeEnvironment.getApplication(), type, original, null, progress, 40, 0, 160, 200).loadInBackground();
    }

    // Where the stripe's left edge lies on row 100, the middle of the region.
    private static int stripeEdge(Bitmap b) {
        int x = 0;
        while (Color.red(b.getPixel(x, 100)) > 100) x++;
        return x;
    }

    // True when the rows from y on are the original's.
    private boolean sameFrom(Bitmap b, int y) {
        // Crops both bitmaps to the same band of rows, from y down to the bottom (height 300 - y),
        // and compares the pixels.
        return Bitmap.createBitmap(b, 0, y, 200, 300 - y).sameAs(Bitmap.createBitmap(original, 0, y, 200, 300 - y));
    }

    @Test
    public void zeroProgressLeavesThePictureAsItIs() {
        Bitmap result = band(ShapeType.WAIST, 0);
        // Object inequality and pixel equality together: even at zero progress the loader must
        // hand back a distinct bitmap that looks the same.
        assertNotEquals(original, result);
        assertTrue(result.sameAs(original));
    }

    @Test
    public void waistDrawsTheRegionInAndHipsPushItOut() {
        assertEquals(80, stripeEdge(original));
        Bitmap waist5 = band(ShapeType.WAIST, 5);
        Bitmap waist15 = band(ShapeType.WAIST, 15);
        Bitmap hips15 = band(ShapeType.HIPS, 15);
        // Waist moves the edge right, towards the centre line at 120, and further at 15 than at 5;
        // hips move it left of 80.
        assertTrue(stripeEdge(waist5) > 80);
        assertTrue(stripeEdge(waist15) > stripeEdge(waist5));
        assertTrue(stripeEdge(hips15) < 80);
        for (Bitmap b : new Bitmap[]{waist15, hips15}) {
            // Row 200 is the region's bottom and column 39 is just left of its start at 40, so
            // both lie outside the change.
            assertTrue(sameFrom(b, 200));
            assertEquals(original.getPixel(39, 100), b.getPixel(39, 100));
        }
    }

    @Test
    public void breastEnlargesEachOvalAboutItsCentre() {
        // The second box, at 80,130 and 40 wide and high, is centred on the dot at (100, 150), so
        // enlarging it spreads the red out to x 110; 130 + 40 gives the 171 used below.
        Bitmap result = new ShapeLoader(RuntimeEnvironment.getApplication(), ShapeType.BREAST, original, null, 15,
                0, 0, 30, 30, 80, 130, 40, 40).loadInBackground();
        assertNotEquals(Color.RED, original.getPixel(110, 150));
        assertEquals(Color.RED, result.getPixel(110, 150));
        assertEquals(original.getPixel(100, 120), result.getPixel(100, 120));
        assertTrue(sameFrom(result, 171));
    }
}
