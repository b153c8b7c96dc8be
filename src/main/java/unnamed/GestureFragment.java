/*
 * Supplies the gesture category's text art, in display order, for TextArtFragment to list with
 * copy and share.
 */
package unnamed;

/**
 * Gesture page of the text-art screen.
 */
public class GestureFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "👍 👌 ✌ 🤞 👏",
                "(づ｡◕‿‿◕｡)づ",
                "ᕦ(ò_óˇ)ᕤ",
                "(ง'̀-'́)ง"
        };
    }
}
