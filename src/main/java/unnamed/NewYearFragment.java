/*
 * Supplies three New Year greetings, in display order, for TextArtFragment to list with copy and
 * share.
 */
package unnamed;

/**
 * NewYear page of the text-art screen.
 */
public class NewYearFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "🎆 Happy New Year 🎆",
                "✨🥂✨ Cheers to the New Year ✨🥂✨",
                "•*¨*•.¸¸♪ Happy New Year ♪¸¸.•*¨*•"
        };
    }
}
