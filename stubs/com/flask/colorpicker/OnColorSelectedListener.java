// Stand-in for the third-party colour picker library (its OnColorSelectedListener): called while the user picks.
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
