package com.bralato.perfect.me.body.shape.editor.newcode;

import android.graphics.PointF;

/**
 * A 2D vector with the angle helper the pinch gesture needs.
 */
public class Vector2D extends PointF {

    public Vector2D() {
        super();
    }

    public Vector2D(float x, float y) {
        super(x, y);
    }

    /**
     * The signed angle in degrees that turns a onto b.
     */
    public static float angleBetween(Vector2D a, Vector2D b) {
        Vector2D u = normalized(a);
        Vector2D v = normalized(b);
        return (float) Math.toDegrees(Math.atan2(v.y, v.x) - Math.atan2(u.y, u.x));
    }

    private static Vector2D normalized(Vector2D p) {
        float length = (float) Math.hypot(p.x, p.y);
        return length == 0 ? new Vector2D() : new Vector2D(p.x / length, p.y / length);
    }
}
