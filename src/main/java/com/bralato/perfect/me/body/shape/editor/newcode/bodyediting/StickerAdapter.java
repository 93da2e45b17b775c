/*
 * Shows sticker drawable ids as a strip of previews and reports each tap, with its position, to a
 * single StickerClickListener. setStickers copies the given ids into the adapter's own list and
 * refreshes the view, so later changes to the caller's list do not show. Every row is inflated
 * from the same layout.
 */
package com.bralato.perfect.me.body.shape.editor.newcode.bodyediting;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralato.perfect.me.body.shape.editor.R;

import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Created here and only cleared and refilled, so it never holds the caller's list object.
     */
    private ArrayList<Integer> stickers = new ArrayList<>();
    private StickerClickListener listener;

    public StickerAdapter(Context mContext) {
        this.context = mContext;
    }

    public void setStickers(List<Integer> stickers) {
        this.stickers.clear();
        this.stickers.addAll(stickers);
        notifyDataSetChanged();
    }

    public final int viewTypeItem = 0;
    public final int viewTypeHeader = 1;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_sticker_preview, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holderTmp, final int position) {
        StickerViewHolder holder = (StickerViewHolder) holderTmp;
        // Each entry is a drawable resource id, set directly on the row's image.
        holder.preview.setImageResource(stickers.get(position));
        holder.preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set are ignored.
                if (listener != null) {
                    // Passes the position bound here; EditingActivity uses it to index its own
                    // copy of the category list.
                    listener.onStickerClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return (this.stickers == null ? 0 : this.stickers.size());
    }

    public void setOnStickerClickListener(StickerClickListener listener) {
        this.listener = listener;
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {

        ImageView preview;

        public StickerViewHolder(View view) {
            super(view);
            preview = (ImageView) view.findViewById(R.id.iv_sticker_preview);
            view.setTag(view);
        }
    }
}
