/*
 * Wraps each prepared TextView in a fresh ScrollView when the pager asks for its page, and removes
 * that ScrollView when the page is destroyed; the ScrollView itself serves as the page key.
 */
package unnamed;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

/**
 * Pages through ready-made quote views, one page per view, in list order.
 */
public class QuotePagerAdapter extends PagerAdapter {

    private final List<TextView> views;
    private final Context context;

    public QuotePagerAdapter(List<TextView> views, Context context) {
        this.views = views;
        this.context = context;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each quote scrolls on its own page when it is longer than the screen.
        ScrollView page = new ScrollView(context);
        TextView view = views.get(position);
        // A view coming back after its page was destroyed is still inside the old ScrollView, and
        // Android refuses to add a view that already has a parent.
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // 24 dp in pixels, truncated; at density 2.0 this is 48.
        int pad = (int) (24 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        page.addView(view);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
