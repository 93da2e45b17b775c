package com.bralato.perfect.me.body.shape.editor.newcode;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.v4.content.AsyncTaskLoader;

/**
 * Builds the reshaped picture off the main thread. Every load starts from the original bitmap, so
 * slider steps do not add up: progress 0 (of 15) gives an unchanged copy, and more progress warps
 * the region(s) more. Pixels outside the region(s) are left as they are.
 */
public class ShapeLoader extends AsyncTaskLoader<Bitmap> {

    public enum ShapeType { WAIST, HIPS, BREAST }

    private static final int MAX_PROGRESS = 15;

    private final ShapeType shapeType;
    private final Bitmap original;
    private final int progress;
    private final Rect[] regions;

    /** WAIST or HIPS: one region, left, top, width, height in bitmap pixels. */
    public ShapeLoader(Context context, ShapeType shapeType, Bitmap original, Bitmap edited, int progress,
                       int x, int y, int width, int height) {
        super(context);
        this.shapeType = shapeType;
        this.original = original;
        this.progress = progress;
        this.regions = new Rect[]{new Rect(x, y, x + width, y + height)};
    }

    /** BREAST: two ovals, each given by the left, top, width, height of its bounding box. */
    public ShapeLoader(Context context, ShapeType shapeType, Bitmap original, Bitmap edited, int progress,
                       int left1, int top1, int width1, int height1,
                       int left2, int top2, int width2, int height2) {
        super(context);
        this.shapeType = shapeType;
        this.original = original;
        this.progress = progress;
        this.regions = new Rect[]{new Rect(left1, top1, left1 + width1, top1 + height1),
                new Rect(left2, top2, left2 + width2, top2 + height2)};
    }

    @Override
    public Bitmap loadInBackground() {
        if (original == null || original.isRecycled()) {
            return null;
        }
        Bitmap result = original.copy(Bitmap.Config.ARGB_8888, true);
        if (progress <= 0) {
            return result;
        }
        int w = original.getWidth();
        int h = original.getHeight();
        int[] src = new int[w * h];
        original.getPixels(src, 0, w, 0, 0, w, h);
        int[] dst = src.clone();
        // 0.5 at full progress: the centre samples from half as far out (or twice as far in).
        float strength = Math.min(progress, MAX_PROGRESS) / (float) MAX_PROGRESS * 0.5f;

        for (Rect region : regions) {
            Rect clip = new Rect(region);
            if (clip.isEmpty() || !clip.intersect(0, 0, w, h)) {
                continue;
            }
            if (shapeType == ShapeType.BREAST) {
                magnify(src, dst, w, h, region, clip, strength);
            } else {
                warpHorizontally(src, dst, w, h, clip, shapeType == ShapeType.WAIST ? strength : -strength);
            }
            // Only the region is written back.
            result.setPixels(dst, clip.top * w + clip.left, w, clip.left, clip.top, clip.width(), clip.height());
        }
        return result;
    }

    /**
     * Moves the region's content toward its vertical centre line (s > 0) or away from it (s < 0).
     * The shift is 0 at the region's edges and largest at the centre, with a sine profile over the
     * rows, so the edges stay continuous.
     */
    private static void warpHorizontally(int[] src, int[] dst, int w, int h, Rect r, float s) {
        float cx = (r.left + r.right) / 2f;
        float half = r.width() / 2f;
        for (int y = r.top; y < r.bottom; y++) {
            float rowStrength = s * (float) Math.sin(Math.PI * (y - r.top + 0.5f) / r.height());
            for (int x = r.left; x < r.right; x++) {
                float u = (x + 0.5f - cx) / half;
                float a = Math.abs(u);
                float srcU = Math.max(-1f, Math.min(1f, u * (1 + rowStrength * (1 - a))));
                dst[y * w + x] = sample(src, w, h, cx + srcU * half - 0.5f, y);
            }
        }
    }

    /**
     * Enlarges the oval's content about its centre: a pixel at normalized radius r samples from
     * radius r * (1 - s * (1 - r)), which leaves the oval's rim in place.
     */
    private static void magnify(int[] src, int[] dst, int w, int h, Rect oval, Rect clip, float s) {
        float cx = oval.exactCenterX();
        float cy = oval.exactCenterY();
        float rx = oval.width() / 2f;
        float ry = oval.height() / 2f;
        for (int y = clip.top; y < clip.bottom; y++) {
            for (int x = clip.left; x < clip.right; x++) {
                float dx = x + 0.5f - cx;
                float dy = y + 0.5f - cy;
                float r = (float) Math.hypot(dx / rx, dy / ry);
                if (r >= 1) {
                    continue;
                }
                float k = 1 - s * (1 - r);
                dst[y * w + x] = sample(src, w, h, cx + dx * k - 0.5f, cy + dy * k - 0.5f);
            }
        }
    }

    // Bilinear sample of an ARGB pixel array at (x, y), clamped to the picture.
    private static int sample(int[] px, int w, int h, float x, float y) {
        x = Math.max(0, Math.min(w - 1, x));
        y = Math.max(0, Math.min(h - 1, y));
        int x0 = (int) x;
        int y0 = (int) y;
        int x1 = Math.min(x0 + 1, w - 1);
        int y1 = Math.min(y0 + 1, h - 1);
        float fx = x - x0;
        float fy = y - y0;
        int top = mix(px[y0 * w + x0], px[y0 * w + x1], fx);
        int bottom = mix(px[y1 * w + x0], px[y1 * w + x1], fx);
        return mix(top, bottom, fy);
    }

    // Mixes two ARGB colours channel by channel, t = 0 giving a.
    private static int mix(int a, int b, float t) {
        if (t == 0 || a == b) {
            return a;
        }
        int c = 0;
        for (int shift = 0; shift < 32; shift += 8) {
            int ca = (a >>> shift) & 0xff;
            int cb = (b >>> shift) & 0xff;
            c |= ((int) (ca + (cb - ca) * t + 0.5f) & 0xff) << shift;
        }
        return c;
    }
}
