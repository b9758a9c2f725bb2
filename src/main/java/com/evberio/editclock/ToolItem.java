/*
 * Pairs an icon resource id with a label for one editor tool tile, and builds the fixed lists of
 * tiles that ToolAdapter shows. Each static list method takes a Context to resolve localized
 * labels from string resources and returns a new ArrayList, so changing one returned list does not
 * affect later calls. The order of the adds fixes each tool's position, which ToolAdapter passes
 * to its click listener. Inserting or reordering items therefore shifts positions for any code
 * that maps positions to tools.
 */
package com.evberio.editclock;

import android.content.Context;
import android.content.res.Resources;

import java.util.ArrayList;

public class ToolItem
{
    /**
     * label and iconResId are set only in the constructor and have getters but no setters, so a
     * tile's text and icon cannot change after it is built.
     */
    private String label;
    private String subtitle;
    private int iconResId;

    /**
     * The arguments come in the order label, then icon id, which is the reverse of the field
     * assignments below.
     */
    public ToolItem(String itemLabel, int imageResId)
    {
        iconResId = imageResId;
        label = itemLabel;
        subtitle = "";
    }

    /**
     * Delegates to buildTextItems, which resolves its labels through Resources.getString instead
     * of Context.getString; both calls return the same strings.
     */
    public static ArrayList<ToolItem> getTextItems(Context context)
    {
        return buildTextItems(context);
    }

    /**
     * Four entries: 0 none, 1 italic, 2 bold, 3 bold italic. Since the count is not two,
     * ToolAdapter gives each tile a third of the screen width.
     */
    public static ArrayList<ToolItem> getStyleItems(Context context)
    {
        ArrayList<ToolItem> items = new ArrayList<ToolItem>();

        items.add(new ToolItem(
                context.getString(R.string.none),
                R.drawable.ic_format_clear_white_48dp
        ));
        items.add(new ToolItem(
                context.getString(R.string.italic),
                R.drawable.ic_format_italic_white_48dp
        ));
        items.add(new ToolItem(
                context.getString(R.string.bold),
                R.drawable.ic_format_bold_white_48dp
        ));
        items.add(new ToolItem(
                context.getString(R.string.bold_italic),
                R.drawable.ic_mixed_format_white_48dp
        ));

        return items;
    }

    /**
     * Four shadow settings at fixed positions: 0 radius, 1 opacity, 2 horizontal, 3 vertical.
     */
    public static ArrayList<ToolItem> getShadowItems(Context context)
    {
        ArrayList<ToolItem> items = new ArrayList<ToolItem>();

        items.add(new ToolItem(
                context.getString(R.string.radius),
                R.drawable.ic_radius_white_48dp
        ));
        items.add(new ToolItem(
                context.getString(R.string.opacity),
                R.drawable.ic_opacity_white_48dp
        ));
        items.add(new ToolItem(
                context.getString(R.string.horizontal),
                R.drawable.ic_horizontal_white_48dp
        ));
        items.add(new ToolItem(
                context.getString(R.string.vertical),
                R.drawable.ic_vertical_white_48dp
        ));

        return items;
    }

    /**
     * Three entries: none, lines and dots. At a third of the screen width each, they add up to
     * exactly the screen width, for example 3 × 360 = 1080 px.
     */
    public static ArrayList<ToolItem> getTextureItems(Context context)
    {
        ArrayList<ToolItem> items = new ArrayList<ToolItem>();

        items.add(new ToolItem(
                context.getString(R.string.none),
                R.drawable.ic_not_interested_white_48dp
        ));
        items.add(new ToolItem(
                context.getString(R.string.lines),
                R.drawable.ic_texture_white_48dp
        ));
        items.add(new ToolItem(
                context.getString(R.string.dots),
                R.drawable.ic_dots_white_48dp
        ));

        return items;
    }

