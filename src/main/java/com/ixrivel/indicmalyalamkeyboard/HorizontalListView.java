package com.ixrivel.indicmalyalamkeyboard;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A scrolling row of adapter views. A tap on a row item calls the item click listener with its
 * position; the AdapterView argument is null because this row is not an AdapterView.
 */
public class HorizontalListView extends HorizontalScrollView {

    /**
     * A HorizontalScrollView holds one child, so all items go into this row.
     */
    private final LinearLayout row;
    private ListAdapter adapter;
    private AdapterView.OnItemClickListener itemClickListener;
    private final int gap;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Like a real list, the refresh happens on the next pass, after the caller's update.
            post(new Runnable() {
                public void run() {
                    refresh();
                }
            });
        }

        @Override
        public void onInvalidated() {
            onChanged();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Each item gets 4 dp on each side, so neighbours sit 8 dp apart.
        gap = (int) (4 * context.getResources().getDisplayMetrics().density);
        row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(ListAdapter adapter) {
        // The old adapter must stop calling back into this view before the new one is set.
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        // Cleared even for a null adapter, so no old items stay on show.
        row.removeAllViews();
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
            refresh();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /** Binds every item again, reusing the present views; rebuilds the row if the count changed. */
    void refresh() {
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        // A changed count drops all views. Every getView below then gets null and builds a new
        // view.
        if (row.getChildCount() != count) {
            row.removeAllViews();
        }
        for (int i = 0; i < count; i++) {
            View old = row.getChildAt(i);
            View view = adapter.getView(i, old, row);
            // The adapter may return a new view for a reused slot; it replaces the old one at the
            // same index.
            if (view != old) {
                if (old != null) {
                    row.removeViewAt(i);
                }
                row.addView(view, i);
                // After addView the params belong to the LinearLayout, so they are
                // MarginLayoutParams.
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                params.leftMargin = params.rightMargin = gap;
            }
            final int position = i;
            // The listener is set on every pass, so the position stays right after a rebind.
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        // The item id is read at click time, from the adapter set then.
                        itemClickListener.onItemClick(null, v, position, adapter.getItemId(position));
                    }
                }
            });
        }
    }
}
