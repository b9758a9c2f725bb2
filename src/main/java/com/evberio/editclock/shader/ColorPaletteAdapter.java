/*
 * Shows a list of ColorOption entries in a RecyclerView, one swatch per entry, and highlights the
 * selected one. Each row is inflated at a third of the screen width, and when it is bound its
 * swatch bitmap is drawn fresh from the entry's ColorFill. The adapter's context is captured in
 * createPaletteViewHolder and then used in bind, so a holder must be created before any row is
 * bound. A tap sends the adapter position to the listener, then moves the highlight by updating
 * selectedPosition and rebinding every row.
 */
package com.evberio.editclock.shader;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evberio.editclock.MainActivity;
import com.evberio.editclock.R;
import com.evberio.editclock.customui.CustomRelativeLayout;

import java.util.ArrayList;

/**
 * HOW TO USE:
 *
 * 1) Instantiate with list of ColorOption to load in your palette.
 *
 * 2) Connect your onItemClick listener
 *
 * 3) (optional) Set the initial selected position with setSelectedPosition()
 */
public class ColorPaletteAdapter extends RecyclerView.Adapter {
    /**
     * When this is null, taps neither report anything nor move the highlight.
     */
    private OnItemClickListener listener;
	
    /**
     * Set from the parent in createPaletteViewHolder and used in bind to measure and draw
     * swatches.
     */
    private Context context;
	
    /**
     * Compared with each row's position in bind, so only the row whose position equals this value
     * is highlighted. It starts at 0, the first entry.
     */
    private int selectedPosition=0;
    
    /**
     * The list passed in is kept and read from directly, so item count, names and fills follow
     * that list.
     */
    private ArrayList<ColorOption> items;
   
    public ColorPaletteAdapter(ArrayList<ColorOption> items) {
        this.items = items;
    }
    
    /**
     * getDimension already returns pixels. For example, 48dp at density 2.0 gives 96.
     */
    private float getPaletteSize(Context context) {
        final Resources res = context.getResources();
        return res.getDimension(R.dimen.color_palette_size);
    }
    
