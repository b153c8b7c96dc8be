// Stand-in for the third-party colour picker library (its OnColorSelectedListener): called while the user picks.
package unnamed;

public interface ColorSelectedListener {
    void onColorSelected(int selectedColor);
}
