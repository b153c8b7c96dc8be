/*
 * Supplies this page's three emoji grids through getArts, as a new array per call.
 */
package unnamed;

/**
 * EmojiArt1 page of the text-art screen.
 */
public class EmojiArt1Fragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "😀😀😀😀😀\n😀😎😀😎😀\n😀😀😀😀😀\n😀😮😮😮😀",
                "⭐⭐⭐⭐⭐\n⭐🌙🌙🌙⭐\n⭐⭐⭐⭐⭐",
                "🔥🔥🔥\n🔥💯🔥\n🔥🔥🔥"
        };
    }
}
