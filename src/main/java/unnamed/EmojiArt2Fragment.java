package unnamed;

/**
 * EmojiArt2 page of the text-art screen.
 */
public class EmojiArt2Fragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "🟥🟥🟥🟥\n🟥⬜⬜🟥\n🟥🟥🟥🟥",
                "🎈🎈🎈\n  \\|/\n   🧸",
                "👾👾👾👾\n🚀    🚀\n👾👾👾👾"
        };
    }
}
