// Stand-in for the third-party colour picker library (its positive-button click listener).
package unnamed;

import android.content.DialogInterface;

/** Called by the picker's positive button with the picked colour. */
public interface ColorPickerOkListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
