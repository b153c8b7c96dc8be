/*
 * Backs a list with Quote objects: count and items come straight from the list, ids are positions,
 * and each row inflates quote_list_item once and shows the quote's text.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ixrivel.indicmalyalamkeyboard.R;

import java.util.List;

/**
 * List adapter for the quotes screen: one row per quote, in list order.
 */
public class QuoteAdapter extends BaseAdapter {

    private final List<Quote> quotes;
    private final LayoutInflater inflater;

    public QuoteAdapter(Context context, List<Quote> quotes) {
        this.quotes = quotes;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return quotes.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the Quote object itself, not its text.
        return quotes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to recycle; its text is reset every time.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.quote_list_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.quote_text)).setText(quotes.get(position).getText());
        return convertView;
    }
}
