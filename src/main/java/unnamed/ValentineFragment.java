/*
 * Supplies four Valentine pieces; the apostrophe needs no escape in Java strings, and the third
 * piece spans four lines.
 */
package unnamed;

/**
 * Valentine page of the text-art screen.
 */
public class ValentineFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "♥ Happy Valentine's Day ♥",
                "(♥ω♥ ) ~♪ Be my Valentine",
                "❤ ❤ ❤\n  Will you be\n  my Valentine?\n❤ ❤ ❤",
                "¸.•*´¨`*•.¸ ♥ XOXO ♥ ¸.•*´¨`*•.¸"
        };
    }
}
