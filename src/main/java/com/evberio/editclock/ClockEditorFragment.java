/*
 * Drives the clock widget editor screen: thirteen text fields preview the widget, and horizontal
 * tool strips restyle whichever field currently has focus. A main strip picks an option, the
 * container below swaps in a leaf picker or a second-level group strip, and each picker's listener
 * edits the focused field's TextStyle and pushes it back with setPropertiesSansText. Three style
 * lists, paired with the fields by index, hold the state: savedProperties is the last applied set,
 * previewProperties what is shown, and editedProperties a scratch set used while saving. The
 * positive button applies the preview, the negative button or back reverts it, and the apply
 * button writes every style and refreshes the widget. A time broadcast receiver and the activity's
 * settings callbacks rewrite the hour, minute and date fields as words.
 */
package com.evberio.editclock;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evberio.editclock.shader.ColorOption;
import com.evberio.editclock.shader.ColorPaletteAdapter;
import com.evberio.editclock.font.FontAdapter;
import com.evberio.editclock.font.FontItem;
import com.evberio.editclock.font.FontRegistry;
import com.evberio.editclock.customui.AlertDialogFragment;
import com.evberio.editclock.customui.CustomEditText;
import com.evberio.editclock.customui.HorizontalPicker;
import com.evberio.editclock.pickers.color.ColorPickerDialog;
import com.evberio.editclock.pickers.texture.TexturePickerDialog;
import com.evberio.editclock.settings.ClockPreferences;
import com.evberio.editclock.settings.PickerValues;
import com.evberio.editclock.settings.TextStyle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class ClockEditorFragment extends Fragment {
    private final String dateKey = "DATE";
    private final String hourKey = "HOUR";
    private final String minuteKey = "MINUTE";

    private boolean changed =
            false;  // set when a sub-option panel was used, so that panel is shown again after apply or cancel

    private static LinearLayout oneButtonLayout;
    /**
     * twoButtonLayout holds the positive and negative buttons; its visibility also works as the
     * marker for a pending, unapplied edit, which the back handler reads to decide between
     * cancelling and leaving.
     */
    private static LinearLayout twoButtonLayout;
    private LinearLayout optionsContainer;
    private Button applyButton;
    private Button negativeButton;
    private Button positiveButton;
    TextView titleView;
    /**
     * Set by applyChanges and cleared by saveChanges or by either choice in the exit dialog; while
     * it is set, back asks before finishing. Being static, it is shared by every instance of this
     * fragment.
     */
    public static boolean hasUnsavedChanges = false;

    /**
     * mainOptionsView is the top-level strip whose positions 0 to 10 are handled in setupOptions.
     * The Options views below are second-level strips for one group, and the Picker and View
     * fields are the leaf panels swapped into optionsContainer one at a time.
     */
    private View mainOptionsView;
    private View paddingOptionsView;
    private View backdropOptionsView;
    private View strokeOptionsView;
    private View shadowOptionsView;

    private View textSizePicker;
    private View textColorView;
    private View textTextureView;
    private View textOpacityPicker;
    private View textFontView;
    private View emphasisView;
    private View marginPicker;

    private View strokeSizePicker;
    private View strokeColorsView;

    private View shadowRadiusPicker;
    private View shadowDxPicker;
    private View shadowDyPicker;
    private View shadowOpacityPicker;

    private View backdropColorsView;
    private View backdropTextureView;
    private View backdropOpacityPicker;

    private View paddingTopPicker;
    private View paddingBottomPicker;
    private View paddingLeftPicker;
    private View paddingRightPicker;

    private RelativeLayout hoursLayout;
    private RelativeLayout minutesLayout;
    private RelativeLayout dateLayout;
    /**
     * Index layout fixed by onCreateView: 0 top; 1, 2 and 3 hours prefix, hours and postfix; 4
     * after hours; 5, 6 and 7 minutes prefix, minutes and postfix; 8 after minutes; 9, 10 and 11
     * date prefix, date and postfix; 12 after date. The three style lists use the same indices.
     */
    private ArrayList<CustomEditText> textFields;
    private int selectedOption = -1;        // current option , -1 means default state

    /**
     * Shared by all instances and filled once in the static block below, so registering
     * timeReceiver with it covers minute ticks, time zone changes and manual clock changes.
     */
    private static final IntentFilter timeFilter = new IntentFilter();

    static {
        timeFilter.addAction(Intent.ACTION_TIME_TICK);
        timeFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED);
    }

    private Handler mainHandler;
    private String timePattern;
    private String datePattern;
    private TextStyle copiedProperties; // store copied properties here
    private int alignment;
    /**
     * Display settings loaded from the metaProperties1 preferences in onCreateView and replaced
     * whenever MainActivity reports changed settings; updateClockText reads use24HourFormat,
     * showAmPm, timeFormat, layoutOrder and letterCase on every run.
     */
    private boolean use24HourFormat;
    private boolean showAmPm;
    private String timeFormat;
    private int layoutOrder;    //0 for date first,then time
    /**
     * 0 lowercases the generated clock text, 2 uppercases it, and any other value keeps the case
     * produced by NumberWords and the date format.
     */
    private int letterCase;

    /**
     * Styles as last applied with the positive button or saved with the apply button;
     * revertPreview rebuilds the preview from these, so they are what cancel returns to.
     */
    private ArrayList<TextStyle> savedProperties;
    /**
     * Scratch styles rebuilt by saveChanges so each saved style can be paired with its field's
     * trimmed text before save() is called on it.
     */
    private ArrayList<TextStyle> editedProperties;
    /**
     * Starts as the styles loaded by key in onCreateView, then is rebuilt after apply, cancel or
     * save to match what the fields display.
     */
    private ArrayList<TextStyle> previewProperties;
    View rootView;
    /**
     * Regenerates the clock fields on each registered time broadcast; registered in onCreate and
     * unregistered in onDestroy against the same activity.
     */
    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            updateClockText();
        }
    };

    //region stroke options setup
    private void setupStrokeOptions() {
        // Builds the stroke group strip from the size and color tool items. Position 0 opens the
        // size picker and position 1 the color palette, each bound to the focused field just
        // before it is shown. Neither click sets changed; the stroke pickers set it once a value
        // is picked.
        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        strokeOptionsView = inflater.inflate(R.layout.fragment_options_main, null);

        RecyclerView recyclerView = strokeOptionsView.findViewById(R.id.cst_recycler_view);

        // A horizontal LinearLayoutManager makes the strip scroll sideways; every strip and
        // palette in this class is built the same way on the fragment_options_main layout.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<ToolItem> toolItems = ToolItem.getSizeColorItems(getActivity());

        ToolAdapter toolAdapter = new ToolAdapter(toolItems);
        recyclerView.setAdapter(toolAdapter);

        toolAdapter.setOnItemClickListener(new ToolAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Each branch clears the container first, since optionsContainer shows exactly one
                // panel at a time and addView would otherwise stack them.
                if (position == 0) {
                    titleView.setText(getActivity().getResources().getText(R.string.custStrokeSize));
                    optionsContainer.removeAllViews();
                    bindStrokeSize();
                    optionsContainer.addView(strokeSizePicker);
                } else if (position == 1) {
                    titleView.setText(getActivity().getResources().getText(R.string.custStrokeColor));
                    optionsContainer.removeAllViews();
                    bindStrokeColors();
                    optionsContainer.addView(strokeColorsView);
                }
            }
        });
    }

    /**
     * Inflates the stroke palette backed by ColorOption.getOptions and also inflates a fresh
     * strokeSizePicker, so each call replaces both leaf views the stroke strip shows. The main
     * strip and updateOptionsPanel call it again before each showing of the stroke group.
     */
    private void setupStrokeColors() {
        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        strokeColorsView = inflater.inflate(R.layout.fragment_options_main, null);

        RecyclerView recyclerView = strokeColorsView.findViewById(R.id.cst_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<ColorOption> colorOptions = ColorOption.getOptions(getActivity());

        ColorPaletteAdapter colorPaletteAdapter = new ColorPaletteAdapter(colorOptions);
        recyclerView.setAdapter(colorPaletteAdapter);
        strokeSizePicker = inflater.inflate(R.layout.picker_layout, null);
    }

    /**
     * Highlights the palette entry matching the focused field's stroke color index and installs a
     * click listener that edits that field. The listener keeps the style fetched here, so it
     * targets this field until the next bind; refreshAllPickers rebinds on every clock update and
     * on focus gain. With nothing focused, getProperties throws inside the try and the previous
     * listener stays in place.
     */
    private void bindStrokeColors() {
        final RecyclerView recyclerView = strokeColorsView.findViewById(R.id.cst_recycler_view);
        ColorPaletteAdapter colorPaletteAdapter = (ColorPaletteAdapter) recyclerView.getAdapter();

        // invalidate only asks for a redraw; the highlighted entry itself changes through
        // setSelectedPosition further down.
        recyclerView.invalidate();


        // findFocus returns the focused view inside rootView or null; the cast expects that view
        // to be one of the CustomEditText fields.
        final CustomEditText editText = (CustomEditText) rootView.findFocus();

        try {
            final TextStyle style = editText.getProperties();

            colorPaletteAdapter.setSelectedPosition(style.getStrokeColorIndex());
            recyclerView.invalidate();

            colorPaletteAdapter.setOnItemClickListener(new ColorPaletteAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Any pick counts as using a sub-option, so a later apply or cancel returns to
                    // the stroke group instead of the main strip.
                    changed = true;
                    // The palette size is looked up on each click and its final entry is the
                    // custom color entry. For example, with twelve options position 11 opens the
                    // dialog and positions 0 to 10 store a preset index.
                    if (position == ColorOption.getOptions(getActivity()).size() - 1) {
                        // last entry opens the custom color picker
                        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
                        Bundle bundle = new Bundle();
                        // The dialog reads its starting color from this argument key; for stroke
                        // it is seeded with the stroke's start color.
                        bundle.putInt("com.evberio.editclock.colors.picker.ColorPickerFragment.CurrentColor", style.getStrokeColorStart());
                        colorPickerDialog.setArguments(bundle);
                        colorPickerDialog.show(getFragmentManager(), "Select Color");
                        colorPickerDialog.setOnColorChosenListener(new ColorPickerDialog.OnColorChosenListener() {
                            @Override
                            public void onColorChosen(int color) {
                                // Runs later, when the dialog reports a choice, and edits the same
                                // style object captured when the palette was bound.
                                style.setStrokeColor(color);
                                editText.setPropertiesSansText(style);
                            }
                        });
                    } else {
                        style.setStrokeColorIndex(position);
                        editText.setPropertiesSansText(style);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Places the picker on the label that matches the current stroke size as text, then on each
     * pick stores the selected label's index within values as the stroke size and sets changed.
     * The stored number is therefore a position in values, found through indexOfValue in both
     * directions.
     */
    private void bindStrokeSize() {
        final HorizontalPicker picker = strokeSizePicker.findViewById(R.id.horizontalPicker);
        // The label array is set on the picker on every bind, even when nothing is focused and the
        // try below fails.
        final String[] values = PickerValues.zeroToTen();
        picker.setValues(values);
        final CustomEditText editText = (CustomEditText) rootView.findFocus();
        try {
            final TextStyle style = editText.getProperties();
            final int position = PickerValues.indexOfValue("" + style.getStrokeSize(), values);
            picker.setSelectedItem(position);
            picker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    changed = true;
                    // The position is recomputed from the selected label's text through
                    // indexOfValue rather than taken from the callback argument.
                    int value = PickerValues.indexOfValue(picker.getSelectedItem(), values);
                    style.setStrokeSize(value);
                    editText.setPropertiesSansText(style);
                }
            });
        } catch (Exception e) {

        }
    }

    //endregion

    //region backdrop picker setup

    private void setupBackdropOptions() {
        // Builds the backdrop group strip with color, texture and opacity entries. Any click sets
        // changed before a leaf panel is shown, so apply or cancel comes back to this strip.
        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        backdropOptionsView = inflater.inflate(R.layout.fragment_options_main, null);

        RecyclerView recyclerView = backdropOptionsView.findViewById(R.id.cst_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<ToolItem> toolItems = ToolItem.getFillItems(getActivity());

        ToolAdapter toolAdapter = new ToolAdapter(toolItems);
        recyclerView.setAdapter(toolAdapter);

        toolAdapter.setOnItemClickListener(new ToolAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                changed = true;
                if (position == 0) {
                    titleView.setText(getActivity().getResources().getText(R.string.custBackdropColor));
                    optionsContainer.removeAllViews();
                    bindBackdropColors();
                    optionsContainer.addView(backdropColorsView);
                    showButtonBar(getActivity());
                } else if (position == 1) {
                    titleView.setText(getActivity().getResources().getText(R.string.custBackdropTexture));
                    optionsContainer.removeAllViews();
                    bindBackdropTexture();
                    optionsContainer.addView(backdropTextureView);
                    showButtonBar(getActivity());
                } else if (position == 2) {
                    titleView.setText(getActivity().getResources().getText(R.string.custBackdropOpacity));
                    optionsContainer.removeAllViews();
                    bindBackdropOpacity();
                    optionsContainer.addView(backdropOpacityPicker);
                    showButtonBar(getActivity());
                }
            }
        });
    }

    /**
     * Inflates the three backdrop leaf panels: the getOptionsWithNone palette, a texture strip
     * with highlighting that starts on entry 0, and an opacity picker. The main strip and
     * updateOptionsPanel call it again before showing the backdrop group, so each showing gets new
     * views and new adapters.
     */
    private void setupBackdropViews() {
        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        backdropColorsView = inflater.inflate(R.layout.fragment_options_main, null);

        RecyclerView recyclerView = backdropColorsView.findViewById(R.id.cst_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<ColorOption> colorOptions = ColorOption.getOptionsWithNone(getActivity());

        ColorPaletteAdapter colorPaletteAdapter = new ColorPaletteAdapter(colorOptions);
        recyclerView.setAdapter(colorPaletteAdapter);

        backdropTextureView = inflater.inflate(R.layout.fragment_options_main, null);

        recyclerView = backdropTextureView.findViewById(R.id.cst_recycler_view);

        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<ToolItem> toolItems = ToolItem.getTextureItems(getActivity());

        ToolAdapter toolAdapter = new ToolAdapter(toolItems);
        recyclerView.setAdapter(toolAdapter);
        // Highlighting makes setSelectedPosition visible; entry 0 is the one that sets texture
        // type 0 until bindBackdropTexture reads the field's real type.
        toolAdapter.setHighlightEnabled(true);
        toolAdapter.setSelectedPosition(0);
        backdropOpacityPicker = inflater.inflate(R.layout.picker_layout, null);
    }

    /**
     * Binds the backdrop palette to the focused field. It works like bindStrokeColors, but a
     * custom colour becomes the whole backdrop colour and changed is not touched.
     */
    private void bindBackdropColors() {
        final RecyclerView recyclerView = backdropColorsView.findViewById(R.id.cst_recycler_view);
        ColorPaletteAdapter colorPaletteAdapter = (ColorPaletteAdapter) recyclerView.getAdapter();

        recyclerView.invalidate();


        final CustomEditText editText = (CustomEditText) rootView.findFocus();

        try {
            final TextStyle style = editText.getProperties();

            colorPaletteAdapter.setSelectedPosition(style.getBackColorIndex());
            recyclerView.invalidate();

            colorPaletteAdapter.setOnItemClickListener(new ColorPaletteAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (position == ColorOption.getOptionsWithNone(getActivity()).size() - 1) {
                        // last entry opens the custom color picker
                        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.evberio.editclock.colors.picker.ColorPickerFragment.CurrentColor", style.getBackColorStart());
                        colorPickerDialog.setArguments(bundle);
                        colorPickerDialog.show(getFragmentManager(), "Select Color");
                        colorPickerDialog.setOnColorChosenListener(new ColorPickerDialog.OnColorChosenListener() {
                            @Override
                            public void onColorChosen(int color) {
                                style.setBackColor(color);
                                editText.setPropertiesSansText(style);
                            }
                        });
                    } else {
                        // Every position before the last is stored as a palette index.
                        style.setBackColorIndex(position);
                        editText.setPropertiesSansText(style);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Highlights the entry equal to the field's backdrop texture type and handles clicks. Position
     * 0 sets type 0 at once; any other position opens TexturePickerDialog seeded with the field's
     * texture color, thickness, spread and backdrop start and end colors. Positions 1 and 2 also
     * pass their number as the texture type; a later position passes no type key.
     */
    private void bindBackdropTexture() {
        final RecyclerView recyclerView = backdropTextureView.findViewById(R.id.cst_recycler_view);
        final ToolAdapter toolAdapter = (ToolAdapter) recyclerView.getAdapter();

        recyclerView.invalidate();


        final CustomEditText editText = (CustomEditText) rootView.findFocus();

        try {
            final TextStyle style = editText.getProperties();

            toolAdapter.setSelectedPosition(style.getBackTextureType());
            recyclerView.invalidate();

            toolAdapter.setOnItemClickListener(new ToolAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    if (position == 0) {
                        style.setBackTextureType(0);
                        editText.setPropertiesSansText(style);
                    } else {

                        TexturePickerDialog texturePickerDialog = new TexturePickerDialog();

                        Bundle bundle = new Bundle();
                        // The dialog reads these argument keys, so it opens on the field's current
                        // texture values rather than defaults.
                        bundle.putInt("currentTextureColor", style.getBackTextureColor());
                        bundle.putInt("currentTextureThickness", style.getBackTextureThickness());
                        bundle.putInt("currentTextureSpread", style.getBackTextureSpread());
                        bundle.putInt("currentTextureGradientColorStart", style.getBackColorStart());
                        bundle.putInt("currentTextureGradientColorEnd", style.getBackColorEnd());

                        // The strip position doubles as the texture type requested from the
                        // dialog.
                        if (position == 1) {
                            bundle.putInt("currentTextureType", 1);
                        } else if (position == 2) {
                            bundle.putInt("currentTextureType", 2);
                        }

                        texturePickerDialog.setArguments(bundle);
                        texturePickerDialog.show(getFragmentManager(), "Select Texture");
                        texturePickerDialog.setSelectedListener(new TexturePickerDialog.TextureSelectedListener() {
                            @Override
                            public void onTextureSelected(int color, int thickness, int spread, int type) {
                                style.setBackTextureColor(color);
                                style.setBackTextureThickness(thickness);
                                style.setBackTextureSpread(spread);
                                style.setBackTextureType(type);
                                editText.setPropertiesSansText(style);
                            }
                        });
                        // On dismiss the highlight returns to the stored type, so closing the
                        // dialog without choosing leaves the previous texture highlighted.
                        texturePickerDialog.setDismissListener(new TexturePickerDialog.DismissListener() {
                            @Override
                            public void onDismissed(DialogInterface dialog) {
                                toolAdapter.setSelectedPosition(style.getBackTextureType());
                            }
                        });
                    }
                    // Runs right after the dialog is shown and before any choice, so the highlight
                    // stays on the stored type until onTextureSelected changes it; for position 0
                    // it moves to entry 0 because the type was just set.
                    toolAdapter.setSelectedPosition(style.getBackTextureType());
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Same pattern as bindTextSize over zeroToTwenty. The stored step is read to place the
     * picker, and a pick stores the label's index as the backdrop alpha level.
     */
    private void bindBackdropOpacity() {
        final HorizontalPicker picker = backdropOpacityPicker.findViewById(R.id.horizontalPicker);
        final String[] values = PickerValues.zeroToTwenty();
        picker.setValues(values);
        final CustomEditText editText = (CustomEditText) rootView.findFocus();
        try {
            final TextStyle style = editText.getProperties();
            final int position = PickerValues.indexOfValue("" + style.getBackgroundAlphaStep(), values);
            picker.setSelectedItem(position);
            picker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    // No changed flag is set here; the backdrop group click already set it.
                    int value = PickerValues.indexOfValue(picker.getSelectedItem(), values);
                    style.setBackgroundAlphaLevel(value);
                    editText.setPropertiesSansText(style);
                }
            });
        } catch (Exception e) {

        }
    }

    //endregion

    //region padding pickers setup
    private void setupPaddingOptions() {
        // Builds the padding group strip; positions 0 to 3 open the left, top, right and bottom
        // pickers in that order. Every click sets changed, so apply or cancel comes back to this
        // strip.
        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        paddingOptionsView = inflater.inflate(R.layout.fragment_options_main, null);

        RecyclerView recyclerView = paddingOptionsView.findViewById(R.id.cst_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<ToolItem> toolItems = ToolItem.getPaddingItems(getActivity());

        ToolAdapter toolAdapter = new ToolAdapter(toolItems);
        recyclerView.setAdapter(toolAdapter);

        toolAdapter.setOnItemClickListener(new ToolAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                changed = true;
                if (position == 0) {
                    titleView.setText(getActivity().getResources().getText(R.string.custTextPaddingLeft));
                    optionsContainer.removeAllViews();
                    bindPaddingLeft();
                    optionsContainer.addView(paddingLeftPicker);
                    showButtonBar(getActivity());
                } else if (position == 1) {
                    titleView.setText(getActivity().getResources().getText(R.string.custTextPaddingTop));
                    optionsContainer.removeAllViews();
                    bindPaddingTop();
                    optionsContainer.addView(paddingTopPicker);
                    showButtonBar(getActivity());
                } else if (position == 2) {
                    titleView.setText(getActivity().getResources().getText(R.string.custTextPaddingRight));
                    optionsContainer.removeAllViews();
                    bindPaddingRight();
                    optionsContainer.addView(paddingRightPicker);
                    showButtonBar(getActivity());
                } else if (position == 3) {
                    titleView.setText(getActivity().getResources().getText(R.string.custTextPaddingBottom));
                    optionsContainer.removeAllViews();
                    bindPaddingBottom();
                    optionsContainer.addView(paddingBottomPicker);
                    showButtonBar(getActivity());
                }
            }
        });
    }

    /**
     * Inflates four separate picker views so each side keeps its own selection and listener.
     * Called again whenever the padding group is shown from the main strip or updateOptionsPanel,
     * replacing all four.
     */
    private void createPaddingPickers() {

        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        paddingTopPicker = inflater.inflate(R.layout.picker_layout, null);
        paddingBottomPicker = inflater.inflate(R.layout.picker_layout, null);
        paddingLeftPicker = inflater.inflate(R.layout.picker_layout, null);
        paddingRightPicker = inflater.inflate(R.layout.picker_layout, null);
    }

    /**
     * Same steps as bindStrokeSize over zeroToThirtyFive: the current top padding as text picks
     * the start label, and a pick stores the selected label's index in values as the new top
     * padding. Unlike the stroke picker it leaves changed alone, since the padding strip click
     * already set it.
     */
    private void bindPaddingTop() {
        final HorizontalPicker picker = paddingTopPicker.findViewById(R.id.horizontalPicker);
        final String[] values = PickerValues.zeroToThirtyFive();
        picker.setValues(values);
        final CustomEditText editText = (CustomEditText) rootView.findFocus();
        try {
            final TextStyle style = editText.getProperties();
            final int position = PickerValues.indexOfValue("" + style.getPaddingTop(), values);
            picker.setSelectedItem(position);
            picker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    int value = PickerValues.indexOfValue(picker.getSelectedItem(), values);
                    style.setPaddingTop(value);
                    editText.setPropertiesSansText(style);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * As bindPaddingTop, reading and writing the left padding.
     */
    private void bindPaddingLeft() {
        final HorizontalPicker picker = paddingLeftPicker.findViewById(R.id.horizontalPicker);
        final String[] values = PickerValues.zeroToThirtyFive();
        picker.setValues(values);
        final CustomEditText editText = (CustomEditText) rootView.findFocus();
        try {
            final TextStyle style = editText.getProperties();
            final int position = PickerValues.indexOfValue("" + style.getPaddingLeft(), values);
            picker.setSelectedItem(position);
            picker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    int value = PickerValues.indexOfValue(picker.getSelectedItem(), values);
                    style.setPaddingLeft(value);
                    editText.setPropertiesSansText(style);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * As bindPaddingTop, reading and writing the bottom padding.
     */
    private void bindPaddingBottom() {
        final HorizontalPicker picker = paddingBottomPicker.findViewById(R.id.horizontalPicker);
        final String[] values = PickerValues.zeroToThirtyFive();
        picker.setValues(values);
        final CustomEditText editText = (CustomEditText) rootView.findFocus();
        try {
            final TextStyle style = editText.getProperties();
            final int position = PickerValues.indexOfValue("" + style.getPaddingBottom(), values);
            picker.setSelectedItem(position);
            picker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    int value = PickerValues.indexOfValue(picker.getSelectedItem(), values);
                    style.setPaddingBottom(value);
                    editText.setPropertiesSansText(style);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * As bindPaddingTop, reading and writing the right padding.
     */
    private void bindPaddingRight() {
        final HorizontalPicker picker = paddingRightPicker.findViewById(R.id.horizontalPicker);
        final String[] values = PickerValues.zeroToThirtyFive();
        picker.setValues(values);
        final CustomEditText editText = (CustomEditText) rootView.findFocus();
        try {
            final TextStyle style = editText.getProperties();
            final int position = PickerValues.indexOfValue("" + style.getPaddingRight(), values);
            picker.setSelectedItem(position);
            picker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    int value = PickerValues.indexOfValue(picker.getSelectedItem(), values);
                    style.setPaddingRight(value);
                    editText.setPropertiesSansText(style);
                }
            });
        } catch (Exception e) {

        }
    }
    //endregion

    //region apply,cancel and updatePanelOptions methods
    private void applyChanges() {
        // Commits the preview: the panel returns to the main strip, then new saved and preview
        // styles are built from each field's current style and the preview one is reapplied
        // without touching text. updateOptionsPanel may then move back to the group panel that was
        // in use. hasUnsavedChanges becomes true because nothing is written to storage until
        // saveChanges runs.
        optionsContainer.removeAllViews();
        optionsContainer.addView(mainOptionsView);
        titleView.setText(getActivity().getResources().getText(R.string.customization));
        for (int i = 0; i < textFields.size(); i++) {
            // The saved and preview entries are built as two distinct TextStyle objects from the
            // same field style.
            savedProperties.set(i, new TextStyle(textFields.get(i).getProperties(), false));
            previewProperties.set(i, new TextStyle(textFields.get(i).getProperties(), false));
            textFields.get(i).setPropertiesSansText(previewProperties.get(i));
            textFields.get(i).invalidate();
        }
        // updateOptionsPanel runs after the main strip is restored, so it can replace that strip
        // with the group panel the user was in.
        updateOptionsPanel();
        updateClockText();
        hasUnsavedChanges = true;
    }

    /**
     * Discards the preview. It shows the main strip, lets updateOptionsPanel return to the last
     * group if a sub-option was used, then revertPreview puts the saved styles back on the fields.
     * Called from the negative button and from back while the button bar is visible.
     */
    private void cancelChanges() {
        optionsContainer.removeAllViews();
        optionsContainer.addView(mainOptionsView);
        titleView.setText(getActivity().getResources().getText(R.string.customization));
        updateOptionsPanel();
        revertPreview();

    }

    /**
     * Decides what follows apply or cancel. If changed is set, selectedOption 3, 5, 6 or 8 reopens
     * the padding, backdrop, stroke or shadow strip with freshly built leaf views and shows the
     * bar; any other option resets selectedOption to -1 and leaves the main strip without hiding
     * the bar. If changed is clear, the bar is hidden. Example: main strip Shadow (8), then
     * Radius, then apply returns to the shadow strip.
     */
    private void updateOptionsPanel() {
        if (changed == true) {
            switch (selectedOption) {

                case 3:
                    titleView.setText(getActivity().getResources().getText(R.string.custTextPadding));
                    optionsContainer.removeAllViews();
                    createPaddingPickers();
                    optionsContainer.addView(paddingOptionsView);
                    showButtonBar(getActivity());
                    break;

                case 5:
                    titleView.setText(getActivity().getResources().getText(R.string.custTextBackdrop));
                    optionsContainer.removeAllViews();
                    setupBackdropViews();
                    optionsContainer.addView(backdropOptionsView);
                    showButtonBar(getActivity());
                    break;

                case 6:
                    titleView.setText(getActivity().getResources().getText(R.string.custTextStroke));
                    optionsContainer.removeAllViews();
                    setupStrokeColors();
                    optionsContainer.addView(strokeOptionsView);
                    showButtonBar(getActivity());
                    break;

                case 8:
                    titleView.setText(getActivity().getResources().getText(R.string.custTextShadow));
                    optionsContainer.removeAllViews();
                    createShadowPickers();
                    optionsContainer.addView(shadowOptionsView);
                    showButtonBar(getActivity());
                    break;

                default:
                    selectedOption = -1;
                    break;
            }
        } else {
            ClockEditorFragment.hideButtonBar(getActivity());
        }
        // Cleared on every call, so the next apply or cancel goes to the main strip unless another
        // sub-option is used in between.
        changed = false;
    }

    private void refreshFields() {

        for (int i = 0; i < textFields.size(); i++) {

        }
    }

    /**
     * Rebuilds each preview style from its saved style and applies it without text, then
     * regenerates the hour, minute and date text.
     */
    private void revertPreview() {
        for (int i = 0; i < textFields.size(); i++) {
            previewProperties.set(i, new TextStyle(savedProperties.get(i), false));
            textFields.get(i).setPropertiesSansText(previewProperties.get(i));
            textFields.get(i).invalidate();
        }
        updateClockText();
    }

    /**
     * Generates the three clock strings and writes them into fields 2, 6 and 10, then rebinds
     * every picker. The date comes from timeFormat through SimpleDateFormat; hours and minutes
     * become words through NumberWords. Example at 14:05 in 12-hour mode with am/pm shown: hh
     * gives 02, so hour is toWords(2), and minute is toWords(5), a space and the marker. At
     * exactly :00 the minute text is Hundred in 24-hour mode or O' Clock otherwise, and no marker
     * is added.
     */
    private void updateClockText() {
        String date = "";
        String hour = "", minute = "";
        date += new SimpleDateFormat(timeFormat, Locale.getDefault()).format(System.currentTimeMillis());
        String amPm = "";


        // Integer.parseInt drops the leading zero from HH or hh, so 09 becomes 9 before
        // NumberWords sees it.
        if (use24HourFormat) {
            hour += NumberWords.toWords(Integer.parseInt(DateFormat.format("HH", Calendar.getInstance()).toString()));
        } else {
            hour += NumberWords.toWords(Integer.parseInt(DateFormat.format("hh", Calendar.getInstance()).toString()));
            if (showAmPm) {
                amPm += DateFormat.format("a", Calendar.getInstance());
            }
        }

        int num = Integer.parseInt(DateFormat.format("mm", Calendar.getInstance()).toString());

        if (num == 0 || num == 60) {
            if (use24HourFormat)
                minute = "Hundred";
            else
                minute = "O' Clock";
        } else {
            minute = NumberWords.toWords(num);
            // With showAmPm off, amPm is empty and this leaves a trailing space on the minute
            // words.
            if (!use24HourFormat)
                minute += " " + amPm;
        }


        // The trims run before the case change and remove that trailing space, so the field holds
        // only the words.
        date = date.trim();
        hour = hour.trim();
        minute = minute.trim();
        if (letterCase == 0) {
            date = date.toLowerCase();
            hour = hour.toLowerCase();
            minute = minute.toLowerCase();
        } else if (letterCase == 2) {
            date = date.toUpperCase();
            hour = hour.toUpperCase();
            minute = minute.toUpperCase();
        }

        // layoutOrder 0 puts the date in the first clock row and the hour and minute words in the
        // next two; any other value shows hour, minute and date from top to bottom. The inline
        // labels name the rows, not what is written into them.
        if (layoutOrder == 0) {
            textFields.get(2 /*hours*/).setText(date);
            textFields.get(6 /*minutes*/).setText(hour);
            textFields.get(10 /*date*/).setText(minute);
        } else {
            textFields.get(2 /*hours*/).setText(hour);
            textFields.get(6 /*minutes*/).setText(minute);
            textFields.get(10 /*date*/).setText(date);
        }

        // Because every clock update rebinds all pickers, the minute tick also keeps every panel
        // in step with the focused field.
        refreshAllPickers();
    }

    /**
     * Public and static, reading the static twoButtonLayout, so it needs onCreateView to have run
     * and onDestroy not yet; the visibility check skips the call when the bar is already visible.
     */
    public static void showButtonBar(Context context) {
        if (twoButtonLayout.getVisibility() != View.VISIBLE) {
            twoButtonLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Persists every field. For each index the saved style is rebuilt into editedProperties, given
     * the field's trimmed text, and used to build new saved and preview styles and the style
     * passed to setProperties. Spacing and clock text are then restored on screen. Saves run in
     * field order and stop after the first that returns false; only when all succeed is the widget
     * updated and a snackbar shown. Example: if index 4 fails, indices 5 to 12 are not saved and
     * no update happens.
     */
    private void saveChanges(View view) {
        hasUnsavedChanges = false;
        for (int i = 0; i < textFields.size(); i++) {
            editedProperties.set(i, new TextStyle(savedProperties.get(i),false));
            // Trimming keeps the padding spaces added by appendSpacing out of the stored text.
            editedProperties.get(i).setText(textFields.get(i).getText().toString().trim());
            savedProperties.set(i, new TextStyle(editedProperties.get(i), true));
            previewProperties.set(i, new TextStyle(editedProperties.get(i), true));
            textFields.get(i).setProperties(new TextStyle(savedProperties.get(i), true));
        }
        // appendSpacing runs after the styles are set, so the on-screen prefix and postfix text
        // gets its spacing back.
        appendSpacing();
        updateClockText();
        boolean update = true;
        for (int i = 0; i < editedProperties.size(); i++) {
            // Once a save returns false, update stays false and the remaining styles are skipped.
            if (update == true){
                update = editedProperties.get(i).save();
            }
        }
        if (update) {
            new ClockWidgetUpdater(getActivity()).update();
            Snackbar.make(view, "Widget Updated", Snackbar.LENGTH_LONG).setAction("OK", null).show();
        }
    }

    /**
     * Shows or removes only fields whose text is empty; fields with text keep their visibility.
     * GONE rather than INVISIBLE, so removed fields take no space in the layout.
     */
    private void setEmptyFieldsVisible(boolean visible) {

        int visibility = (visible) ? View.VISIBLE : View.GONE;

        for (int i = 0; i < textFields.size(); i++) {
            if (textFields.get(i).getText().toString().isEmpty()) {
                textFields.get(i).setVisibility(visibility);
            }
        }
    }
    //endregion

    //region options panel setup
    private void setupOptions() {

        //region setup chained tool panels
        LayoutInflater inflater;
        // Every group strip, palette and picker is built before the main strip, because its click
        // handler and refreshAllPickers read these view fields. setupFocusListeners then walks
        // textFields, so onCreateView must fill that list before calling this.
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        setupTextSizeView();
        setupTextColorView();
        setupTextTextureView();
        setupTextOpacityPicker();
        setupTextFontView();
        setupEmphasisView();
        setupShadowOptions();
        createShadowPickers();
        setupMarginPicker();
        setupStrokeOptions();
        setupStrokeColors();
        setupBackdropOptions();
        setupBackdropViews();
        setupPaddingOptions();
        createPaddingPickers();

        //endregion

        //region tool panel setup
        //region widget list setup
        mainOptionsView = inflater.inflate(R.layout.fragment_options_main, null);

        RecyclerView recyclerView = mainOptionsView.findViewById(R.id.cst_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<ToolItem> toolItems = ToolItem.getTextItems(getActivity());

        ToolAdapter toolAdapter = new ToolAdapter(toolItems);
        recyclerView.setAdapter(toolAdapter);

        toolAdapter.setOnItemClickListener(new ToolAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // refreshAllPickers runs first so every panel already reflects the focused field,
                // and selectedOption records the choice that updateOptionsPanel reopens after
                // apply or cancel.
                refreshAllPickers();
                selectedOption = position;

                // Positions 0, 7 and 10 inflate a new picker before binding it; positions 3, 5, 6
                // and 8 rebuild a group's leaf views and show its strip, whose own clicks bind
                // them later. Positions 1, 2, 4 and 9 reuse the panel built once in setupOptions.
                if (position == 0) {
                    titleView.setText(getActivity().getResources().getText(R.string.custTextSize));
                    optionsContainer.removeAllViews();
                    setupTextSizeView();
                    bindTextSize();
                    optionsContainer.addView(textSizePicker);
                    showButtonBar(getActivity());
                } else if (position == 1) {
                    titleView.setText(getActivity().getResources().getText(R.string.custTextColor));
                    optionsContainer.removeAllViews();
                    bindTextColor();
                    optionsContainer.addView(textColorView);
                    showButtonBar(getActivity());
                } else if (position == 2) {
                    titleView.setText(getActivity().getResources().getText(R.string.custTextFont));
                    optionsContainer.removeAllViews();
                    bindTextFont();
                    optionsContainer.addView(textFontView);
                    showButtonBar(getActivity());
                } else if (position == 3) {
                    titleView.setText(getActivity().getResources().getText(R.string.custTextPadding));
                    optionsContainer.removeAllViews();
                    createPaddingPickers();
                    optionsContainer.addView(paddingOptionsView);
                    showButtonBar(getActivity());
                } else if (position == 4) {
                    titleView.setText(getActivity().getResources().getText(R.string.custTextTexture));
                    optionsContainer.removeAllViews();
                    bindTextTexture();
                    optionsContainer.addView(textTextureView);
                    showButtonBar(getActivity());
                } else if (position == 5) {
                    titleView.setText(getActivity().getResources().getText(R.string.custTextBackdrop));
                    optionsContainer.removeAllViews();
                    setupBackdropViews();
                    optionsContainer.addView(backdropOptionsView);
                    showButtonBar(getActivity());
                } else if (position == 6) {
                    titleView.setText(getActivity().getResources().getText(R.string.custTextStroke));
                    optionsContainer.removeAllViews();
                    setupStrokeColors();
                    optionsContainer.addView(strokeOptionsView);
                    showButtonBar(getActivity());
                } else if (position == 7) {
                    titleView.setText(getActivity().getResources().getText(R.string.custTextOpacity));
                    optionsContainer.removeAllViews();
                    setupTextOpacityPicker();
                    bindTextOpacity();
                    optionsContainer.addView(textOpacityPicker);
                    showButtonBar(getActivity());
                } else if (position == 8) {
                    titleView.setText(getActivity().getResources().getText(R.string.custTextShadow));
                    optionsContainer.removeAllViews();
                    createShadowPickers();
                    optionsContainer.addView(shadowOptionsView);
                    showButtonBar(getActivity());
                } else if (position == 9) {
                    titleView.setText(getActivity().getResources().getText(R.string.custTextEmphasis));
                    optionsContainer.removeAllViews();
                    bindEmphasis();
                    optionsContainer.addView(emphasisView);
                    showButtonBar(getActivity());
                } else if (position == 10) {
                    titleView.setText(getActivity().getResources().getText(R.string.custTextMargin));
                    optionsContainer.removeAllViews();
                    setupMarginPicker();
                    bindMargin();
                    optionsContainer.addView(marginPicker);
                    showButtonBar(getActivity());
                }

            }
        });

        // The main strip is the container's starting content; apply and cancel return to it as
        // well.
        optionsContainer.addView(mainOptionsView);

        //endregion

        //endregion

        setupFocusListeners();
        // The bar starts hidden, so an early back press finishes or prompts instead of cancelling.
        hideButtonBar(getActivity());
    }

    /**
     * Hides the positive and negative bar by setting GONE without a check; like showButtonBar it
     * needs twoButtonLayout to be set.
     */
    public static void hideButtonBar(Context context) {
        twoButtonLayout.setVisibility(View.GONE);
    }

    /**
     * Attaches one shared focus listener to all thirteen fields; it runs on both focus gain and
     * focus loss.
     */
    private void setupFocusListeners() {
        final View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(final View view, MotionEvent motionEvent) {
                view.invalidate();
                refreshAllPickers();
                return false;
            }
        };


        final View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // On gain the clock text, and with it every picker, is refreshed at once, and
                // scheduleRefresh repeats the picker pass 750 ms later.
                if (view.hasFocus()) {
                    updateClockText();
                    scheduleRefresh();
                }
                // Every field is trimmed before appendSpacing, so the prefix and postfix spaces
                // are added once instead of piling up on each focus change.
                for (CustomEditText editText : textFields) {
                    editText.setText(editText.getText().toString().trim());
                }
                appendSpacing();
                // Any empty field becomes visible again on each focus change, even if the toggle
                // had removed empty fields.
                setEmptyFieldsVisible(true);
            }
        };
        for (CustomEditText editText : textFields) {
            editText.setOnFocusChangeListener(focusListener);
        }
    }

    // check 24 hour time format
    private static boolean is24HourFormat(Context context) {
        // Reads the device's 12 or 24 hour setting, which only chooses timePattern; the clock text
        // follows use24HourFormat from the widget settings.
        return DateFormat.is24HourFormat(context);
    }

    /**
     * The Handler is created on the calling thread, the main thread when called from the focus
     * listener, so the delayed rebind runs there. Each focus gain posts another runnable and none
     * is removed.
     */
    private void scheduleRefresh() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                refreshAllPickers();
            }
        }, 750);
    }

    /**
     * Adds a trailing space to the hours, minutes and date prefix fields (1, 5, 9) and a leading
     * space to their postfix fields (3, 7, 11), skipping empty ones. Example: a prefix of about
     * becomes about plus a space, so it stays apart from the hour words. Calling it twice adds two
     * spaces, which is why the focus listener trims all fields first.
     */
    private void appendSpacing() {

        String txt = "";

        txt = textFields.get(1).getText().toString();
        if (txt != null && !(txt.isEmpty())) {
            textFields.get(1).setText(txt + " ");
        }

        txt = textFields.get(5).getText().toString();
        if (txt != null && !(txt.isEmpty())) {
            textFields.get(5).setText(txt + " ");
        }

        txt = textFields.get(9).getText().toString();
        if (txt != null && !(txt.isEmpty())) {
            textFields.get(9).setText(txt + " ");
        }

        txt = textFields.get(3).getText().toString();
        if (txt != null && !(txt.isEmpty())) {
            textFields.get(3).setText(" " + txt);
        }

        txt = textFields.get(7).getText().toString();
        if (txt != null && !(txt.isEmpty())) {
            textFields.get(7).setText(" " + txt);
        }

        txt = textFields.get(11).getText().toString();
        if (txt != null && !(txt.isEmpty())) {
            textFields.get(11).setText(" " + txt);
        }

    }

    /**
     * Rebinds every leaf panel to the focused field, including panels not on screen, so whichever
     * panel opens next already shows the right values. A null focus makes each bind fail inside
     * its own try, so one failure does not stop the others.
     */
    private void refreshAllPickers() {
        //region pickers refresh
        bindTextSize();
        bindTextColor();
        bindTextTexture();
        bindTextOpacity();

        bindTextFont();
        bindEmphasis();

        bindMargin();

        bindStrokeColors();
        bindStrokeSize();

        bindShadowOpacity();
        bindShadowRadius();
        bindShadowDx();
        bindShadowDy();

        bindBackdropColors();
        bindBackdropTexture();
        bindBackdropOpacity();

        bindPaddingTop();
        bindPaddingBottom();
        bindPaddingLeft();
        bindPaddingRight();
        //endregion
    }
    //endregion

    //region property definitions & dialog setup
    private void setupTextSizeView() {
        // Inflates the text size picker; the main strip calls this again before each showing of
        // position 0, so that position always gets a new view.
        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        textSizePicker = inflater.inflate(R.layout.picker_layout, null);
    }

    /**
     * Binds the text-size picker to the focused field. The current level is found by its text
     * among the values. A pick stores the chosen label itself as the level. With
     * nothing focused, editText is null, getProperties throws inside the try, and the picker gets
     * no new listener.
     */
    private void bindTextSize() {

        final HorizontalPicker picker = textSizePicker.findViewById(R.id.horizontalPicker);
        final String[] values = PickerValues.oneToTwenty();
        picker.setValues(values);
        final CustomEditText editText = (CustomEditText) rootView.findFocus();
        try {
            final TextStyle style = editText.getProperties();
            final int position = PickerValues.indexOfValue("" + style.getTextSizeLevel(), values);
            picker.setSelectedItem(position);
            picker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    int value = Integer.parseInt(picker.getSelectedItem());
                    style.setTextSizeLevel(value);
                    editText.setPropertiesSansText(style);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Builds the text color palette from ColorOption.buildOptions; built once in setupOptions and
     * reused, with bindTextColor moving its highlight to the focused field.
     */
    private void setupTextColorView() {
        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        textColorView = inflater.inflate(R.layout.fragment_options_main, null);

        RecyclerView recyclerView = textColorView.findViewById(R.id.cst_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<ColorOption> colorOptions = ColorOption.buildOptions(getActivity());

        ColorPaletteAdapter colorPaletteAdapter = new ColorPaletteAdapter(colorOptions);
        recyclerView.setAdapter(colorPaletteAdapter);
    }

    /**
     * Same flow as bindStrokeColors for the text color, except that no changed flag is set, a
     * preset pick goes through setTextColorPreset and the custom dialog is seeded with the current
     * text color rather than a start color.
     */
    private void bindTextColor() {
        final RecyclerView recyclerView = textColorView.findViewById(R.id.cst_recycler_view);
        ColorPaletteAdapter colorPaletteAdapter = (ColorPaletteAdapter) recyclerView.getAdapter();

        recyclerView.invalidate();


        final CustomEditText editText = (CustomEditText) rootView.findFocus();

        try {
            final TextStyle style = editText.getProperties();

            colorPaletteAdapter.setSelectedPosition(style.getTextColorIndex());
            recyclerView.invalidate();

            colorPaletteAdapter.setOnItemClickListener(new ColorPaletteAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    if (position == ColorOption.buildOptions(getActivity()).size() - 1) {
                        // last entry opens the custom color picker
                        ColorPickerDialog colorPickerDialog = new ColorPickerDialog();
                        Bundle bundle = new Bundle();
                        bundle.putInt("com.evberio.editclock.colors.picker.ColorPickerFragment.CurrentColor", style.getTextColor());
                        colorPickerDialog.setArguments(bundle);
                        colorPickerDialog.show(getFragmentManager(), "Select Color");
                        colorPickerDialog.setOnColorChosenListener(new ColorPickerDialog.OnColorChosenListener() {
                            @Override
                            public void onColorChosen(int color) {
                                style.setTextColor(color);
                                editText.setPropertiesSansText(style);
                            }
                        });
                    } else {
                        style.setTextColorPreset(position);
                        editText.setPropertiesSansText(style);
                    }
                }
            });
        } catch (Exception e) {

        }
    }


    /**
     * Texture strip for the text fill, highlighted and starting on entry 0; built once in
     * setupOptions and reused for every showing of position 4.
     */
    private void setupTextTextureView() {
        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        textTextureView = inflater.inflate(R.layout.fragment_options_main, null);

        RecyclerView recyclerView = textTextureView.findViewById(R.id.cst_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<ToolItem> toolItems = ToolItem.getTextureItems(getActivity());

        ToolAdapter toolAdapter = new ToolAdapter(toolItems);
        recyclerView.setAdapter(toolAdapter);
        toolAdapter.setHighlightEnabled(true);
        toolAdapter.setSelectedPosition(0);
    }

    /**
     * Same flow as bindBackdropTexture, using the text texture values and the text gradient start
     * and end colors to seed the dialog.
     */
    private void bindTextTexture() {
        final RecyclerView recyclerView = textTextureView.findViewById(R.id.cst_recycler_view);
        final ToolAdapter toolAdapter = (ToolAdapter) recyclerView.getAdapter();

        recyclerView.invalidate();


        final CustomEditText editText = (CustomEditText) rootView.findFocus();

        try {
            final TextStyle style = editText.getProperties();

            toolAdapter.setSelectedPosition(style.getTextTextureType());
            recyclerView.invalidate();

            toolAdapter.setOnItemClickListener(new ToolAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {

                    if (position == 0) {
                        style.setTextTextureType(0);
                        editText.setPropertiesSansText(style);
                    } else {
                        final TexturePickerDialog texturePickerDialog = new TexturePickerDialog();

                        Bundle bundle = new Bundle();
                        bundle.putInt("currentTextureColor", style.getTextTextureColor());
                        bundle.putInt("currentTextureThickness", style.getTextTextureThickness());
                        bundle.putInt("currentTextureSpread", style.getTextTextureSpread());
                        bundle.putInt("currentTextureGradientColorStart", style.getTextColorGradientStart());
                        bundle.putInt("currentTextureGradientColorEnd", style.getTextColorGradientEnd());
                        if (position == 1) {
                            bundle.putInt("currentTextureType", 1);
                        } else if (position == 2) {
                            bundle.putInt("currentTextureType", 2);
                        }

                        texturePickerDialog.setArguments(bundle);
                        texturePickerDialog.show(getFragmentManager(), "Select Texture");
                        texturePickerDialog.setSelectedListener(new TexturePickerDialog.TextureSelectedListener() {
                            @Override
                            public void onTextureSelected(int color, int thickness, int spread, int type) {
                                style.setTextTextureColor(color);
                                style.setTextTextureThickness(thickness);
                                style.setTextTextureSpread(spread);
                                style.setTextTextureType(type);
                                editText.setPropertiesSansText(style);
                            }
                        });
                        texturePickerDialog.setDismissListener(new TexturePickerDialog.DismissListener() {
                            @Override
                            public void onDismissed(DialogInterface dialog) {
                                toolAdapter.setSelectedPosition(style.getTextTextureType());
                            }
                        });
                    }
                    toolAdapter.setSelectedPosition(style.getTextTextureType());
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Inflates the text opacity picker; the main strip rebuilds it before each showing of position
     * 7.
     */
    private void setupTextOpacityPicker() {
        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        textOpacityPicker = inflater.inflate(R.layout.picker_layout, null);
    }

    /**
     * Same pattern as bindTextSize over zeroToTwenty, for the text alpha level.
     */
    private void bindTextOpacity() {
        final HorizontalPicker picker = textOpacityPicker.findViewById(R.id.horizontalPicker);
        final String[] values = PickerValues.zeroToTwenty();
        picker.setValues(values);
        final CustomEditText editText = (CustomEditText) rootView.findFocus();
        try {
            final TextStyle style = editText.getProperties();
            final int position = PickerValues.indexOfValue("" + style.getTextAlphaLevel(), values);
            picker.setSelectedItem(position);
            picker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    int value = PickerValues.indexOfValue(picker.getSelectedItem(), values);
                    style.setTextAlphaLevel(value);
                    editText.setPropertiesSansText(style);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Lists every font from FontRegistry with highlighting on; built once in setupOptions and
     * reused.
     */
    private void setupTextFontView() {
        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        textFontView = inflater.inflate(R.layout.fragment_options_main, null);

        RecyclerView recyclerView = textFontView.findViewById(R.id.cst_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<FontItem> fontItems = FontRegistry.getAllFonts();
        FontAdapter fontAdapter = new FontAdapter(fontItems);

        recyclerView.setAdapter(fontAdapter);
        fontAdapter.setHighlightEnabled(true);
    }

    /**
     * Highlights the font whose file matches the field's font path through indexOfFont, then on
     * click stores the file name of the registry entry at the clicked position.
     */
    private void bindTextFont() {
        RecyclerView recyclerView = textFontView.findViewById(R.id.cst_recycler_view);
        FontAdapter fontAdapter = (FontAdapter) recyclerView.getAdapter();
        recyclerView.invalidate();

        final CustomEditText editText = (CustomEditText) rootView.findFocus();

        try {
            final TextStyle style = editText.getProperties();
            int position = FontRegistry.indexOfFont(style.getFontPath());
            fontAdapter.setSelectedPosition(position);
            recyclerView.invalidate();
            fontAdapter.setOnItemClickListener(new FontAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    ArrayList<FontItem> fontItems = FontRegistry.getAllFonts();
                    // The file name is what the style keeps, and indexOfFont turns it back into a
                    // position on the next bind.
                    style.setFontPath(fontItems.get(position).getFileName());
                    editText.setPropertiesSansText(style);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Style strip for emphasis, highlighted and starting on entry 0; built once in setupOptions
     * and reused.
     */
    private void setupEmphasisView() {
        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        emphasisView = inflater.inflate(R.layout.fragment_options_main, null);

        RecyclerView recyclerView = emphasisView.findViewById(R.id.cst_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<ToolItem> itemOptions = ToolItem.getStyleItems(getActivity());

        ToolAdapter adapter = new ToolAdapter(itemOptions);
        recyclerView.setAdapter(adapter);
        adapter.setHighlightEnabled(true);
        adapter.setSelectedPosition(0);
    }

    /**
     * Maps between strip positions and stored emphasis values: positions 0 and 3 store 0 and 3,
     * position 1 stores 2 and position 2 stores 1, and the same swap in reverse chooses the
     * highlight. An emphasis outside 0 to 3 leaves the highlight where it was; a click beyond
     * position 3 stores 0.
     */
    private void bindEmphasis() {
        final RecyclerView recyclerView = emphasisView.findViewById(R.id.cst_recycler_view);
        final ToolAdapter adapter = (ToolAdapter) recyclerView.getAdapter();

        recyclerView.invalidate();


        final CustomEditText editText = (CustomEditText) rootView.findFocus();

        try {
            final TextStyle style = editText.getProperties();
            int emphasis = style.getFontEmphasis();
            if (emphasis == 0) {
                adapter.setSelectedPosition(0);
            } else if (emphasis == 2) {
                adapter.setSelectedPosition(1);
            } else if (emphasis == 1) {
                adapter.setSelectedPosition(2);
            } else if (emphasis == 3) {
                adapter.setSelectedPosition(3);
            }
            recyclerView.invalidate();

            adapter.setOnItemClickListener(new ToolAdapter.ItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    int index = 0;
                    if (position == 0) {
                        index = 0;
                    } else if (position == 1) {
                        index = 2;
                    } else if (position == 2) {
                        index = 1;
                    } else if (position == 3) {
                        index = 3;
                    }
                    style.setFontEmphasis(index);
                    editText.setPropertiesSansText(style);

                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Shadow group strip: positions 0 to 3 open the radius, opacity, horizontal offset and
     * vertical offset pickers. Every click sets changed, so apply or cancel comes back to this
     * strip.
     */
    private void setupShadowOptions() {
        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shadowOptionsView = inflater.inflate(R.layout.fragment_options_main, null);

        RecyclerView recyclerView = shadowOptionsView.findViewById(R.id.cst_recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        ArrayList<ToolItem> itemOptions = ToolItem.getShadowItems(getActivity());

        ToolAdapter adapter = new ToolAdapter(itemOptions);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new ToolAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                changed = true;
                if (position == 0) {
                    titleView.setText(getActivity().getResources().getText(R.string.custShadowRadius));
                    optionsContainer.removeAllViews();
                    bindShadowRadius();
                    optionsContainer.addView(shadowRadiusPicker);
                    showButtonBar(getActivity());
                } else if (position == 1) {
                    titleView.setText(getActivity().getResources().getText(R.string.custShadowOpacity));
                    optionsContainer.removeAllViews();
                    bindShadowOpacity();
                    optionsContainer.addView(shadowOpacityPicker);
                    showButtonBar(getActivity());
                } else if (position == 2) {
                    titleView.setText(getActivity().getResources().getText(R.string.custShadowDx));
                    optionsContainer.removeAllViews();
                    bindShadowDx();
                    optionsContainer.addView(shadowDxPicker);
                    showButtonBar(getActivity());
                } else if (position == 3) {
                    titleView.setText(getActivity().getResources().getText(R.string.custShadowDy));
                    optionsContainer.removeAllViews();
                    bindShadowDy();
                    optionsContainer.addView(shadowDyPicker);
                    showButtonBar(getActivity());
                }
            }
        });
    }

    /**
     * Inflates four separate shadow pickers; the main strip and updateOptionsPanel call this again
     * before each showing of the shadow group, replacing all four.
     */
    private void createShadowPickers() {

        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        shadowOpacityPicker = inflater.inflate(R.layout.picker_layout, null);
        shadowDxPicker = inflater.inflate(R.layout.picker_layout, null);
        shadowDyPicker = inflater.inflate(R.layout.picker_layout, null);
        shadowRadiusPicker = inflater.inflate(R.layout.picker_layout, null);
    }

    /**
     * Same pattern as bindTextSize over oneToTwenty. The stored radius step places the
     * picker, and a pick stores the label itself as the step.
     */
    private void bindShadowRadius() {
        final HorizontalPicker picker = shadowRadiusPicker.findViewById(R.id.horizontalPicker);
        final String[] values = PickerValues.oneToTwenty();
        picker.setValues(values);
        final CustomEditText editText = (CustomEditText) rootView.findFocus();
        try {
            final TextStyle style = editText.getProperties();
            final int position = PickerValues.indexOfValue("" + style.getShadowRadiusStep(), values);
            picker.setSelectedItem(position);
            picker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    int value = Integer.parseInt(picker.getSelectedItem());
                    style.setShadowRadius(value);
                    editText.setPropertiesSansText(style);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Same pattern as bindTextSize over zeroToTen, for the horizontal shadow offset.
     */
    private void bindShadowDx() {
        final HorizontalPicker picker = shadowDxPicker.findViewById(R.id.horizontalPicker);
        final String[] values = PickerValues.zeroToTen();
        picker.setValues(values);
        final CustomEditText editText = (CustomEditText) rootView.findFocus();
        try {
            final TextStyle style = editText.getProperties();
            final int position = PickerValues.indexOfValue("" + style.getShadowDxStep(), values);
            picker.setSelectedItem(position);
            picker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    int value = PickerValues.indexOfValue(picker.getSelectedItem(), values);
                    style.setShadowDx(value);
                    editText.setPropertiesSansText(style);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Same pattern as bindTextSize over zeroToTen, for the vertical shadow offset.
     */
    private void bindShadowDy() {
        final HorizontalPicker picker = shadowDyPicker.findViewById(R.id.horizontalPicker);
        final String[] values = PickerValues.zeroToTen();
        picker.setValues(values);
        final CustomEditText editText = (CustomEditText) rootView.findFocus();
        try {
            final TextStyle style = editText.getProperties();
            final int position = PickerValues.indexOfValue("" + style.getShadowDyStep(), values);
            picker.setSelectedItem(position);
            picker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    int value = PickerValues.indexOfValue(picker.getSelectedItem(), values);
                    style.setShadowDy(value);
                    editText.setPropertiesSansText(style);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Same pattern as bindTextSize over zeroToTwenty, for the shadow alpha level.
     */
    private void bindShadowOpacity() {
        final HorizontalPicker picker = shadowOpacityPicker.findViewById(R.id.horizontalPicker);
        final String[] values = PickerValues.zeroToTwenty();
        picker.setValues(values);
        final CustomEditText editText = (CustomEditText) rootView.findFocus();
        try {
            final TextStyle style = editText.getProperties();
            final int position = PickerValues.indexOfValue("" + style.getShadowAlphaStep(), values);
            picker.setSelectedItem(position);
            picker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    int value = PickerValues.indexOfValue(picker.getSelectedItem(), values);
                    style.setShadowAlphaLevel(value);
                    editText.setPropertiesSansText(style);
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Inflates the margin picker; the main strip rebuilds it before each showing of position 10.
     */
    private void setupMarginPicker() {
        LayoutInflater inflater =
                (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        marginPicker = inflater.inflate(R.layout.picker_layout, null);
    }

    /**
     * Same flow as bindPaddingTop over zeroToThirty, reading and writing the bottom margin; a pick
     * stores the selected label's index in values.
     */
    private void bindMargin() {
        final HorizontalPicker picker = marginPicker.findViewById(R.id.horizontalPicker);
        final String[] values = PickerValues.zeroToThirty();
        picker.setValues(values);
        final CustomEditText editText = (CustomEditText) rootView.findFocus();
        try {
            final TextStyle style = editText.getProperties();
            final int position = PickerValues.indexOfValue("" + style.getMarginBottom(), values);
            picker.setSelectedItem(position);
            picker.setOnItemSelectedListener(new HorizontalPicker.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    int value = PickerValues.indexOfValue(picker.getSelectedItem(), values);
                    style.setMarginBottom(value);
                    editText.setPropertiesSansText(style);
                }
            });
        } catch (Exception e) {

        }
    }
    //endregion

    //region alignViews,onActivityCreated,onCreate method definitions
    public void alignViews(int selectedLayout) {


        // Aligns the seven row-level views: selectedLayout -1 aligns them left, 1 aligns them
        // right, and any other value centres them. Prefix and postfix fields inside the rows are
        // not realigned here.
        ArrayList<View> relatedViews = new ArrayList<>();

        // top field, hours row, after-hours field, minutes row, after-minutes field, date row, after-date field
        relatedViews.add(textFields.get(0));
        relatedViews.add(hoursLayout);
        relatedViews.add(textFields.get(4));
        relatedViews.add(minutesLayout);
        relatedViews.add(textFields.get(8));
        relatedViews.add(dateLayout);
        relatedViews.add(textFields.get(12));

        // addRule with 0 removes a rule, so each branch clears the two other horizontal rules;
        // otherwise an earlier alignment would stay in force next to the new one.
        for (int i = 0; i < relatedViews.size(); i++) {
            RelativeLayout.LayoutParams layParam;
            layParam = (RelativeLayout.LayoutParams) (relatedViews.get(i)).getLayoutParams();

            if (selectedLayout == -1) {
                layParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                layParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layParam.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            } else if (selectedLayout == 1) {
                layParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                layParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                layParam.addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            } else {
                layParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT, 0);
                layParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
                layParam.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
            }
            // Setting the params again makes the parent lay the view out with the changed rules.
            relatedViews.get(i).setLayoutParams(layParam);
        }
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        refreshFields();
        super.onActivityCreated(savedInstanceState);
        refreshFields();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        // Registers against the host activity as soon as the fragment is created, before its view
        // exists; onDestroy unregisters from the same activity.
        getActivity().registerReceiver(timeReceiver, timeFilter);
    }
    //endregion

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle icicle) {
        // Builds the screen in a fixed order: styles loaded by key, field references, static
        // button layouts, initial styles, option panels and listeners, settings, activity
        // callbacks, then the first clock update. Later steps read fields set by earlier ones; for
        // example setupOptions needs textFields and rootView, and updateClockText needs
        // timeFormat.
        rootView = inflater.inflate(R.layout.fragment_main, container, false);
        Activity context = getActivity();
        savedProperties = new ArrayList<TextStyle>();
        editedProperties = new ArrayList<TextStyle>();
        previewProperties = new ArrayList<TextStyle>();
        // Each key names the stored style for one field; the order must match the textFields list
        // below, since the lists are paired by index.
        previewProperties.add(new TextStyle(context, "StringTop"));
        previewProperties.add(new TextStyle(context, "StringHoursPrefix"));
        previewProperties.add(new TextStyle(context, "StringHours"));
        previewProperties.add(new TextStyle(context, "StringHoursPostfix"));
        previewProperties.add(new TextStyle(context, "StringAfterHours"));
        previewProperties.add(new TextStyle(context, "StringMinutesPrefix"));
        previewProperties.add(new TextStyle(context, "StringMinutes"));
        previewProperties.add(new TextStyle(context, "StringMinutesPostfix"));
        previewProperties.add(new TextStyle(context, "StringAfterMinutes"));
        previewProperties.add(new TextStyle(context, "StringDatePrefix"));
        previewProperties.add(new TextStyle(context, "StringDate"));
        previewProperties.add(new TextStyle(context, "StringDatePostfix"));
        previewProperties.add(new TextStyle(context, "StringAfterDate"));


        //region initialize options layout
        optionsContainer = rootView.findViewById(R.id.fOptions_container);
        titleView = rootView.findViewById(R.id.customizationTextView);
        titleView.setTypeface(MainActivity.appTypeface);
        //endregion

        //region initialize edit text views
        textFields = new ArrayList<CustomEditText>();
        // The add order here must stay in step with the style keys above.
        textFields.add(rootView.findViewById(R.id.topEditText));
        textFields.add(rootView.findViewById(R.id.preHoursEditText));
        textFields.add(rootView.findViewById(R.id.hoursTextView));
        textFields.add(rootView.findViewById(R.id.postHoursEditText));
        textFields.add(rootView.findViewById(R.id.afterHoursEditText));
        textFields.add(rootView.findViewById(R.id.preMinutesEditText));
        textFields.add(rootView.findViewById(R.id.minutesTextView));
        textFields.add(rootView.findViewById(R.id.postMinutesEditText));
        textFields.add(rootView.findViewById(R.id.afterMinutesEditText));
        textFields.add(rootView.findViewById(R.id.preDateEditText));
        textFields.add(rootView.findViewById(R.id.dateTextView));
        textFields.add(rootView.findViewById(R.id.postDateEditText));
        textFields.add(rootView.findViewById(R.id.afterDateEditText));

        hoursLayout = rootView.findViewById(R.id.hoursLayout);
        minutesLayout = rootView.findViewById(R.id.minutesLayout);
        dateLayout = rootView.findViewById(R.id.dateLayout);

        // The hour, minute and date fields take no typed input; their text is generated by
        // updateClockText.
        textFields.get(2).setKeyListener(null);
        textFields.get(6).setKeyListener(null);
        textFields.get(10).setKeyListener(null);

        // Kept in static fields so the static show and hide helpers can reach them. Each new view
        // replaces the previous references, and onDestroy lets them go.
        ClockEditorFragment.oneButtonLayout = rootView.findViewById(R.id.one_button_layout);
        ClockEditorFragment.twoButtonLayout = rootView.findViewById(R.id.two_button_layout);
        applyButton = rootView.findViewById(R.id.applyButton);
        applyButton.setTypeface(MainActivity.appTypeface);
        positiveButton = rootView.findViewById(R.id.positive_button);
        positiveButton.setTypeface(MainActivity.appTypeface);
        negativeButton = rootView.findViewById(R.id.negative_button);
        negativeButton.setTypeface(MainActivity.appTypeface);

        // Each field gets its loaded style through setProperties, and savedProperties and
        // editedProperties get matching entries, so all three lists hold thirteen items in field
        // order.
        for (int i = 0; i < textFields.size(); i++) {
            textFields.get(i).setProperties(new TextStyle(previewProperties.get(i), true));
            savedProperties.add(new TextStyle(previewProperties.get(i), true));
            editedProperties.add(new TextStyle(previewProperties.get(i), true));
            textFields.get(i).invalidate();
        }
        //endregion

        //region force main home widget
        LinearLayout homeLayoutMain = rootView.findViewById(R.id.homeLayoutMain);
        LinearLayout homeWidgetClockViewLeft = rootView.findViewById(R.id.homeWidgetClockViewLeft);
        LinearLayout homeWidgetClockViewCenter = rootView.findViewById(R.id.homeWidgetClockViewCenter);
        LinearLayout homeWidgetClockViewRight = rootView.findViewById(R.id.homeWidgetClockViewRight);
        // Only the main home widget layout is shown in the editor; the three clock view variants
        // are hidden.
        homeLayoutMain.setVisibility(View.VISIBLE);
        homeWidgetClockViewLeft.setVisibility(View.GONE);
        homeWidgetClockViewCenter.setVisibility(View.GONE);
        homeWidgetClockViewRight.setVisibility(View.GONE);
        //endregion

        //region setup click listeners
        setupOptions();

        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving persists all styles and updates the widget; the keyboard is then hidden
                // with the current focus's window token, or a null token when nothing has focus.
                // Apply and cancel below hide it the same way.
                saveChanges(view);
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow((null == getActivity().getCurrentFocus()) ? null : getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                applyChanges();
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow((null == getActivity().getCurrentFocus()) ? null : getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelChanges();
                InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.hideSoftInputFromWindow((null == getActivity().getCurrentFocus()) ? null : getActivity().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
        //endregion

        //region setup metaProperties
        ClockPreferences metaPref = new ClockPreferences(getActivity(), "metaProperties" + 1);
        alignViews(metaPref.getSelectedLayout());
        alignment = metaPref.getSelectedLayout();
        layoutOrder = metaPref.getDatePosition();
        letterCase = metaPref.getTextCaps();
        this.use24HourFormat = metaPref.isFormat24Hours();
        showAmPm = metaPref.isShowAmPm();
        timeFormat = metaPref.getDateFormatter();
        //endregion

        //region define activity toggles and updates
        ((MainActivity) getActivity()).setOnSettingsChangedListener(new MainActivity.OnSettingsChangedListener() {
            @Override
            public void onSettingsChanged(ClockPreferences prefs) {
                // Settings changes re-align the rows and regenerate the clock text at once,
                // without waiting for the next minute tick.
                alignViews(prefs.getSelectedLayout());
                alignment = prefs.getSelectedLayout();
                layoutOrder = prefs.getDatePosition();
                letterCase = prefs.getTextCaps();
                use24HourFormat = prefs.isFormat24Hours();
                showAmPm = prefs.isShowAmPm();
                timeFormat = prefs.getDateFormatter();
                updateClockText();
            }
        });
        ((MainActivity) getActivity()).setOnToggleListener(new MainActivity.OnToggleListener() {
            @Override
            public void onToggle(boolean shown) {
                // The activity's toggle shows or removes empty fields; any later focus change
                // shows them again.
                setEmptyFieldsVisible(shown);
            }
        });
        //endregion

        //region define activity onBackPressed strategy
        ((MainActivity) getActivity()).setOnBackPressedListener(new MainActivity.OnBackPressedListener() {
            @Override
            public void onBackPressed() {
                // Back first cancels a pending preview when the button bar is showing, next asks
                // about applied but unsaved styles, and otherwise finishes the activity.
                if (twoButtonLayout.getVisibility() == View.VISIBLE) {
                    cancelChanges();
                    Log.d("MainFrag 666", "in if 1");
                } else if (hasUnsavedChanges == true) {
                    final AlertDialogFragment alertDialogFragment = new AlertDialogFragment();
                    alertDialogFragment.setContent(getActivity().getResources().getString(R.string.msg_save_title),
                            getActivity().getResources().getString(R.string.msg_save_body1),
                            getActivity().getResources().getString(R.string.msg_save_body2), true);
                    alertDialogFragment.setListener(new AlertDialogFragment.AlertListener() {
                        @Override
                        public void onPositiveClick() {
                            // Leaving clears the flag and finishes without saving the applied
                            // styles.
                            hasUnsavedChanges = false;
                            getActivity().finish();
                        }

                        @Override
                        public void onNegativeClick() {
                            // Staying also clears the flag, so a second back press with the bar
                            // hidden finishes without asking again.
                            hasUnsavedChanges = false;
                            alertDialogFragment.dismiss();
                        }
                    });
                    alertDialogFragment.show(getFragmentManager(), "Exit");
                    Log.d("MainFrag 666", "in else if");
                } else {
                    getActivity().finish();
                    Log.d("MainFrag 666", "in else");
                }
            }
        });
        //endregion

        //region define activity onCopy clipboard interface
        ((MainActivity) getActivity()).setOnClipboardListener(new MainActivity.OnClipboardListener() {
            @Override
            public void onCopy() {
                CustomEditText editText = (CustomEditText) rootView.findFocus();
                // Keeps a copy of the focused field's style for a later paste; with no field
                // focused there is nothing to copy.
                if (editText != null) {
                    Toast.makeText(getActivity(), "Style copied", Toast.LENGTH_SHORT).show();
                    copiedProperties = new TextStyle(editText.getProperties(), false);
                }
            }

            @Override
            public void onPaste() {
                CustomEditText editText = (CustomEditText) rootView.findFocus();
                if (copiedProperties != null && editText != null) {
                    // The two-argument TextStyle constructor builds the pasted style from the
                    // copied style and the target field's own style; it is applied as preview
                    // only, and the bar is shown so the user can apply or cancel it.
                    editText.setPropertiesSansText(new TextStyle(copiedProperties, editText.getProperties()));
                    showButtonBar(getActivity());
                }
            }
        });
        //endregion

        //region define activity onReset interface
        ((MainActivity) getActivity()).setOnResetListener(new MainActivity.OnResetListener() {
            @Override
            public void onReset() {
                // Reset empties every field, writes the its string resource into the top field,
                // then regenerates the clock fields; nothing is stored until the apply button
                // saves.
                for (int i = 0; i < textFields.size(); i++) {
                    textFields.get(i).setText("");
                }
                textFields.get(0 /*top*/).setText(getResources().getString(R.string.its));
                updateClockText();
            }
        });
        //endregion

        //region setup clock variables
        datePattern = getActivity().getString(R.string.date_format);
        // timePattern follows the device setting, while the displayed clock text follows
        // use24HourFormat from the widget settings.
        timePattern = (is24HourFormat(getActivity()))
                ? "kk:mm"
                : "h:mm";
        mainHandler = new Handler(getActivity().getMainLooper());
        //endregion

        updateClockText();

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters from the activity used in onCreate and drops the static button layout
        // references, so the class no longer refers to this destroyed view.
        getActivity().unregisterReceiver(timeReceiver);
        oneButtonLayout = null;
        twoButtonLayout = null;
    }
}