    @Override
    public int getItemCount() {
        return items.size();
    }
    
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createPaletteViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bind((PaletteViewHolder) holder, position);
    }
    
    /**
     * Draws into a new square ARGB_8888 bitmap each call. The side comes from the palette size
     * truncated to int, so 96.0 gives 96.
     */
    public Bitmap createSwatch(Context context, ColorFill cf) {
		final int sizePx = (int) getPaletteSize(context);
        Bitmap bitmap = Bitmap.createBitmap(sizePx, sizePx,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        final Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);

        if(cf.getType() == ColorFill.TYPE_FLAT) {
        	paint.setColor(cf.getSolidColor());
        } else if(cf.getType() == ColorFill.TYPE_GRAD) {
        	// A horizontal gradient from x 0 to the full width, clamped at the edges.
        	paint.setShader(new LinearGradient (0, 0, sizePx, 0, cf.getGradientStart(), cf.getGradientEnd(), Shader.TileMode.CLAMP));
        } else {
			// The first and last colours are the same, so the sweep joins up seamlessly after a
			// full turn. Passing null positions spaces the colours evenly around the centre.
			int[] sweepGradientColors = {Color.rgb(176, 39, 255),
	        		Color.rgb(130, 127, 255),
					Color.rgb(127, 220, 255),
					Color.rgb(133, 255, 124),
					Color.rgb(255, 253, 189),
					Color.rgb(255, 121, 143),
          Color.rgb(176, 39, 255),};
			paint.setShader(new SweepGradient(sizePx/2,sizePx/2,sweepGradientColors, null));
        }
        
        // The test is on the alpha of solidColor, which is 0 for a transparent flat fill. It is
        // also 0 for gradient and sweep fills, whose solidColor is never set. The X is drawn
        // before the fill shape, so it only stays visible where the fill paint is see-through.
        if(Color.alpha(cf.getSolidColor()) == Color.alpha(Color.TRANSPARENT)) {
        	// draw an X
        	
        	Paint xPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        	xPaint.setColor(Color.WHITE);
        	xPaint.setStrokeWidth(16);
        	xPaint.setStrokeCap(Paint.Cap.ROUND);
        	
        	// At a side of 96, xSize is 16, so both strokes run between 32 and 64 on each axis
        	// around the centre at 48, each 16 px wide with round caps.
        	int xSize = sizePx/6;
        	
        	canvas.drawLine(sizePx/2-xSize, sizePx/2-xSize, sizePx/2+xSize, sizePx/2+xSize, xPaint);
        	canvas.drawLine(sizePx/2+xSize, sizePx/2-xSize, sizePx/2-xSize, sizePx/2+xSize, xPaint);
        }
        
        // Round swatch with a square bottom-right corner
        canvas.drawCircle(sizePx/2, sizePx/2, sizePx/2, paint);
        // With a side of 96, the circle has radius 48 at (48, 48), and this rectangle fills the
        // bottom-right quadrant from (48, 48) to (96, 96).
        canvas.drawRect(sizePx/2, sizePx/2, sizePx, sizePx, paint);
        
        return bitmap;
    }
    
    /**
     * The layout's root must be a CustomRelativeLayout, because PaletteViewHolder casts the item
     * view to it. Each row is set to a third of the screen width, so a screen 1080 px wide gives
     * rows 360 px wide and about three swatches on screen.
     */
    public PaletteViewHolder createPaletteViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View v = LayoutInflater.from(parent.getContext())
                          .inflate(R.layout.custom_item, parent, false);
        ViewGroup.LayoutParams params = v.getLayoutParams();
        params.width = (MainActivity.getScreenWidth(parent.getContext())/3);
        v.setLayoutParams(params);
        return new PaletteViewHolder(v);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    /**
     * Every row is rebound, so the old highlight is cleared and the new one is set. A value
     * outside the list's range leaves no row highlighted.
     */
    public void setSelectedPosition(int i) {
        this.selectedPosition = i;
        for(int k=0;k < items.size();++k) 
        		notifyItemChanged(k);
    }
    
    /**
     * A new swatch bitmap is drawn on every bind, and the highlight is set on or off explicitly,
     * so a recycled holder never keeps an old state.
     */
    public void bind(PaletteViewHolder holder, int position) {
    	holder.icon.setImageBitmap(createSwatch(context, items.get(position).getColor()));
		
		if(selectedPosition == position)
				holder.swatch.setHighlight(true);
		else
				holder.swatch.setHighlight(false);
		
        holder.label.setText(items.get(position).getName());
    }
    
    /**
     * Caches the row's highlight container, label and icon views, and handles taps on the whole
     * row.
     */
    public class PaletteViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private CustomRelativeLayout swatch;
        public TextView label;
        public View itemView;
        public ImageView icon;
        
        public PaletteViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            swatch = (CustomRelativeLayout) itemView;
            label = itemView.findViewById(R.id.item_label);
						// MainActivity.appTypeface is applied to the label when the holder is
						// created.
						label.setTypeface(MainActivity.appTypeface);
						icon = itemView.findViewById(R.id.item_icon);			
            itemView.setOnClickListener(this);
        }

        /**
         * The listener sees the adapter position before the highlight moves. Every row is then
         * rebound both before and after selectedPosition changes to the tapped row's layout
         * position.
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
            		listener.onItemClick(v, getAdapterPosition());
                
								for(int i=0;i < items.size();++i) {
									ColorPaletteAdapter.this.notifyItemChanged(i);
								}
            		selectedPosition = getLayoutPosition();
								for(int i=0;i < items.size();++i) {
									ColorPaletteAdapter.this.notifyItemChanged(i);
								}
            		
            		v.invalidate();
            }
        }
    }
    
    /**
     * Receives the tapped row's view and its adapter position, which indexes the list given to the
     * constructor.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }
}
