/*
 * Lets the user mark a vertical band of a loaded photo with two draggable thumbs, then narrows
 * that band with a seek bar and saves the composed result. onCreate loads the bitmap into the
 * shared EditorState and Activity_Option fields, initCompareViews binds views and handlers, and
 * setupViews sizes the layouts and places the thumbs once the preview is measured. The thumb
 * listeners write static cut positions that onClick reads when Done is tapped, splitting a capture
 * of the preview into left, middle and right strips. onProgressChanged then redraws the middle
 * strip narrower, and the apply button captures the layout and saves it through SaveImageTask
 * before finishing with RESULT_OK.
 */
package com.bralato.perfect.me.body.shape.editor.newcode.bodyslimandtall;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.bralato.perfect.me.body.shape.editor.Activity_Option;
import com.bralato.perfect.me.body.shape.editor.BitmapHelper;
import com.bralato.perfect.me.body.shape.editor.EditorState;
import com.bralato.perfect.me.body.shape.editor.R;
import com.bralato.perfect.me.body.shape.editor.ads.AdManager;
import com.bralato.perfect.me.body.shape.editor.newcode.view.CustomTextView;

/**
 * Activity for performing slim and trim effects on body images.
 * Allows users to adjust the slim and trim parameters using sliders.
 */
public class ActivitySlimTrim extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    // Screen dimensions
    int screenWidth;
    int screenHeight;

    // UI components
    RelativeLayout captureLayout;

    // Drag state
    private int dragOffsetX;
    /**
     * dragOffsetX and this field are set on ACTION_DOWN to the gap between the finger's raw
     * position and the thumb's margins, so a move keeps the same point of the thumb under the
     * finger. Both thumb listeners share them and each press resets them; only the X offset is
     * used when moving.
     */
    private int dragOffsetY;

    // Display metrics
    DisplayMetrics displayMetrics;

    LinearLayout editorLayout;
    SeekBar seekBar;
    ImageView imageView;
    ImageView previewImage;
    Bitmap sourceBitmap;

    // Thumb bounds
    public static int leftThumbMargin;
    /**
     * These statics hold positions shared by the thumb listeners, onClick and onProgressChanged.
     * Being static, they outlive one activity instance and other classes can read them. Their
     * initial values are replaced in setupViews before any drag.
     */
    public static int rightThumbMargin = 50;
    public static int rightBound = 250;

    // Thumb images
    ImageView leftDragHandle;
    ImageView rightDragHandle;

    // Crop coordinates
    public static int leftCutX = 150;
    /**
     * The two cut columns onClick uses to split the image; each thumb listener keeps its cut equal
     * to its own left margin.
     */
    public static int rightCutX = 180;

    LinearLayout compareLayout;

    // UI components
    Bitmap middleStrip;
    ImageView centerImage;
    int progress;
    /**
     * Stays -1 until a call to onProgressChanged gets through without an exception; after that it
     * holds the last progress that produced a squeezed strip.
     */
    int lastProgress = -1;
    RelativeLayout.LayoutParams cropLayoutParams;
    int rightMargin;
    ImageView faceView;
    RelativeLayout leftThumb;
    RelativeLayout rightThumb;
    Rect centerRect;
    /**
     * Upper limit, exclusive, for the right thumb's left margin in rightThumbTouchListener; set in
     * setupViews from the bitmap width.
     */
    int maxRight;
    Bitmap croppedBitmap;
    LottieAnimationView loadingAnimation;
    RelativeLayout captureArea;
    /**
     * Set to true in onClick once Done has split the image into strips.
     */
    boolean isCropped;
    CustomTextView doneButton;
    RelativeLayout cropperLayout;
    FrameLayout sliderFrame;
    ImageView showcaseView;

    /**
     * cropTop, cropWidth and cropHeight place and size faceView and the region copied into
     * croppedBitmap; onClick raises each to at least 1 before using them.
     */
    public static int cropTop;
    public static int cropWidth;
    public static int cropHeight;

    /**
     * initCompareViews replaces this with the left margin that would center sourceBitmap on
     * screen; 10 remains when the bitmap is null or at most one pixel wide.
     */
    int horizontalOffset = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.slim_trim);

        displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        // The working bitmap is reloaded from the saved path on every creation, and both shared
        // references point at the same object.
        Activity_Option.selectedBitmap = new BitmapHelper(getApplicationContext()).loadBitmap(BitmapHelper.savedPath);
        EditorState.previewBitmap = Activity_Option.selectedBitmap;

        screenHeight = displayMetrics.heightPixels;
        screenWidth = displayMetrics.widthPixels;
        // The screen size is stored in EditorState, where initCompareViews reads the width back.
        EditorState.screenWidth = screenWidth;
        EditorState.screenHeight = screenHeight;
        EditorState.isProcessing = true;

        sourceBitmap = EditorState.previewBitmap;

        // initCompareViews must run first: it binds leftThumb and rightThumb, which setupViews
        // dereferences at once, and it reads sourceBitmap, which is assigned just above.
        initCompareViews();
        setupViews();
    }

    private void setupViews() {

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inJustDecodeBounds = true;
        maxRight = sourceBitmap.getWidth() - bitmapOptions.outWidth / 2;

        leftThumb.setOnTouchListener(leftThumbTouchListener);
        rightThumb.setOnTouchListener(rightThumbTouchListener);

        FrameLayout.LayoutParams leftThumbParams = (FrameLayout.LayoutParams) leftThumb.getLayoutParams();
        // Both thumb margins are first read from the layout; the pre-draw listener further down
        // overwrites them once the preview has a measured width.
        leftThumbMargin = leftThumbParams.leftMargin;
        leftCutX = leftThumbMargin;

        sliderFrame = (FrameLayout) findViewById(R.id.slider);

        FrameLayout.LayoutParams rightThumbParams = (FrameLayout.LayoutParams) rightThumb.getLayoutParams();
        rightThumbMargin = rightThumbParams.leftMargin;
        // rightBound feeds the right thumb's lower drag limit, rightBound - 20.
        rightBound = rightThumbMargin + cropWidth;

        imageView = (ImageView) findViewById(R.id.image);
        previewImage = (ImageView) findViewById(R.id.imageView1);
        faceView = (ImageView) findViewById(R.id.imageViewFace);

        EditorState.previewBitmap = Activity_Option.selectedBitmap;
        cropperLayout = (RelativeLayout) findViewById(R.id.rl_cropper);

        // Width and height gaps in pixels, and each as a whole percent of the screen. Example:
        // screen 1080 x 1920 with an 800 x 1200 bitmap gives widthDiff 280 (25%) and heightDiff
        // 720 (37%). A bitmap larger than the screen makes both values negative and shrinks the
        // layout.
        int widthDiff = screenWidth - EditorState.previewBitmap.getWidth();
        int widthMarginPercent = widthDiff * 100 / screenWidth;

        int heightDiff = screenHeight - EditorState.previewBitmap.getHeight();
        int heightMarginPercent = heightDiff * 100 / screenHeight;

        // Taller-than-wide bitmaps take this branch. With the numbers above, the cropper becomes
        // 837 wide and 1920 tall (the full screen height), and the image view's top margin is also
        // 1920.
        if (EditorState.previewBitmap.getHeight() > EditorState.previewBitmap.getWidth()) {
            cropLayoutParams = (RelativeLayout.LayoutParams) cropperLayout.getLayoutParams();
            cropLayoutParams.width = EditorState.previewBitmap.getWidth() + heightMarginPercent;
            cropLayoutParams.height = EditorState.previewBitmap.getHeight() + heightDiff;

            FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            imageLayoutParams.setMargins(0, EditorState.previewBitmap.getHeight() + heightDiff, 0, 0);
            imageView.setLayoutParams(imageLayoutParams);
            cropLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            cropperLayout.setLayoutParams(cropLayoutParams);

            previewImage.setImageBitmap(EditorState.previewBitmap);

            // Only this branch resizes the slider frame, and it waits 500 ms so previewImage has
            // had time to be laid out; before its first layout getWidth and getHeight return 0.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    final RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                            previewImage.getWidth(),
                            previewImage.getHeight());
                    params.addRule(RelativeLayout.CENTER_IN_PARENT);

                    sliderFrame.setLayoutParams(params);
                }
            }, 500L);
        } else {
            // Square or wide bitmaps take this branch. Example: screen width 1080 and a 1000 x 600
            // bitmap give widthDiff 80 and 7%, so the cropper is 1080 wide (the full screen width)
            // and 607 tall.
            cropLayoutParams = (RelativeLayout.LayoutParams) cropperLayout.getLayoutParams();
            cropLayoutParams.width = EditorState.previewBitmap.getWidth() + widthDiff;
            cropLayoutParams.height = EditorState.previewBitmap.getHeight() + widthMarginPercent;

            FrameLayout.LayoutParams imageLayoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
            imageLayoutParams.setMargins(0, EditorState.previewBitmap.getHeight() + widthMarginPercent, 0, 0);
            imageView.setLayoutParams(imageLayoutParams);
            cropLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            cropperLayout.setLayoutParams(cropLayoutParams);

            previewImage.setImageBitmap(EditorState.previewBitmap);
        }

        editorLayout = (LinearLayout) findViewById(R.id.llEditor);
        seekBar = (SeekBar) findViewById(R.id.seekBar1);
        seekBar.setOnSeekBarChangeListener(this);

        // The listener removes itself first, so the thumb placement runs only before the first
        // draw; returning true lets that draw go ahead.
        previewImage.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                previewImage.getViewTreeObserver().removeOnPreDrawListener(this);
                previewImage.getMeasuredHeight();
                int previewWidth = previewImage.getMeasuredWidth();

                FrameLayout.LayoutParams leftParams = (FrameLayout.LayoutParams) leftThumb.getLayoutParams();
                // This places the left thumb at one third and the right thumb at one half of the
                // preview width, and moves the static margins, cuts and drag bound read earlier in
                // setupViews there too.
                leftParams.leftMargin = previewWidth / 3;
                leftThumb.setLayoutParams(leftParams);
                leftThumbMargin = leftCutX = leftParams.leftMargin;

                FrameLayout.LayoutParams rightParams = (FrameLayout.LayoutParams) rightThumb.getLayoutParams();
                rightParams.leftMargin = previewWidth / 2;
                rightThumb.setLayoutParams(rightParams);
                rightThumbMargin = rightCutX = rightParams.leftMargin;
                rightBound = rightThumbMargin + cropWidth;
                return true;
            }
        });

        // The showcase overlay is shown on every start and hidden by a single tap on it.
        showcaseView = findViewById(R.id.showcase);
        showcaseView.setVisibility(View.VISIBLE);
        showcaseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showcaseView.setVisibility(View.GONE);
            }
        });
    }

    private void initCompareViews() {
        compareLayout = (LinearLayout) findViewById(R.id.lin_compare);
        leftThumb = (RelativeLayout) findViewById(R.id.thumbLeft);
        rightThumb = (RelativeLayout) findViewById(R.id.thumbRight);

        leftDragHandle = (ImageView) findViewById(R.id.thumbLeft11);
        rightDragHandle = (ImageView) findViewById(R.id.thumbLeft21);

        captureLayout = (RelativeLayout) findViewById(R.id.rl_capture);

        // Example: screen width 1080 and a bitmap 800 wide give 540 - 400 = 140.
        if (sourceBitmap != null && sourceBitmap.getWidth() > 1) {
            horizontalOffset = (EditorState.screenWidth / 2) - (sourceBitmap.getWidth() / 2);
        }

        doneButton = (CustomTextView) findViewById(R.id.btn_1);
        doneButton.setOnClickListener(this);

        loadingAnimation = (LottieAnimationView) findViewById(R.id.lottieAnimationView);
        loadingAnimation.setVisibility(View.GONE);

        // Holding a finger on the compare area shows the cropper and preview and hides the editor
        // controls; lifting the finger restores them. Returning true consumes ACTION_DOWN, which
        // the view needs in order to receive the later ACTION_UP.
        compareLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        cropperLayout.setVisibility(View.VISIBLE);
                        previewImage.setVisibility(View.VISIBLE);
                        editorLayout.setVisibility(View.GONE);
                        break;
                    case MotionEvent.ACTION_UP:
                        editorLayout.setVisibility(View.VISIBLE);
                        previewImage.setVisibility(View.INVISIBLE);
                        cropperLayout.setVisibility(View.INVISIBLE);
                        new AdManager().showAdWithChance(5);
                        break;
                }
                return true;
            }
        });

        setupButtons();
    }

    View.OnTouchListener leftThumbTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            final int rawX = (int) motionEvent.getRawX();
            final int rawY = (int) motionEvent.getRawY();

            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    leftDragHandle.setBackgroundResource(R.drawable.divider_slim2);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    // Example: the thumb's margin is 200 and the finger lands at raw x 260, so
                    // dragOffsetX is 60.
                    dragOffsetX = rawX - params.leftMargin;
                    dragOffsetY = rawY - params.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    leftDragHandle.setBackgroundResource(R.drawable.divider_slim2);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Continuing the example, a finger at raw x 300 gives newX 240, accepted only
                    // while 0 < 240 < rightThumbMargin - 30.
                    int newX = rawX - dragOffsetX;
                    // The left thumb stays right of 0 and at least 30 px left of rightThumbMargin,
                    // where the right thumb is. Moves outside the range are dropped, not clamped.
                    if (newX < rightThumbMargin - 30 && newX > 0) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        // The margin, the static leftThumbMargin and leftCutX move together, so
                        // the right thumb's limit and the later split always use the position
                        // shown on screen.
                        leftThumbMargin = newX;
                        layoutParams.leftMargin = newX;
                        leftCutX = leftThumbMargin;
                        view.setLayoutParams(layoutParams);
                    }
                    break;
            }
            return true;
        }
    };

    View.OnTouchListener rightThumbTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            final int rawX = (int) motionEvent.getRawX();
            final int rawY = (int) motionEvent.getRawY();

            switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    rightDragHandle.setBackgroundResource(R.drawable.divider_slim2);
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                    dragOffsetX = rawX - params.leftMargin;
                    dragOffsetY = rawY - params.topMargin;
                    break;
                case MotionEvent.ACTION_UP:
                    rightDragHandle.setBackgroundResource(R.drawable.divider_slim2);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Only the horizontal margin moves. Example: with rightBound 400 and
                    // leftThumbMargin 200, newX must be above 380, above 230 and below maxRight.
                    int newX = rawX - dragOffsetX;
                    // Example: preview 800 wide, thumb 40 wide, newX 780 gives an edge of 826, so
                    // the line below resets newX to 800 - 826 + 780 = 754, which is the preview
                    // width minus the thumb width minus 6.
                    int thumbRightEdge = newX + rightThumb.getWidth();
                    thumbRightEdge = thumbRightEdge + 6;

                    // Keep the thumb inside the preview image
                    if (thumbRightEdge > previewImage.getWidth()) {
                        newX = previewImage.getWidth() - thumbRightEdge + newX;
                    }

                    // Moves outside the range, or within 30 px of the left thumb, are ignored,
                    // leaving the thumb where it was. rightCutX and rightThumbMargin change;
                    // rightBound does not.
                    if (newX > rightBound - 20 && newX > leftThumbMargin + 30 && newX < maxRight) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        rightCutX = newX;
                        rightThumbMargin = newX;
                        layoutParams.leftMargin = newX;
                        view.setLayoutParams(layoutParams);
                    }
                    break;
            }
            return true;
        }
    };

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // fromUser is not checked, so changes made in code squeeze the strip just as drags do. A
        // progress above the strip width gives a negative width, which throws in the same way.
        this.progress = progress;
        try {
            // Progress removes that many pixels from the middle strip's width, squeezing it
            // horizontally.
            RectF rectF = new RectF(0, 0, this.middleStrip.getWidth() - this.progress, this.middleStrip.getHeight());
            // Example: a middle strip 200 wide and progress 40 give a 160-wide bitmap, with the
            // whole strip scaled into it through centerRect.
            final Bitmap squeezed = Bitmap.createBitmap((int) rectF.right, (int) rectF.bottom, Bitmap.Config.ARGB_8888);
            new Canvas(squeezed).drawBitmap(this.middleStrip, this.centerRect, rectF, null);
            this.centerImage.setImageBitmap(squeezed);
            // shift is half the removed width, 20 in the example, so faceView's left margin
            // becomes rightThumbMargin - 20.
            int shift = (this.middleStrip.getWidth() - squeezed.getWidth()) / 2;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cropWidth, cropHeight);
            layoutParams.topMargin = cropTop;
            layoutParams.leftMargin = rightThumbMargin - shift;
            faceView.setLayoutParams(layoutParams);

            // The params object was already handed to faceView above; these lines write the same
            // left margin again and add rightMargin to it.
            layoutParams.leftMargin = rightThumbMargin - shift;
            layoutParams.rightMargin = rightMargin;
            // Before Done, middleStrip is null. A progress equal to the strip width gives a
            // zero-width bitmap. Both cases throw and are swallowed, so nothing changes.
            lastProgress = progress;
        } catch (Exception e) {
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public void setupButtons() {
        // The apply button starts the save; the back button leaves without setting a result.
        ImageView Btn_DoneProcess = (ImageView) findViewById(R.id.tv_applay);
        CustomTextView tv_Tital = (CustomTextView) findViewById(R.id.tv_tital);
        ImageView Btn_Back = (ImageView) findViewById(R.id.iv_back);
        Btn_Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // This is the same rl_capture view that initCompareViews binds as captureLayout.
        captureArea = (RelativeLayout) findViewById(R.id.rl_capture);
        Btn_DoneProcess.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadingAnimation.setVisibility(View.VISIBLE);
                // The cache is enabled here so SaveImageTask can read captureArea's drawing cache
                // in its onPreExecute. It is turned off again in onImageSaved.
                captureArea.setDrawingCacheEnabled(true);
                // execute gets the String[] itself as its varargs array, which is why the cast to
                // String[] in doInBackground succeeds.
                new SaveImageTask().execute(new String[0]);
                new AdManager().showAdWithChance(5);

            }
        });
        tv_Tital.setText("Slim");
    }

    /**
     * Returns a new ARGB_8888 bitmap the size of source that shows only an oval inscribed in its
     * bounds, a circle when source is square, with the edge softened by a 5 px normal blur. The
     * oval is drawn first as the destination. SRC_IN then keeps each source pixel scaled by the
     * destination alpha, so the oval's red never shows and pixels outside it stay transparent.
     * source itself is not drawn on.
     */
    private Bitmap applyCircleMask(Bitmap source) {

        // Create a mutable bitmap with the same dimensions as the source
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, source.getWidth(), source.getHeight());
        final RectF rectF = new RectF(rect);

        // Set up the paint object
        paint.setAntiAlias(true);

        // Transparent background
        canvas.drawARGB(0, 0, 0, 0);

        // Opaque red fill for the mask shape
        paint.setColor(Color.RED);

        // Add a soft edge effect using MaskFilter
        paint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.NORMAL));

        // Draw the oval on the canvas
        canvas.drawOval(rectF, paint);

        // Clear the MaskFilter so it doesn't affect the image
        paint.setMaskFilter(null);

        // Keep only the source pixels that fall inside the oval
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        // Draw the source bitmap on the canvas with the mask applied
        canvas.drawBitmap(source, rect, rect, paint);

        return output;
    }

    @Override
    public void onClick(View view) {
        // Only the Done button, btn_1, is handled; any other id returns without doing anything.
        switch (view.getId()) {
            case R.id.btn_1:
                // Done is one-shot: the button hides itself, both thumbs and the preview
                // disappear, and the seek bar takes over.
                seekBar.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
                previewImage.setVisibility(View.GONE);
                rightThumb.setVisibility(View.GONE);
                leftThumb.setVisibility(View.GONE);

                // The drawing cache holds previewImage as drawn on screen, so the capture uses
                // view pixels, which are used directly as the cut columns below.
                previewImage.setDrawingCacheEnabled(true);
                EditorState.previewBitmap = Bitmap.createBitmap(previewImage.getDrawingCache());
                previewImage.setDrawingCacheEnabled(false);

                sourceBitmap = EditorState.previewBitmap;
                try {
                    sliderFrame.setVisibility(View.GONE);
                    cropperLayout.setVisibility(View.GONE);
                    editorLayout.setVisibility(View.VISIBLE);

                    this.isCropped = true;
                    int leftCut = leftCutX;
                    int rightCut = rightCutX;
                    // Both cuts are raised to at least 1 so the left strip is never zero pixels
                    // wide.
                    if (leftCut < 1) leftCut = 1;
                    if (rightCut < 1) rightCut = 1;

                    // Split the captured image into left, center and right strips at the two cut lines
                    Bitmap leftCropped = Bitmap.createBitmap(sourceBitmap, 0, 0, leftCut, sourceBitmap.getHeight());
                    this.middleStrip = Bitmap.createBitmap(sourceBitmap, leftCut, 0, rightCut - leftCut, sourceBitmap.getHeight());
                    this.centerRect = new Rect(0, 0, this.middleStrip.getWidth(), this.middleStrip.getHeight());
                    Bitmap rightCropped = Bitmap.createBitmap(sourceBitmap, rightCut, 0, sourceBitmap.getWidth() - rightCut, sourceBitmap.getHeight());

                    final ImageView leftImageView = (ImageView) findViewById(R.id.ivTop);
                    this.centerImage = (ImageView) findViewById(R.id.ivCenter);
                    final ImageView rightImageView = (ImageView) findViewById(R.id.ivBottom);
                    leftImageView.setImageBitmap(leftCropped);
                    centerImage.setImageBitmap(middleStrip);

                    rightImageView.setImageBitmap(rightCropped);

                    if (rightThumbMargin < 1) {
                        rightThumbMargin = 1;
                    }
                    if (rightBound < 1) {
                        rightBound = 1;
                    }
                    if (cropTop < 1) {
                        cropTop = 1;
                    }
                    if (cropWidth < 1) {
                        cropWidth = 1;
                    }
                    if (cropHeight < 1) {
                        cropHeight = 1;
                    }

                    // The face region starts at the right thumb's margin and cropTop. If it
                    // reaches past the captured image, createBitmap throws and the catch below
                    // runs.
                    croppedBitmap = Bitmap.createBitmap(EditorState.previewBitmap, rightThumbMargin, cropTop, cropWidth, cropHeight);

                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(cropWidth, cropHeight);
                    layoutParams.topMargin = cropTop;
                    layoutParams.leftMargin = rightThumbMargin;
                    faceView.setVisibility(View.VISIBLE);
                    faceView.setLayoutParams(layoutParams);

                    // faceView overlays the oval-masked copy at the same position it was copied
                    // from.
                    faceView.setImageBitmap(applyCircleMask(croppedBitmap));
                } catch (Exception e) {
                    Toast.makeText(this, "error. Please Correct the bounds and try again", Toast.LENGTH_SHORT).show();
                    onBackPressed();
                    return;
                }
                return;
            default:
                return;
        }
    }

    /**
     * Raw AsyncTask: onPreExecute grabs the capture on the UI thread, doInBackground saves it on a
     * worker thread, and onPostExecute, back on the UI thread, closes the screen.
     */
    private class SaveImageTask extends AsyncTask {
        /**
         * Set in onPreExecute from captureArea's drawing cache and read in saveImage.
         */
        Bitmap bitmap;

        @Override
        protected Object doInBackground(Object[] params) {
            return saveImage((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            onImageSaved((String) result);
        }

        protected String saveImage(String... params) {
            Log.e("TAG", "doInBackground: " + bitmap);
            BitmapHelper bitmapHelper = new BitmapHelper(getApplicationContext());

            // If the drawing cache gave null, the unedited selectedBitmap is saved instead, so a
            // save always happens.
            if (bitmap != null) {

                bitmapHelper.saveProfileImage(getApplicationContext(), bitmap);

            } else {
                bitmapHelper.saveProfileImage(getApplicationContext(), Activity_Option.selectedBitmap);
            }

            // The returned string only travels to onImageSaved through onPostExecute; its text is
            // not read.
            return "Executed";
        }

        protected void onImageSaved(String result) {
            // Release the drawing cache now that the image has been saved.
            captureArea.setDrawingCacheEnabled(false);
            // The loading animation stays visible for 1500 ms, then the activity finishes with
            // RESULT_OK for its caller.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadingAnimation.setVisibility(View.GONE);
                    setResult(RESULT_OK);
                    finish();
                }
            }, 1500);
        }

        @Override
        protected void onPreExecute() {
            // The capture draws the views, so it runs here on the UI thread.
            bitmap = captureArea.getDrawingCache();
        }
    }

}
