package com.bralato.perfect.me.body.shape.editor.newcode;

import android.graphics.PointF;

/**
 * A 2D vector with the angle helper the pinch gesture needs.
 */
public class Vector2D extends PointF {

    public Vector2D() {
        super();
    }

    /**
     * The signed angle in degrees that turns a onto b.
     */
    public static float angleBetween(Vector2D a, Vector2D b) {
        return (float) Math.toDegrees(Math.atan2(b.y, b.x) - Math.atan2(a.y, a.x));
    }
}
