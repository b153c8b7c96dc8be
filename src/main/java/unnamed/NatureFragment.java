/*
 * Supplies four nature pieces; the second is a four-line mountain scene split by \n breaks.
 */
package unnamed;

/**
 * Nature page of the text-art screen.
 */
public class NatureFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "🌳🌲🌳🌲🌳🌲🌳",
                "   /\\    /\\\n  /  \\  /  \\\n /    \\/    \\\n~~~~~~~~~~~~~~",
                "☀ ˚｡⋆ 🌿 ⋆｡˚ 🍃",
                "🌊🌊🌊 ⛵ 🌊🌊🌊"
        };
    }
}
