/*
 * Shows a list of strings, one inflated text_item_row each. Each row's copy button puts that
 * string on the clipboard with a toast, and its share button opens a chooser for a plain-text
 * send. Positions serve as ids.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.ixrivel.indicmalyalamkeyboard.R;

import java.util.List;

/**
 * Rows of ready text (text art, fancy text), each with a copy and a share button acting on that
 * row's text.
 */
public class TextItemAdapter extends BaseAdapter {

    private final Context context;
    private final List<String> texts;

    public TextItemAdapter(Context context, List<String> texts) {
        this.context = context;
        this.texts = texts;
    }

    @Override
    public int getCount() {
        return texts.size();
    }

    @Override
    public Object getItem(int position) {
        return texts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The row layout is inflated once and then reused by the list.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.text_item_row, parent, false);
        }
        // Captured as final so the click handlers below can use it.
        final String text = texts.get(position);
        ((TextView) convertView.findViewById(R.id.item_text)).setText(text);
        // Listeners are replaced on every bind, so a recycled row copies and shares its current
        // text, not the text it showed before.
        convertView.findViewById(R.id.item_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // The clip label "text" is only a description; the pasted content is the row's
                // string.
                clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
                Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show();
            }
        });
        convertView.findViewById(R.id.item_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent send = new Intent(Intent.ACTION_SEND);
                send.setType("text/plain");
                send.putExtra(Intent.EXTRA_TEXT, text);
                context.startActivity(Intent.createChooser(send, "Share via"));
            }
        });
        return convertView;
    }
}
