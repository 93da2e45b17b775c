/*
 * Feeds the tool rows of a RecyclerView from its own list of StickerItem entries and forwards row
 * taps to a single RecyclerItemClickListener. setItems replaces the list and rebinds;
 * onCreateViewHolder inflates row_menu, and the holder looks up its icon and name views once;
 * onBindViewHolder fills them and attaches a click handler that carries the row's position.
 */
package com.bralato.perfect.me.body.shape.editor.newcode;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralato.perfect.me.body.shape.editor.R;
import com.bralato.perfect.me.body.shape.editor.newcode.model.StickerItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list of editing tools. Each row shows the item's icon and name.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.MenuViewHolder> {

    private Context context;
    /**
     * Owned by the adapter: setItems copies into it, so later changes to the caller's list do not
     * reach the rows until setItems is called again.
     */
    private ArrayList<StickerItem> items = new ArrayList<>();
    private RecyclerItemClickListener listener;

    public StickerAdapter(Context mContext) {
        this.context = mContext;
    }

    /**
     * Copies the items into its own list and rebinds every row.
     */
    public void setItems(List<StickerItem> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * May be called before or after binding, because each click handler reads the field only when
     * a tap arrives.
     */
    public void setItemClickListener(RecyclerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MenuViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_menu, parent, false);
        return new MenuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MenuViewHolder holder, final int position) {
        StickerItem item = items.get(position);
        holder.icon.setImageResource(item.getDrawable());
        holder.name.setText(item.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MenuViewHolder extends RecyclerView.ViewHolder {

        ImageView icon;
        TextView name;

        public MenuViewHolder(View view) {
            super(view);
            // Looked up once per inflated row, so each bind only sets values and does not search
            // the row again.
            icon = (ImageView) view.findViewById(R.id.iv_menu_icon);
            name = (TextView) view.findViewById(R.id.tv_menu_name);
        }
    }
}
