/*
 * Loads the saved image as a backdrop and lists the sticker drawables for the category given in
 * the "From" extra, so the user can place stickers over the image. A tap on the strip or on the
 * add button creates a StickerView sized to the background and adds it to contentRoot and
 * stickerViews. It then becomes the one active sticker. The seek bar sets the active sticker's
 * alpha, and a tap on the image takes it out of edit mode. Apply runs ExportTask, which snapshots
 * contentRoot on the UI thread, saves it on a worker thread, then returns RESULT_OK and finishes.
 */
package com.bralato.perfect.me.body.shape.editor.newcode.bodyediting;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.bralato.perfect.me.body.shape.editor.R;
import com.bralato.perfect.me.body.shape.editor.BitmapHelper;
import com.bralato.perfect.me.body.shape.editor.ads.AdManager;
import com.bralato.perfect.me.body.shape.editor.newcode.view.CustomTextView;
import com.bralato.perfect.me.body.shape.editor.newcode.view.StickerView;

import java.util.ArrayList;

public class EditingActivity extends AppCompatActivity implements StickerClickListener {

    public int state = 0;
    LottieAnimationView loadingAnimation;
    RecyclerView stickerList;
    /**
     * Replaced in onCreate by the "From" extra. It picks the sticker list in initViews and
     * onStickerClick, and it is shown as the title.
     */
    String category = "Abs";
    LinearLayout subCategoryView;
    SeekBar alphaSeekBar;
    RelativeLayout seekContainer;
    private Context context;
    ImageView previewImage;
    Bitmap background;
    private RelativeLayout contentRoot;
    /**
     * The sticker in edit mode, null until the first sticker is added. The seek bar, image taps
     * and export act only on it.
     */
    private StickerView activeSticker;
    /**
     * Stickers in the order they were added or moved by onBringToFront. Additions and deletions
     * update both this list and contentRoot.
     */
    private ArrayList<View> stickerViews;
    StickerAdapter stickerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing);
        context = this;
        stickerViews = new ArrayList<>();
        // Must be set before initViews, which compares it against "Tattoos" and "Abs" to choose
        // the list.
        category = getIntent().getStringExtra("From");
        BitmapHelper bitmapHelper = new BitmapHelper(context);
        // Loaded before initViews so the preview can show it and addSticker can size stickers from
        // it.
        background = bitmapHelper.loadBitmap(BitmapHelper.savedPath);
        initViews();
    }

    private void initViews() {
        previewImage = (ImageView) findViewById(R.id.iv_dis);
        previewImage.setImageBitmap(background);
        contentRoot = (RelativeLayout) findViewById(R.id.rl_content_root);
        alphaSeekBar = (SeekBar) findViewById(R.id.seekBar1);
        seekContainer = (RelativeLayout) findViewById(R.id.rel_seekview);

        findViewById(R.id.btn_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Adds the app icon drawable as a sticker, whatever the category.
                addSticker(R.drawable.ic_appicon);
            }
        });

        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        subCategoryView = (LinearLayout) findViewById(R.id.lin_sub_catview);
        stickerList = (RecyclerView) findViewById(R.id.recycler_sticker_list);
        stickerList.setHasFixedSize(true);
        stickerList.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        stickerList.setLayoutManager(layoutManager);
        stickerAdapter = new StickerAdapter(getApplicationContext());
        stickerAdapter.setOnStickerClickListener(this);
        stickerList.setAdapter(stickerAdapter);
        // Only these two categories have lists; any other value leaves the strip empty.
        if (category.equalsIgnoreCase("Tattoos")) {
            stickerAdapter.setStickers(BitmapHelper.tattooList);
        } else if (category.equalsIgnoreCase("Abs")) {
            stickerAdapter.setStickers(BitmapHelper.absList);
        }
        stickerAdapter.notifyDataSetChanged();
        alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    if (activeSticker != null) {
                        // Progress is divided by 255 to get alpha, so 255 gives full opacity and
                        // 128 gives about 0.50.
                        activeSticker.setAlpha(progress / 255f);
                    }
                } catch (Exception e) {

                }
            }
        });
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (activeSticker != null) {
                        // Leaves edit mode without clearing activeSticker, so the seek bar still
                        // adjusts the same sticker.
                        activeSticker.setInEdit(false);
                    }
                } catch (Exception e) {

                }
            }
        });
        // The alpha controls stay hidden until addSticker places a sticker on a loaded background.
        alphaSeekBar.setVisibility(View.GONE);
        seekContainer.setVisibility(View.GONE);
        loadingAnimation.setVisibility(View.GONE);
        setupActions();
    }

    public void setupActions() {
        ImageView tv_applay = (ImageView) findViewById(R.id.tv_applay);
        CustomTextView tv_tital = (CustomTextView) findViewById(R.id.tv_tital);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        tv_applay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                loadingAnimation.setVisibility(View.VISIBLE);
                // The loading animation shown above is hidden again by ExportTask when saving
                // completes. The empty array is passed on to saveImage, which ignores it.
                new ExportTask().execute(new String[0]);
                AdManager adManager = new AdManager();
                adManager.showAdWithChance(5);
            }
        });
        tv_tital.setText(category);
    }

    /**
     * Creates a sticker from a drawable id, wires its delete, selection and reorder callbacks, and
     * makes it active.
     */
    private void addSticker(int id) {
        final StickerView sticker = new StickerView(this);
        sticker.setImageResource(id);
        sticker.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDelete() {
                // Removes the sticker from both the list and the layout so the two stay in step.
                stickerViews.remove(sticker);
                contentRoot.removeView(sticker);
            }

            @Override
            public void onStateChanged(StickerView stickerView) {
                // Moves edit mode from the previous active sticker to the touched one.
                activeSticker.setInEdit(false);
                activeSticker = stickerView;
                activeSticker.setInEdit(true);
            }

            @Override
            public void onBringToFront(StickerView stickerView) {
                // Returns early when the sticker is already last, for example index 2 of 3.
                // Otherwise it is removed and appended, which changes only the list order.
                int currentIndex = stickerViews.indexOf(stickerView);
                if (currentIndex == stickerViews.size() - 1) {
                    return;
                }
                // move the sticker to the end of the list
                StickerView lastSticker = (StickerView) stickerViews.remove(currentIndex);
                stickerViews.add(stickerViews.size(), lastSticker);
            }
        });
        if (background != null) {
            // Each sticker's frame matches the background bitmap's size and is centred in
            // contentRoot.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(background.getWidth(), background.getHeight());

            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            contentRoot.addView(sticker, lp);
            stickerViews.add(sticker);
            alphaSeekBar.setVisibility(View.VISIBLE);
            seekContainer.setVisibility(View.VISIBLE);
        }
        // Runs even when background is null, so the sticker becomes active without being placed on
        // screen.
        setActiveSticker(sticker);
    }

    /**
     * Clears edit mode on the previous sticker first, so this path leaves at most one sticker in
     * edit mode.
     */
    private void setActiveSticker(StickerView sticker) {
        if (activeSticker != null) {
            activeSticker.setInEdit(false);
        }
        activeSticker = sticker;
        activeSticker.setInEdit(true);
    }

    /**
     * AsyncTask runs onPreExecute, then doInBackground, then onPostExecute. This order means
     * output is captured before saveImage reads it, and the UI is updated only after the save.
     */
    private class ExportTask extends AsyncTask<String, Void, String> {
        protected String doInBackground(String... params) {
            return saveImage(params);
        }

        protected void onPostExecute(String result) {
            onExportFinished(result);
        }

        /**
         * Snapshot taken on the UI thread in onPreExecute and written out on the worker thread.
         */
        Bitmap output;

        /**
         * Turns off the edit state of the active sticker first, then captures on the UI thread,
         * since the capture draws the views. The drawing cache is enabled only for this capture;
         * its bitmap is released when the cache is turned off, so it is copied.
         */
        protected void onPreExecute() {
            try {
                if (activeSticker != null) {
                    activeSticker.setInEdit(false);
                }
            } catch (Exception e) {
            }
            contentRoot.setDrawingCacheEnabled(true);
            output = Bitmap.createBitmap(contentRoot.getDrawingCache());
            contentRoot.setDrawingCacheEnabled(false);
        }

        protected String saveImage(String... params) {
            BitmapHelper bitmapHelper = new BitmapHelper(getApplicationContext());
            // Writes the snapshot through BitmapHelper. The returned string is a fixed marker that
            // onExportFinished does not read.
            bitmapHelper.saveProfileImage(getApplicationContext(), output);
            return "Executed";
        }

        protected void onExportFinished(String success) {
            loadingAnimation.setVisibility(View.GONE);
            // Reports RESULT_OK to the starting activity, then closes the editor.
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onStickerClick(View view, int position) {
        // Uses the same category test as initViews, so position indexes the same list the adapter
        // shows.
        if (category.equalsIgnoreCase("Tattoos")) {
            addSticker(BitmapHelper.tattooList.get(position));
        } else if (category.equalsIgnoreCase("Abs")) {
            addSticker(BitmapHelper.absList.get(position));
        }
    }
}
