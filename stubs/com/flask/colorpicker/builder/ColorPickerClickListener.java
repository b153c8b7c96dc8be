// Stand-in for the third-party colour picker library (its positive-button click listener).
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

/** Called by the picker's positive button with the picked colour. */
public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