    /**
     * This is the only list with two items, the one case in which ToolAdapter widens each tile to
     * half the screen width, for example 540 px on a 1080 px screen.
     */
    public static ArrayList<ToolItem> getSizeColorItems(Context context)
    {
        ArrayList<ToolItem> items = new ArrayList<ToolItem>();

        items.add(new ToolItem(
                context.getString(R.string.size),
                R.drawable.ic_zoom_out_map_white_48dp
        ));
        items.add(new ToolItem(
                context.getString(R.string.color),
                R.drawable.ic_color_lens_white_48dp
        ));

        return items;
    }

    /**
     * Color, texture and opacity sit at positions 0 to 2. The color and texture icons are the same
     * drawables used in other lists, so these tiles differ from those only by their label and the
     * list they belong to.
     */
    public static ArrayList<ToolItem> getFillItems(Context context)
    {
        ArrayList<ToolItem> items = new ArrayList<ToolItem>();

        items.add(new ToolItem(
                context.getString(R.string.color),
                R.drawable.ic_color_lens_white_48dp
        ));
        items.add(new ToolItem(
                context.getString(R.string.texture),
                R.drawable.ic_texture_white_48dp
        ));
        items.add(new ToolItem(
                context.getString(R.string.opacity),
                R.drawable.ic_opacity_white_48dp
        ));

        return items;
    }

    /**
     * The sides run clockwise from left: 0 left, 1 top, 2 right, 3 bottom.
     */
    public static ArrayList<ToolItem> getPaddingItems(Context context)
    {
        ArrayList<ToolItem> items = new ArrayList<ToolItem>();

        items.add(new ToolItem(
                context.getString(R.string.left),
                R.drawable.ic_horz_align_left_white_48dp
        ));
        items.add(new ToolItem(
                context.getString(R.string.top),
                R.drawable.ic_vertical_align_top_white_48dp
        ));
        items.add(new ToolItem(
                context.getString(R.string.right),
                R.drawable.ic_horzl_align_right_white_48dp
        ));
        items.add(new ToolItem(
                context.getString(R.string.bottom),
                R.drawable.ic_vertical_align_bottom_white_48dp
        ));

        return items;
    }

    /**
     * The main text tools: eleven entries, from 0 size to 10 margin. At a third of the screen
     * width each, they span 11/3 screen widths, for example 3960 px in total on a 1080 px screen.
     */
    private static ArrayList<ToolItem> buildTextItems(Context context)
    {
        ArrayList<ToolItem> items = new ArrayList<ToolItem>();
        // Resources is fetched once and reused for all eleven labels.
        Resources res = context.getResources();

        items.add(new ToolItem(
                res.getString(R.string.size),
                R.drawable.ic_zoom_out_map_white_48dp
        ));
        items.add(new ToolItem(
                res.getString(R.string.color),
                R.drawable.ic_color_lens_white_48dp
        ));
        items.add(new ToolItem(
                res.getString(R.string.font),
                R.drawable.ic_font_white_48dp
        ));
        items.add(new ToolItem(
                res.getString(R.string.padding),
                R.drawable.ic_settings_overscan_white_48dp
        ));
        items.add(new ToolItem(
                res.getString(R.string.texture),
                R.drawable.ic_texture_white_48dp
        ));
        items.add(new ToolItem(
                res.getString(R.string.backdrop),
                R.drawable.ic_gradient_white_48dp
        ));
        items.add(new ToolItem(
                res.getString(R.string.stroke),
                R.drawable.ic_stroke_white_48dp
        ));
        items.add(new ToolItem(
                res.getString(R.string.opacity),
                R.drawable.ic_opacity_white_48dp
        ));
        items.add(new ToolItem(
                res.getString(R.string.shadow),
                R.drawable.ic_layers_white_48dp
        ));
        items.add(new ToolItem(
                res.getString(R.string.emphasis),
                R.drawable.ic_format_bold_white_48dp
        ));
        items.add(new ToolItem(
                res.getString(R.string.margin),
                R.drawable.ic_format_line_spacing_white_48dp
        ));

        return items;
    }

    public int getIconResId()
    {
        return iconResId;
    }

    public String getLabel()
    {
        return label;
    }
}
