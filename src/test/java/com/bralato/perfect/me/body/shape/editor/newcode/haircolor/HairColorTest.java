/*
 * Launches the hair colour screen on a 300 x 600 picture passed through the shared selectedBitmap
 * field. It then checks how the picture and its frame are sized, that each laid-out swatch draws
 * its list colour at its centre, and that the eraser and colour icons hide and show the colour
 * panel and opacity bar.
 */
package com.bralato.perfect.me.body.shape.editor.newcode.haircolor;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.bralato.perfect.me.body.shape.editor.Activity_Option;
import com.bralato.perfect.me.body.shape.editor.BitmapHelper;
import com.bralato.perfect.me.body.shape.editor.R;
import com.bralato.perfect.me.body.shape.editor.TestPictures;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HairColorTest {

    @Test
    public void showsPictureAndSwatchesAndTheIconsToggleTheColourPanel() {
        // The static field has to be set before the activity is built, because setup runs its
        // creation straight away.
        Activity_Option.selectedBitmap = TestPictures.make(300, 600);
        HairColorAcativity screen = Robolectric.buildActivity(HairColorAcativity.class,
                new Intent(RuntimeEnvironment.getApplication(), HairColorAcativity.class)).setup().get();

        Bitmap shown = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.iv_mainimg)).getDrawable()).getBitmap();
        // 750 x 1500 is the 300 x 600 picture scaled by 2.5.
        assertEquals(750, shown.getWidth());
        assertEquals(1500, shown.getHeight());
        View frame = screen.findViewById(R.id.frm_view);
        assertEquals(998, frame.getLayoutParams().width);
        assertEquals(1500, frame.getLayoutParams().height);

        RecyclerView swatches = screen.findViewById(R.id.recycler_hair_color);
        assertEquals(BitmapHelper.colorList.size(), swatches.getAdapter().getItemCount());
        // Only swatches the RecyclerView has laid out are checked.
        for (int i = 0; i < swatches.getChildCount(); i++) {
            View swatch = swatches.getChildAt(i).findViewById(R.id.iv_sticker_preview);
            Bitmap drawn = Bitmap.createBitmap(swatch.getWidth(), swatch.getHeight(), Bitmap.Config.ARGB_8888);
            swatch.draw(new Canvas(drawn));
            // The adapter position, not the child index, picks the expected colour, so the match
            // holds even if the first child is not item 0.
            int position = swatches.getChildAdapterPosition(swatches.getChildAt(i));
            // The cast unboxes the list entry so both sides are compared as numbers.
            assertEquals((int) BitmapHelper.colorList.get(position), drawn.getPixel(drawn.getWidth() / 2, drawn.getHeight() / 2));
            // Every visible swatch is clicked in turn before the panel checks run.
            swatch.performClick();
        }

        View panel = screen.findViewById(R.id.frm_color);
        View opacity = screen.findViewById(R.id.seek_color_opacity);
        screen.findViewById(R.id.iv_eraser).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.GONE, opacity.getVisibility());
        screen.findViewById(R.id.iv_color).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, opacity.getVisibility());
    }
}
