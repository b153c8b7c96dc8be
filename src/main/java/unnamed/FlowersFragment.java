/*
 * Supplies the flower category's text art to TextArtFragment, which lists each piece with copy and
 * share buttons.
 */
package unnamed;

/**
 * Flowers page of the text-art screen.
 */
public class FlowersFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "✿ ❀ ✿ ❀ ✿ ❀ ✿",
                "🌸🌼🌺🌻🌷🌹",
                "   @\n  \\|/\n   |\n  \\|/\n~~~~~",
                "✾ ❁ ❃ ❋ ✽"
        };
    }
}
