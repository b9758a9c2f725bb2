/*
 * RecyclerView adapter that shows ToolItem icons with labels and reports taps. onCreateViewHolder
 * inflates custom_item, sizes each tile to a half or a third of the screen width, and wraps it in
 * a ToolViewHolder whose click handler calls the registered ItemClickListener. When highlighting
 * is enabled, the adapter keeps one selected position, set either by a tap or by
 * setSelectedPosition, and bindItem lights only that tile through its root CustomRelativeLayout.
 * Every change of selection rebinds all items, so the previously selected tile loses its
 * highlight.
 */
package com.evberio.editclock;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberio.editclock.customui.CustomRelativeLayout;

import java.util.ArrayList;

public class ToolAdapter extends RecyclerView.Adapter {
    private ArrayList<ToolItem> items;
    private ItemClickListener itemClickListener;
    private Context context;
    private boolean highlightEnabled = false;
    /**
     * -1 matches no position, so until a selection is made every tile binds unhighlighted.
     */
    private int selectedPosition = -1;

    public ToolAdapter(ArrayList<ToolItem> itemsList) {
        items = itemsList;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public ToolViewHolder createItemView(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View adapterLayout = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_item, parent, false);
        ViewGroup.LayoutParams params = adapterLayout.getLayoutParams();
        // Example: a 1080 px wide screen gives 540 px tiles when there are two items, and 360 px
        // tiles for any other count, including one or four.
        int width = MainActivity.getScreenWidth(parent.getContext());

        // The size is read when each view is inflated. The list is kept by reference rather than
        // copied, so a later change in its size affects only views created after that change.
        if (items.size() == 2) {
            params.width = width / 2;
        } else {
            params.width = width / 3;
        }

        adapterLayout.setLayoutParams(params);

        return new ToolViewHolder(adapterLayout);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((ToolViewHolder) holder, position);
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        itemClickListener = listener;
    }

    public void bindItem(ToolViewHolder holder, int position) {
        holder.iconView.setImageResource(items.get(position).getIconResId());
        holder.labelView.setText(items.get(position).getLabel());

        // When highlighting is disabled, the highlight state is never touched, so a recycled view
        // keeps whatever state it last had.
        if (highlightEnabled) {
            if (selectedPosition == position) {
                holder.highlightLayout.setHighlight(true);
            } else {
                holder.highlightLayout.setHighlight(false);
            }
        }
    }

    public void setHighlightEnabled(boolean value) {
        highlightEnabled = value;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemView(parent, viewType);
    }

    public void setSelectedPosition(int value) {
        selectedPosition = value;

        // Rebinding every item, rather than only the old and new positions, clears the previous
        // tile without tracking which one it was. The cost grows with the number of items.
        for (int i= 0; i < items.size(); i++) {
            notifyItemChanged(i);
        }
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        public TextView labelView;
        public ImageView iconView;
        public View rootView;
        private CustomRelativeLayout highlightLayout;

        public ToolViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            // This cast requires custom_item's root view to be a CustomRelativeLayout; any other
            // root type throws ClassCastException here.
            highlightLayout = (CustomRelativeLayout) itemView;
            labelView = itemView.findViewById(R.id.item_label);
            labelView.setTypeface(MainActivity.bodyFont);
            iconView = itemView.findViewById(R.id.item_icon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Without a registered listener, a tap does nothing at all, not even update the
            // selection.
            if (itemClickListener != null) {
                // getAdapterPosition returns RecyclerView.NO_POSITION, which is -1, when the item
                // has been removed but the layout has not yet been updated, so the listener must
                // handle -1.
                itemClickListener.onItemClick(v, getAdapterPosition());

                if (highlightEnabled) {
                    // Redraw all the items to deactivate them
                    for (int i = 0; i < items.size(); i++) {
                        ToolAdapter.this.notifyItemChanged(i);
                    }

                    // The selection uses the layout position, meaning the position as currently
                    // drawn, while the listener above received the adapter position.
                    selectedPosition = getLayoutPosition();

                    // Redraw all the items to activate them
                    for (int i = 0; i < items.size(); i++) {
                        ToolAdapter.this.notifyItemChanged(i);
                    }
                }

                v.invalidate();
            }
        }
    }

    public interface ItemClickListener {
        public void onItemClick(View view, int position);
    }
}
