package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.ixrivel.indicmalyalamkeyboard.R;

import java.util.Arrays;

/**
 * One text-art category page of TextArtActivity: lists the category's pieces, each to copy or
 * share. Each category fragment only names its pieces.
 */
public abstract class TextArtFragment extends Fragment {

    /** The category's text art, in display order. */
    protected abstract String[] getArts();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_art, container, false);
        ListView list = view.findViewById(R.id.art_list);
        // getArts runs on every view creation; Arrays.asList wraps the array as a fixed-size list.
        list.setAdapter(new TextItemAdapter(getActivity(), Arrays.asList(getArts())));
        return view;
    }
}
