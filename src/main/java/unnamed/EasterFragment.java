package unnamed;

/**
 * Easter page of the text-art screen.
 */
public class EasterFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "🐰🥚 Happy Easter 🥚🐰",
                " (\\_/)\n (='.'=)\n (\")_(\")",
                "🥚🐣🐥🌷"
        };
    }
}
