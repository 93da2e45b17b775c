/*
 * Backs the horizontal swatch strip. It holds its own list of color ints, inflates
 * row_sticker_preview for each item, tints the row's image with that item's color, and reports
 * taps to a StickerClickListener along with the adapter position. setColors replaces the whole
 * list and refreshes the view. The listener is read when a tap happens, so it can be set before or
 * after binding.
 */
package com.bralato.perfect.me.body.shape.editor.newcode.haircolor;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralato.perfect.me.body.shape.editor.R;
import com.bralato.perfect.me.body.shape.editor.newcode.bodyediting.StickerClickListener;

import java.util.ArrayList;
import java.util.List;

public class HairColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Private copy filled by setColors; it starts empty and is never reassigned, so the item count
     * is simply its size.
     */
    private ArrayList<Integer> hairColors = new ArrayList<>();
    private StickerClickListener itemClickListener;
    private Context context;

    public HairColorAdapter(Context context) {
        this.context = context;
    }

    public void setColors(List<Integer> colors) {
        // Clearing first makes a second call replace the list rather than append to it; a null
        // argument makes addAll throw.
        this.hairColors.clear();
        hairColors.addAll(colors);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View preview = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker_preview, parent, false);
        return new PreviewHolder(preview);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PreviewHolder previewHolder = (PreviewHolder) holder;
        int color = hairColors.get(position);
        // setColorFilter with a single int tints the image with that color in SRC_ATOP mode, so
        // the swatch shows the color inside the icon's opaque shape.
        previewHolder.previewImage.setColorFilter(color);

        // The reported position is the one this row was bound with, captured in the final
        // parameter.
        previewHolder.previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no listener set, taps on a swatch are ignored.
                if(itemClickListener != null) {
                    itemClickListener.onStickerClick(view, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return hairColors == null ? 0 : hairColors.size();
    }



    public void setOnItemClickListener(StickerClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    public class PreviewHolder extends RecyclerView.ViewHolder {
        ImageView previewImage;


        public PreviewHolder(View itemView) {
            super(itemView);
            previewImage = (ImageView) itemView.findViewById(R.id.iv_sticker_preview);
            itemView.setTag(itemView);


        }
    }


}
