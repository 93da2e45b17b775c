/*
 * Static holder for the loaded bitmap, whose height bounds the bottom divider.
 */
package com.bralato.perfect.me.body.shape.editor.newcode.bodyslimandtall;

import android.graphics.Bitmap;

public class TempImageHolder {

	public static Bitmap sharedBitmap;
	public static String tempFileName	=	 "tmp.png";

}
