/*
 * Callback for a tap on a sticker preview, carrying the view and its adapter position.
 */
package com.bralato.perfect.me.body.shape.editor.newcode.bodyediting;

import android.view.View;

public interface StickerClickListener {

    void onStickerClick(View v, int position);
}
