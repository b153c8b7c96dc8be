/*
 * Supplies the food category's four pieces; the third spans several lines through \n breaks and
 * keeps its leading spaces.
 */
package unnamed;

/**
 * Food page of the text-art screen.
 */
public class FoodFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "🍕🍔🍟🌭🍿",
                "( ^_^)o自自o(^_^ ) Cheers!",
                "  ( (\n   ) )\n ........\n |      |]\n \\      /\n  `----'",
                "🍰 ☕ 🍩"
        };
    }
}
