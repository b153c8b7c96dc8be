// Stand-in for it.neokree.materialtabs.MaterialTabHost (it.neokree:materialtabs), which no
// registry here serves: a scrollable strip of tabs. A tap on a tab reports to the tab's listener
// (selected / reselected, and unselected for the tab it replaces); setSelectedNavigationItem only
// marks a tab, as the library does.
package it.neokree.materialtabs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;


public class MaterialTabHost extends HorizontalScrollView {
    private final LinearLayout strip;
    private final List<MaterialTab> tabs = new ArrayList<>();
    private int selected = -1;

    public MaterialTabHost(Context context) {
        this(context, null);
    }

    public MaterialTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public MaterialTab newTab() {
        return new MaterialTab(getContext());
    }

    public void addTab(final MaterialTab tab) {
        tab.setPosition(tabs.size());
        tabs.add(tab);
        strip.addView(tab.getView(), new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        tab.getView().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onTabClicked(tab);
            }
        });
    }

    public MaterialTab getCurrentTab() {
        return selected < 0 ? null : tabs.get(selected);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public MaterialTab getTabAt(int position) {
        return tabs.get(position);
    }

    public void setSelectedNavigationItem(int position) {
        // An out-of-range position is silently ignored here, while the library throws.
        if (position < 0 || position >= tabs.size()) {
            return;
        }
        for (MaterialTab tab : tabs) {
            tab.setSelected(tab.getPosition() == position);
        }
        selected = position;
        final View view = tabs.get(position).getView();
        post(new Runnable() {
            @Override
            public void run() {
                smoothScrollTo(Math.max(0, view.getLeft() - (getWidth() - view.getWidth()) / 2), 0);
            }
        });
    }

    private void onTabClicked(MaterialTab tab) {
        if (tab.getPosition() == selected) {
            if (tab.getTabListener() != null) tab.getTabListener().onTabReselected(tab);
            return;
        }
        MaterialTab old = getCurrentTab();
        setSelectedNavigationItem(tab.getPosition());
        if (old != null && old.getTabListener() != null) old.getTabListener().onTabUnselected(old);
        if (tab.getTabListener() != null) tab.getTabListener().onTabSelected(tab);
    }
}
