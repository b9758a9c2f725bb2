/*
 * Supplies the font picker: FontRegistry builds a fixed list of FontItem entries (asset file name
 * plus display label) and loads typefaces from app assets, and FontAdapter turns that list into
 * RecyclerView rows. Each row shows the label in the app typeface and a random sample word drawn
 * in the row's own font. A row click is passed to the registered listener; with highlighting on,
 * the adapter also records the clicked position and rebinds every row so only the selected one is
 * highlighted. The adapter keeps a Context captured when it creates its first holder, and bind
 * relies on it to load typefaces.
 */
package com.evberio.editclock.font;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evberio.editclock.MainActivity;
import com.evberio.editclock.R;
import com.evberio.editclock.customui.CustomRelativeLayout;

import java.util.ArrayList;
import java.util.Random;

/**
 * Binds a list of FontItem to rows, keeping the optional selection highlight state shared between
 * the holders' click handler and bind.
 */
public class FontAdapter extends RecyclerView.Adapter {

    // Define listener member variable
    private OnItemClickListener listener;

    /**
     * While false, bind never touches a row's highlight, and clicks do not change
     * selectedPosition.
     */
    private boolean highlightEnabled = false;
    /**
     * Index of the highlighted row; -1 matches no position, since positions start at 0, so no row
     * is highlighted until a click or setSelectedPosition sets it.
     */
    private int selectedPosition = -1;

    // Define the listener interface
    public interface OnItemClickListener {
        void onItemClick(View itemView, int position);
    }

    // Define the method that allows the parent activity or fragment to define the listener
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Without a listener set, row clicks do nothing at all, including the highlight update in
        // onClick.
        this.listener = listener;
    }

    /**
     * Inner (non-static) class so its click handler can read the adapter's listener, items and
     * highlight fields.
     */
    public class FontViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View itemView;
        public TextView labelView;
        public TextView fontView;

        private CustomRelativeLayout highlightLayout;

        public FontViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;

            // The row layout's root view must be a CustomRelativeLayout, or this cast throws
            // ClassCastException.
            highlightLayout = (CustomRelativeLayout)itemView;
            labelView = itemView.findViewById(R.id.item_label);
            // The label always uses the shared app typeface; only fontView gets the row's own
            // font, in bind.
            labelView.setTypeface(MainActivity.appTypeface);
            fontView = itemView.findViewById(R.id.item_font);
            // The holder itself handles clicks on the whole row.
            itemView.setOnClickListener(this);
        }

        // Handles the row being being clicked
        @Override
        public void onClick(View view) {
            if( listener != null ) {
               // getAdapterPosition can return RecyclerView.NO_POSITION (-1) if the row is being
               // removed, and the listener receives it unchanged.
               listener.onItemClick(view, getAdapterPosition());
                if( highlightEnabled ) {
                    int i;

                    // Each notifyItemChanged call only schedules a rebind, so the rebinds run
                    // after selectedPosition has been set below and bind sees the new selection;
                    // each rebind also picks a fresh random sample word.
                    for (i = 0; i < items.size(); i++) {
                        FontAdapter.this.notifyItemChanged(i);
                    }
                    // Uses the layout position, which can differ from the adapter position passed
                    // to the listener while adapter changes are still pending.
                    selectedPosition = getLayoutPosition();
                    for (i = 0; i < items.size(); i++) {
                        FontAdapter.this.notifyItemChanged(i);
                    }

                }
                view.invalidate();
            }
        }


    }

    /**
     * The caller's list, held by reference: getItemCount and bind read its current size and
     * contents each time.
     */
    private ArrayList<FontItem> items;

    private Context context;

    public FontAdapter(ArrayList<FontItem> items) {
        this.items = items;
    }

    /**
     * Returns a value in [min, max] inclusive; for example randomInt(0, 48) gives 0 to 48. max
     * must be at least min, or nextInt gets a bound of zero or less and throws
     * IllegalArgumentException.
     */
    public static int randomInt(int min, int max) {

        Random rand = new Random();

        // nextInt is normally exclusive of the top value,
        // so add 1 to make it inclusive
        return rand.nextInt((max - min) + 1) + min;
    }

    /**
     * Picks one sample word at random, so the same row can show a different word each time it is
     * rebound.
     */
    private String randomWord() {

        String words[] = new String[] {
            "California","Everything","Aboveboard","Washington","Basketball",
            "Weathering","Characters","Literature","Perfection","Volleyball",
            "Homecoming","Technology","Watermelon","Appreciate","Relaxation",
            "Convection","Strawberry","Television","Silhouette","Friendship",
            "University","Cinderella","Confidence","Restaurant","Blackboard",
            "Helicopter","Skateboard","Lightboard","Antarctica","wilderness",
            "diabolical","reciprocal","absolution","rainforest","trampoline",
            "vegetables","expression","tambourine","innovation","elementary",
            "conference","accomplish","instrument","ubiquitous","mozzarella",
            "difference","accelerate","everywhere","breathless"
        };

        // The bounds 0 and length - 1 keep the index inside the array.
        int i = randomInt(0, words.length -1 );
        return words[i];
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    // Create a holder for one font row
    public FontViewHolder createFontViewHolder(ViewGroup parent, int viewType) {
        // Kept for bind, which needs it to load typefaces. Binding before any holder is
        // created would pass a null context.
        context = parent.getContext();
        // Inflated with attachToRoot false, as RecyclerView attaches the row itself.
        View rowView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.custom_font_item, parent, false);
        return new FontViewHolder(rowView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createFontViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates FontViewHolder.
        bind( (FontViewHolder)holder, position );
    }

    public void bind(FontViewHolder holder, int position) {

        holder.fontView.setText(randomWord());


        // A typeface is created from the asset on every bind, with no caching.
        Typeface tf = FontRegistry.loadTypeface( context, items.get(position).getFileName());

        holder.fontView.setTypeface(tf);
        holder.labelView.setText(items.get(position).getLabel());

        // When highlighting is off, the layout's highlight state is left as it was, including on
        // recycled rows.
        if( highlightEnabled ) {
            if( selectedPosition == position ) {
                holder.highlightLayout.setHighlight(true);
            }
            else {
                holder.highlightLayout.setHighlight(false);
            }
        }
    }


    public void setHighlightEnabled(boolean enabled ) {
        highlightEnabled = enabled;
    }

    /**
     * Lets the owner preselect a row, for example from FontRegistry.indexOfFont; -1 clears the
     * highlight.
     */
    public void setSelectedPosition(int index ) {
        int i;
        selectedPosition = index;

        // make sure the change is made
        for( i = 0; i < items.size(); i++ ) {
            // Rebinds every row so both the old and the new selection redraw their highlight.
            notifyItemChanged(i);
        }

    }

}
