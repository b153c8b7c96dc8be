// Stand-in for the third-party colour picker library (its dialog builder): a plain working picker dialog.
package com.flask.colorpicker.builder;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.flask.colorpicker.ColorPickerView;
import com.flask.colorpicker.OnColorSelectedListener;

/**
 * Builds a dialog with a colour wheel, a lightness bar, a preview swatch and (when shown) a hex
 * field. The positive button hands the picked colour to its listener.
 */
public class ColorPickerDialogBuilder {

    private final Context context;
    private final AlertDialog.Builder builder;
    private int initialColor = Color.WHITE;
    private ColorPickerView.WHEEL_TYPE wheelType = ColorPickerView.WHEEL_TYPE.FLOWER;
    private int density = 10;
    private boolean showColorEdit = false;
    private int colorEditTextColor = Color.BLACK;
    private OnColorSelectedListener selectedListener;
    private CharSequence positiveText;
    private ColorPickerClickListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerDialogBuilder(Context context, int theme) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context, theme);
    }

    public static ColorPickerDialogBuilder with(Context context, int theme) {
        return new ColorPickerDialogBuilder(context, theme);
    }

    public ColorPickerDialogBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerDialogBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    public ColorPickerDialogBuilder wheelType(ColorPickerView.WHEEL_TYPE type) {
        wheelType = type;
        return this;
    }

    public ColorPickerDialogBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerDialogBuilder setOnColorSelectedListener(OnColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setPositiveButton(CharSequence text, ColorPickerClickListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public ColorPickerDialogBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public ColorPickerDialogBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    public AlertDialog build() {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        final ColorPickerView wheel = new ColorPickerView(context);
        wheel.setDensity(density);
        wheel.setWheelType(wheelType);
        wheel.setColor(initialColor);
        layout.addView(wheel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, pad * 20));

        final SeekBar lightnessBar = new SeekBar(context);
        lightnessBar.setMax(100);
        lightnessBar.setProgress(Math.round(wheel.getLightness() * 100));
        layout.addView(lightnessBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        final View preview = new View(context);
        preview.setBackgroundColor(wheel.getSelectedColor());
        row.addView(preview, new LinearLayout.LayoutParams(pad * 3, pad * 3));
        final EditText hexEdit = new EditText(context);
        hexEdit.setSingleLine(true);
        hexEdit.setTextColor(colorEditTextColor);
        hexEdit.setText(toHex(wheel.getSelectedColor()));
        hexEdit.setVisibility(showColorEdit ? View.VISIBLE : View.GONE);
        row.addView(hexEdit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        layout.addView(row);

        // Set while one control updates the others, so that they do not answer each other.
        final boolean[] updating = {false};
        wheel.addOnColorSelectedListener(new OnColorSelectedListener() {
            @Override
            public void onColorSelected(int color) {
                preview.setBackgroundColor(color);
                if (!updating[0]) {
                    updating[0] = true;
                    hexEdit.setText(toHex(color));
                    updating[0] = false;
                }
                if (selectedListener != null) {
                    selectedListener.onColorSelected(color);
                }
            }
        });
        lightnessBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!updating[0]) {
                    wheel.setLightness(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        hexEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (updating[0]) {
                    return;
                }
                String text = s.toString().trim();
                int color;
                try {
                    color = Color.parseColor(text.startsWith("#") ? text : "#" + text);
                } catch (IllegalArgumentException e) {
                    return;
                }
                updating[0] = true;
                wheel.setColor(color);
                lightnessBar.setProgress(Math.round(wheel.getLightness() * 100));
                preview.setBackgroundColor(wheel.getSelectedColor());
                updating[0] = false;
                if (selectedListener != null) {
                    selectedListener.onColorSelected(wheel.getSelectedColor());
                }
            }
        });

        builder.setView(layout);
        if (positiveText != null) {
            builder.setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    int color = wheel.getSelectedColor();
                    if (positiveListener != null) {
                        // Here allColors is a one-element array holding only the picked colour,
                        // unlike the library, whose builder passes every colour its picker view
                        // holds.
                        positiveListener.onClick(dialog, color, new Integer[]{color});
                    }
                }
            });
        }
        if (negativeText != null) {
            builder.setNegativeButton(negativeText, negativeListener);
        }
        return builder.create();
    }

    private static String toHex(int color) {
        return String.format("#%06X", color & 0xFFFFFF);
    }
}
