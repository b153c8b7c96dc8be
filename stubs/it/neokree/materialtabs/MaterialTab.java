// Stand-in for the material-tabs library's MaterialTab (it.neokree:materialtabs), which no registry
// here serves: one tab of a MaterialTabHost, shown as a label.
package it.neokree.materialtabs;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class MaterialTab {
    private final TextView view;
    private MaterialTabListener listener;
    private int position;

    public MaterialTab(Context context) {
        view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        setSelected(false);
    }

    public MaterialTab setText(CharSequence text) {
        view.setText(text);
        return this;
    }

    public CharSequence getText() {
        return view.getText();
    }

    public MaterialTab setTabListener(MaterialTabListener listener) {
        this.listener = listener;
        return this;
    }

    public MaterialTabListener getTabListener() {
        return listener;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public TextView getView() {
        return view;
    }

    /**
     * Selection colours are fixed here, whereas the library's tab host hands its own colour
     * settings to each tab.
     */
    public void setSelected(boolean selected) {
        view.setSelected(selected);
        view.setTextColor(selected ? Color.WHITE : 0xB3FFFFFF);
        view.setBackgroundColor(selected ? 0xFF00695C : 0xFF009688);
    }
}
