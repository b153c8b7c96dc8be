// Stand-in for the third-party colour picker library (its dialog builder): a plain working picker dialog.
package unnamed;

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

/**
 * Builds a dialog with a colour wheel, a lightness bar, a preview swatch and (when shown) a hex
 * field. The positive button hands the picked colour to its listener. Several setters have a
 * second name because the two screens call the builder by different names.
 */
public class ColorPickerBuilder {

    private final Context context;
    private final AlertDialog.Builder builder;
    private int initialColor = Color.WHITE;
    private ColorWheelView.WheelType wheelType = ColorWheelView.WheelType.FLOWER;
    private int density = 10;
    private boolean showColorEdit = false;
    private int colorEditTextColor = Color.BLACK;
    private ColorSelectedListener selectedListener;
    private CharSequence positiveText;
    private ColorPickerOkListener positiveListener;
    private CharSequence negativeText;
    private DialogInterface.OnClickListener negativeListener;

    private ColorPickerBuilder(Context context, int theme) {
        this.context = context;
        this.builder = new AlertDialog.Builder(context, theme);
    }

    public static ColorPickerBuilder with(Context context, int theme) {
        return new ColorPickerBuilder(context, theme);
    }

    public ColorPickerBuilder setTitle(String title) {
        builder.setTitle(title);
        return this;
    }

    public ColorPickerBuilder initialColor(int color) {
        initialColor = color;
        return this;
    }

    public ColorPickerBuilder setInitialColor(int color) {
        return initialColor(color);
    }

    public ColorPickerBuilder wheelType(ColorWheelView.WheelType type) {
        wheelType = type;
        return this;
    }

    public ColorPickerBuilder setWheelType(ColorWheelView.WheelType type) {
        return wheelType(type);
    }

    public ColorPickerBuilder density(int density) {
        this.density = density;
        return this;
    }

    public ColorPickerBuilder setDensity(int density) {
        return density(density);
    }

    public ColorPickerBuilder setOnColorSelectedListener(ColorSelectedListener listener) {
        selectedListener = listener;
        return this;
    }

    public ColorPickerBuilder setPositiveButton(CharSequence text, ColorPickerOkListener listener) {
        positiveText = text;
        positiveListener = listener;
        return this;
    }

    public ColorPickerBuilder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
        return this;
    }

    public ColorPickerBuilder showColorEdit(boolean show) {
        showColorEdit = show;
        return this;
    }

    public ColorPickerBuilder setShowColorHex(boolean show) {
        return showColorEdit(show);
    }

    public ColorPickerBuilder setColorEditTextColor(int color) {
        colorEditTextColor = color;
        return this;
    }

    public ColorPickerBuilder setBackButtonColor(int color) {
        return setColorEditTextColor(color);
    }

    public AlertDialog build() {
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);

        final ColorWheelView wheel = new ColorWheelView(context);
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
        wheel.addOnColorSelectedListener(new ColorSelectedListener() {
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
