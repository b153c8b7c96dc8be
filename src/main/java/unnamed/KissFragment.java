package unnamed;

/**
 * Kiss page of the text-art screen.
 */
public class KissFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        // One list row per string, shown in this order.
        return new String[]{
                "( ˘ ³˘)♥",
                "(づ￣ ³￣)づ",
                "😘 💋 😘 💋 😘",
                "(っ˘з(˘⌣˘ ) ♡"
        };
    }
}
