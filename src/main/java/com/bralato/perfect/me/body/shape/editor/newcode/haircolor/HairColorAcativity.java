/*
 * Runs a hair color screen for the bitmap held in the static Activity_Option.selectedBitmap.
 * onCreate passes that bitmap through the BitmapProcessor instance before calling initViews,
 * because initViews puts the result into the main image view and resizes the canvas frame around
 * it. initViews also fills a horizontal RecyclerView with BitmapHelper.colorList through a
 * HairColorAdapter, and makes this activity the adapter's StickerClickListener, so a tapped swatch
 * returns here through onStickerClick with its list position. The color and eraser icons both go
 * to onClick, which shows or hides the color frame and the opacity bar together.
 */
package com.bralato.perfect.me.body.shape.editor.newcode.haircolor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.bralato.perfect.me.body.shape.editor.Activity_Option;
import com.bralato.perfect.me.body.shape.editor.BitmapHelper;
import com.bralato.perfect.me.body.shape.editor.R;
import com.bralato.perfect.me.body.shape.editor.newcode.bitmap.BitmapProcessor;
import com.bralato.perfect.me.body.shape.editor.newcode.bodyediting.StickerClickListener;

public class HairColorAcativity extends AppCompatActivity implements View.OnClickListener, StickerClickListener {

    Context context;
    SeekBar sizeSeekBar;
    SeekBar opacitySeekBar;
    ImageView eraserIcon;
    ImageView colorIcon;
    ImageView mainImage;
    FrameLayout eraserFrame;
    FrameLayout colorFrame;
    FrameLayout canvasFrame;
    RecyclerView hairColorList;
    HairColorAdapter hairColorAdapter;

    /**
     * Read only in initViews, where a non-null value seeds the size bar with its stroke width.
     */
    Paint paint;
    /**
     * Working image for this screen, set in onCreate before initViews displays it.
     */
    Bitmap bitmap;

    private BitmapProcessor imageProcessor;
    private SeekBar.OnSeekBarChangeListener emptyStrokeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar anotherSeekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar anotherSeekBar) {

        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_haircolor);

        context = this;
        imageProcessor = BitmapProcessor.getInstance();
        // Reads the static Activity_Option.selectedBitmap and passes it to
        // BitmapProcessor.resizeBitmap with 1500 and 1500 as size arguments; this must come before
        // initViews, which hands the field to the image view.
        bitmap = imageProcessor.resizeBitmap(Activity_Option.selectedBitmap,1500,1500);

        initViews();
    }

    private void initViews() {
        sizeSeekBar = (SeekBar) findViewById(R.id.seekBar1);
        opacitySeekBar = (SeekBar) findViewById(R.id.seek_color_opacity);
        eraserIcon = (ImageView) findViewById(R.id.iv_eraser);
        colorIcon = (ImageView) findViewById(R.id.iv_color);
        mainImage = (ImageView) findViewById(R.id.iv_mainimg);
        canvasFrame = (FrameLayout) findViewById(R.id.frm_view);


        mainImage.setImageBitmap(bitmap);
        // Forces the canvas frame to fixed pixel values, 998 wide and 1500 high, whatever the
        // screen size; requestLayout makes the new size take effect.
        ViewGroup.LayoutParams params = canvasFrame.getLayoutParams();
        params.width = 998;
        params.height = 1500;
        canvasFrame.setLayoutParams(params);
        canvasFrame.requestLayout();

        eraserFrame = (FrameLayout) findViewById(R.id.frm_eraser);
        colorFrame = (FrameLayout) findViewById(R.id.frm_color);

        hairColorList = (RecyclerView) findViewById(R.id.recycler_hair_color);
        // Fixed size tells the RecyclerView its own size does not depend on adapter contents, and
        // nested scrolling is off so the strip does not pass its scroll to a parent.
        hairColorList.setHasFixedSize(true);
        hairColorList.setNestedScrollingEnabled(false);

        // The false keeps the items in normal order.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        hairColorList.setLayoutManager(layoutManager);

        // The adapter stores the application context, but its rows inflate from the parent view's
        // context.
        hairColorAdapter = new HairColorAdapter(getApplicationContext());
        hairColorAdapter.setOnItemClickListener(this);
        hairColorList.setAdapter(hairColorAdapter);
        // The adapter copies this list into its own, so later changes to BitmapHelper.colorList do
        // not show until setColors runs again, while onStickerClick still reads the shared list by
        // position.
        hairColorAdapter.setColors(BitmapHelper.colorList);
        hairColorAdapter.notifyDataSetChanged();


        // The size bar is seeded from the paint stroke width only when paint is non-null;
        // otherwise it keeps its layout default.
        if (paint != null) {
            sizeSeekBar.setProgress((int) paint.getStrokeWidth());
        }
        sizeSeekBar.setOnSeekBarChangeListener(emptyStrokeListener);
        colorIcon.setOnClickListener(this);
        eraserIcon.setOnClickListener(this);

        // Opacity changes are only logged with Log.e under the tag TAG; nothing else in this class
        // reads the bar's value.
        opacitySeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("TAG", "onProgressChanged: "+progress );
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

    }

    @Override
    public void onStickerClick(View view, int position) {
        // Positions index BitmapHelper.colorList, the list handed to the adapter, so the two must
        // hold the same colors in the same order.
        int color = BitmapHelper.colorList.get(position);
    }

    @Override
    public void onClick(View view) {
        // The color icon shows the color frame and opacity bar, the eraser icon hides both, and
        // any other view id returns with no change; the eraser frame's visibility is not touched
        // here.
        int id = view.getId();
        if (id != R.id.iv_color) {
            if (id != R.id.iv_eraser) {
                return;
            }
            colorFrame.setVisibility(View.GONE);
            opacitySeekBar.setVisibility(View.GONE);
            return;
        }
        colorFrame.setVisibility(View.VISIBLE);
        opacitySeekBar.setVisibility(View.VISIBLE);
    }

}
