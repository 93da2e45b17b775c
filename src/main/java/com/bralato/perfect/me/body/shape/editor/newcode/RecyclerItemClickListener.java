package com.bralato.perfect.me.body.shape.editor.newcode;

import android.view.View;

/**
 * Receives taps on the rows of a tool list.
 */
public interface RecyclerItemClickListener {

    void onItemClick(View view, int position);
}
