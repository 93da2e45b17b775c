/*
 * Shows a photo loaded through BitmapHelper and lets the user reshape one body area, chosen by the
 * "From" extra. The user places either the waist/hip overlay or two ovals, and Done converts their
 * on-screen rectangles into bitmap pixel regions. After that, each seek bar change restarts a
 * background ShapeLoader that builds a new edited bitmap from the original, the previous edit and
 * those regions. The first layout pass must run in order: record the container size, fit the main
 * view to the image, then place the overlays. Holding the compare strip shows the original, and
 * Save or Apply take the edited bitmap when there is one.
 */
package com.bralato.perfect.me.body.shape.editor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.airbnb.lottie.LottieAnimationView;
import com.bralato.perfect.me.body.shape.editor.ads.AdManager;
import com.bralato.perfect.me.body.shape.editor.newcode.OvalView;
import com.bralato.perfect.me.body.shape.editor.newcode.ShapeLoader;
import com.bralato.perfect.me.body.shape.editor.newcode.WaistView;
import com.bralato.perfect.me.body.shape.editor.newcode.bitmap.BitmapProcessor;
import com.bralato.perfect.me.body.shape.editor.newcode.view.CustomTextView;

public class NewActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Made visible while a ShapeLoader runs and hidden again when it finishes or is reset.
     */
    LottieAnimationView loadingAnimation;

    WaistView waistView;
    OvalView firstOval;
    OvalView secondOval;
    ImageView imageView;

    /**
     * Bitmap read from BitmapHelper.savedPath; every load takes it as input, and syncShapeParams
     * uses its height to convert screen units to pixels.
     */
    Bitmap originalBitmap;
    /**
     * Latest non-null, non-recycled loader result; null until the first load finishes, so Save and
     * Apply fall back to originalBitmap.
     */
    Bitmap editedBitmap;

    LinearLayout compareLayout;
    View mainView;

    /**
     * Replaced by the "From" extra when one is present; selectBodyType matches it
     * case-insensitively against "BREAST", "HIP" and "WEIST".
     */
    String sourceType = "BREST";
    Context context;

    SeekBar seekBar;

    private ShapeLoader.ShapeType shapeType;
    private BitmapProcessor imageSaver;
    /**
     * Size of mainView captured on its first layout, before it is resized; while null, reloadImage
     * defers sizing to the layout listener.
     */
    private Point containerSize;
    String title = "BREST";
    /**
     * The seek bar runs from 0 to 15, and each change passes the new value to applyProgress as the
     * strength of the edit.
     */
    private int startProgress = 0, maxProgress=15;
    Rect previewRect;
    CustomTextView doneButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new);

        // Set before initViews because reloadImage builds its BitmapHelper from this context.
        context = this;
        imageSaver = BitmapProcessor.getInstance();

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sourceType = extras.getString("From", sourceType);
        }
        initViews();

    }

    private void initViews() {
        imageView = (ImageView) findViewById(R.id.iv_img);
        mainView = findViewById(R.id.flMain);

        // Called before the overlay views are looked up; this is fine because the layout listener
        // it registers only runs on a later layout pass, after initViews has assigned them.
        reloadImage("");

        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        firstOval = (OvalView) findViewById(R.id.ovalView1);
        secondOval = (OvalView) findViewById(R.id.ovalView2);
        waistView = (WaistView) findViewById(R.id.waistView);
        seekBar = (SeekBar) findViewById(R.id.seekBar);
        compareLayout = (LinearLayout) findViewById(R.id.lin_compare);
        // Default shape; it stays HIPS when sourceType matches none of the branches in
        // selectBodyType.
        shapeType = ShapeLoader.ShapeType.HIPS;

        waistView.setImageResource(R.drawable.waist);
        // Each overlay gets mainView as its container, the same view whose height syncShapeParams
        // divides by.
        waistView.container = mainView;
        firstOval.container = mainView;
        secondOval.container = mainView;

        Log.e("TAG", "Init: "+maxProgress );
        seekBar.setProgress(startProgress);
        seekBar.setMax(maxProgress);
        // progressListener is a field initializer, so it already exists when onCreate reaches this
        // line.
        seekBar.setOnSeekBarChangeListener(progressListener);


        doneButton = (CustomTextView) findViewById(R.id.btn_1);
        scheduleViewSizing(mainView);
        // Must follow the findViewById calls because it changes overlay visibility, and must
        // precede setupActionButtons, which displays the title it sets.
        selectBodyType();

        doneButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Done ends placement: the overlays hide, the seek bar appears, and the regions
                // are frozen into bitmap coordinates for later loads.
                firstOval.setVisibility(View.GONE);
                secondOval.setVisibility(View.GONE);
                waistView.setVisibility(View.GONE);
                seekBar.setVisibility(View.VISIBLE);
                v.setVisibility(View.GONE);
                seekBar.setProgress(startProgress);
                seekBar.setMax(maxProgress);
                syncShapeParams();
            }
        });

        compareLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press the original is shown, and on release the edit returns, giving a
                // before/after comparison.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (originalBitmap != null && !originalBitmap.isRecycled())
                        imageView.setImageBitmap(originalBitmap);
                    compareLayout.setActivated(false);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (editedBitmap != null && !editedBitmap.isRecycled())
                        imageView.setImageBitmap(editedBitmap);
                    compareLayout.setActivated(true);
                    new AdManager().showAdWithChance(5);
                }
                // Returning true consumes ACTION_DOWN, which Android needs before it will deliver
                // the matching ACTION_UP to this listener.
                return true;
            }
        });



        findViewById(R.id.iv_save).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String fileName = "";
                // Saves the edit if one exists and is still valid, otherwise the original; the
                // empty name is handed to saveImage, and the name it returns is only logged.
                Bitmap currentBitmap = originalBitmap;
                if (editedBitmap != null && !editedBitmap.isRecycled()) {
                    currentBitmap = editedBitmap;
                }
                fileName = imageSaver.saveImage(currentBitmap, fileName);
                if (fileName != null) {
                    Log.e("TAG", "onClick:>> " + fileName);
                }
            }
        });

        setupActionButtons();
    }

    /**
     * Initializes the back and apply buttons and the title of the activity
     */
    public void setupActionButtons() {

        ImageView applyButton = (ImageView) findViewById(R.id.tv_applay);
        CustomTextView tvTital = (CustomTextView) findViewById(R.id.tv_tital);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        applyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                new AdManager().showAdWithChance(5);
                // Same edited-or-original choice as Save; the image is stored through
                // BitmapHelper, then RESULT_OK and finish return control to the caller.
                Bitmap currentBitmap = originalBitmap;

                if (editedBitmap != null && !editedBitmap.isRecycled()) {
                    currentBitmap = editedBitmap;
                }
                BitmapHelper bitmapHelper = new BitmapHelper(getApplicationContext());
                bitmapHelper.saveProfileImage(getApplicationContext(), currentBitmap);


                setResult(RESULT_OK);
                finish();
            }
        });
        tvTital.setText(title);
    }


    private void applyProgress(final int progress) {

        previewRect = new Rect(0, 0, waistView.regionWidth, waistView.regionHeight);
        loadingAnimation.setVisibility(View.VISIBLE);
        Log.e("TAG", "setPixels:w " + waistView.regionWidth + ">> " + ">h " + waistView.regionHeight);
        // The callbacks capture progress as a final parameter, so each restart builds its loader
        // with the value from that seek bar change.
        LoaderManager.LoaderCallbacks<Bitmap> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bitmap>() {
            @Override
            public android.support.v4.content.Loader<Bitmap> onCreateLoader(int id, Bundle args) {
                // The seek bar stays disabled until onLoadFinished or onLoaderReset re-enables it.
                seekBar.setEnabled(false);

                loadingAnimation.setVisibility(View.VISIBLE);

                // WAIST and HIPS both pass the single waistView region, and BREAST passes both
                // oval regions; for any other type no loader is created.
                if (shapeType == ShapeLoader.ShapeType.WAIST) {
                    return new ShapeLoader(getApplicationContext(), shapeType, originalBitmap, editedBitmap,
                            progress,
                            waistView.regionX, waistView.regionY, waistView.regionWidth, waistView.regionHeight);
                } else if (shapeType == ShapeLoader.ShapeType.HIPS) {
                    return new ShapeLoader(getApplicationContext(), shapeType, originalBitmap, editedBitmap,
                            progress,
                            waistView.regionX, waistView.regionY, waistView.regionWidth, waistView.regionHeight
                    );
                } else if (shapeType == ShapeLoader.ShapeType.BREAST) {
                    return new ShapeLoader(getApplicationContext(), shapeType, originalBitmap, editedBitmap,
                            progress,
                            firstOval.regionX, firstOval.regionY, firstOval.regionWidth, firstOval.regionHeight,
                            secondOval.regionX, secondOval.regionY, secondOval.regionWidth, secondOval.regionHeight
                    );
                }
                return null;
            }

            @Override
            public void onLoadFinished(android.support.v4.content.Loader<Bitmap> loader, Bitmap data) {
                if (getApplicationContext() != null) {
                    seekBar.setEnabled(true);
                    loadingAnimation.setVisibility(View.GONE);
                    // A null or recycled result leaves the previous edit on screen and in
                    // editedBitmap.
                    if (data != null && !data.isRecycled()) {
                        editedBitmap = data;
                        imageView.setImageBitmap(editedBitmap);
                    }
                }
            }

            @Override
            public void onLoaderReset(android.support.v4.content.Loader<Bitmap> loader) {
                if (getApplicationContext() != null) {
                    seekBar.setEnabled(true);
                    loadingAnimation.setVisibility(View.GONE);
                }
            }
        };
        // Reusing id 1 with restartLoader replaces any loader still running for an earlier
        // progress value, and forceLoad starts the new one at once.
        getSupportLoaderManager().restartLoader(1, new Bundle(), loaderCallbacks).forceLoad();
    }


    public void reloadImage(String pathSnapshot) {
        // Frees the previous original before it is replaced so its pixel memory is released.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        BitmapHelper bitmapHelper = new BitmapHelper(context);
        originalBitmap = bitmapHelper.loadBitmap(BitmapHelper.savedPath);
        // On the first call mainView has no measured size yet, so sizing waits for its first
        // layout; later calls can fit it right away.
        if (containerSize == null) {
            captureContainerSize(mainView);
        } else {
            sizeViewToImage(mainView);
        }
        imageView.setImageBitmap(originalBitmap);
    }

    private void scheduleViewSizing(final View target) {
        if (target == null) {
            return;
        }
        ViewTreeObserver vto = target.getViewTreeObserver();

        if (!vto.isAlive()) {
            return;
        }
        // One-shot listener: it unregisters itself on the first layout, then places the overlay
        // matching target.
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // removeOnGlobalLayoutListener exists from API 16 (JELLY_BEAN); older versions
                // need the deprecated removeGlobalOnLayoutListener.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                if (target == waistView) {
                    // With mainView 1080 wide, the waist gets 0.5f and 270.0, the first oval 0.2f
                    // and 54.0, and the second oval 0.2f and 270.0.
                    waistView.setInitialPlacement(0.5f, mainView.getWidth() / 4.0f);
                } else if (target == firstOval) {
                    firstOval.setInitialPlacement(0.2f, mainView.getWidth() / 20.0f);
                } else if (target == secondOval) {
                    secondOval.setInitialPlacement(0.2f, mainView.getWidth() / 4.0f);
                }
            }
        });
    }

    private void captureContainerSize(final View target) {
        if (target == null) {
            return;
        }
        ViewTreeObserver vto = target.getViewTreeObserver();
        if (!vto.isAlive()) {
            return;
        }
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    target.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // The size must be stored before sizeViewToImage runs, because fitSizeToBounds
                // reads it as the bounds.
                containerSize = new Point(target.getWidth(), target.getHeight());
                sizeViewToImage(target);
                // Overlays are placed on their own next layout, after mainView has taken its
                // fitted size.
                scheduleViewSizing(waistView);
                scheduleViewSizing(firstOval);
                scheduleViewSizing(secondOval);
            }
        });
    }

    private void sizeViewToImage(View v) {
        // Skipped when no bitmap was loaded or it is at most 1 pixel wide; the view then keeps its
        // layout size.
        if (originalBitmap != null && originalBitmap.getWidth() > 1) {
            Point imageSize = new Point(originalBitmap.getWidth(), originalBitmap.getHeight());
            Point newSize = fitSizeToBounds(imageSize, containerSize);
            ViewGroup.LayoutParams params = v.getLayoutParams();
            params.width = newSize.x;
            params.height = newSize.y;
            v.setLayoutParams(params);
        }
    }

    // Scales size to fit inside bounds while keeping its aspect ratio
    public Point fitSizeToBounds(Point size, Point bounds) {
        // Width-to-height ratio of the image; the first try fills the full bounds width.
        float scale = (float) size.x / size.y;
        float h = bounds.x / scale;
        float w = bounds.x;


        // Example: image 1000x2000 in bounds 1080x1920 gives ratio 0.5 and h 2160, which is too
        // tall, so h becomes 1920 and w 960. An image of 2000x1000 gives h 540 and w 1080.
        if (h > bounds.y) {
            h = bounds.y;
            w = h * scale;
        }
        // The int casts truncate, so the result can be up to one pixel short of the exact fit.
        return new Point((int) w, (int) h);
    }

    // Converts the on-screen shape areas to bitmap coordinates
    private void syncShapeParams() {
        float scale;
        float newWidth;
        float newHeight;
        float newX;
        float newY;
        // The offset of half the size difference assumes scaling about the view's center. Example:
        // a view at x 100, 400 wide, scaleX 1.5 is drawn 600 wide starting at 100 + (400 - 600) /
        // 2 = 0.
        if (shapeType == ShapeLoader.ShapeType.WAIST || shapeType == ShapeLoader.ShapeType.HIPS) {
            newWidth = waistView.getWidth() * waistView.getScaleX();
            newHeight = waistView.getHeight() * waistView.getScaleY();
            newX = waistView.getX() + (waistView.getWidth() - newWidth) / 2.0f;
            newY = waistView.getY() + (waistView.getHeight() - newHeight) / 2.0f;
            // Both axes use the height ratio, which holds because mainView was fitted to the
            // image's aspect ratio. A 2000 px tall bitmap shown 1920 tall gives about 1.042, so
            // 600 on screen becomes 625 pixels. It needs originalBitmap to be non-null.
            scale = (float) originalBitmap.getHeight() / mainView.getHeight();
            waistView.regionWidth = (int) (newWidth * scale);
            waistView.regionHeight = (int) (newHeight * scale);
            waistView.regionX = (int) (newX * scale);
            waistView.regionY = (int) (newY * scale);
        } else if (shapeType == ShapeLoader.ShapeType.BREAST) {
            // Each oval is converted separately with the same center-scaled math, so the two
            // regions can differ in size and position.
            newWidth = firstOval.getWidth() * firstOval.getScaleX();
            newHeight = firstOval.getHeight() * firstOval.getScaleY();
            newX = firstOval.getX() + (firstOval.getWidth() - newWidth) / 2.0f;
            newY = firstOval.getY() + (firstOval.getHeight() - newHeight) / 2.0f;
            scale = (float) originalBitmap.getHeight() / mainView.getHeight();
            firstOval.regionWidth = (int) (newWidth * scale);
            firstOval.regionHeight = (int) (newHeight * scale);
            firstOval.regionX = (int) (newX * scale);
            firstOval.regionY = (int) (newY * scale);
            newWidth = secondOval.getWidth() * secondOval.getScaleX();
            newHeight = secondOval.getHeight() * secondOval.getScaleY();
            newX = secondOval.getX() + (secondOval.getWidth() - newWidth) / 2.0f;
            newY = secondOval.getY() + (secondOval.getHeight() - newHeight) / 2.0f;
            scale = (float) originalBitmap.getHeight() / mainView.getHeight();
            secondOval.regionWidth = (int) (newWidth * scale);
            secondOval.regionHeight = (int) (newHeight * scale);
            secondOval.regionX = (int) (newX * scale);
            secondOval.regionY = (int) (newY * scale);
        }
    }

    private SeekBar.OnSeekBarChangeListener progressListener = new SeekBar.OnSeekBarChangeListener() {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // fromUser is ignored, so programmatic changes such as the Done button's reset also
            // start a load.
            applyProgress(seekBar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };

    public void selectBodyType() {

        // Each branch sets the title, the shape type, and which overlays are visible; the hip and
        // waist types also swap the overlay image.
        if (sourceType.equalsIgnoreCase("BREAST")) {
            title = "Breast";
            shapeType = ShapeLoader.ShapeType.BREAST;
            firstOval.setVisibility(View.VISIBLE);
            secondOval.setVisibility(View.VISIBLE);
            waistView.setVisibility(View.GONE);
        } else if (sourceType.equalsIgnoreCase("HIP")) {
            title = "Hip";
            shapeType = ShapeLoader.ShapeType.HIPS;
            firstOval.setVisibility(View.GONE);
            secondOval.setVisibility(View.GONE);
            waistView.setVisibility(View.VISIBLE);
            waistView.setImageResource(R.drawable.hip);
        } else if (sourceType.equalsIgnoreCase("WEIST")) {
            title = "Weist";
            shapeType = ShapeLoader.ShapeType.WAIST;
            firstOval.setVisibility(View.GONE);
            secondOval.setVisibility(View.GONE);
            waistView.setVisibility(View.VISIBLE);
            waistView.setImageResource(R.drawable.waist);
        }
    }
}
