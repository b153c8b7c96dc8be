/*
 * Supplies three heart pieces; the second draws a heart over six lines joined by \n breaks.
 */
package unnamed;

/**
 * Heart page of the text-art screen.
 */
public class HeartFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "♡ ♥ ❤ ❥ ❣ ❦ ❧",
                "  ❤❤   ❤❤\n❤❤❤❤ ❤❤❤❤\n ❤❤❤❤❤❤❤\n   ❤❤❤❤❤\n     ❤❤❤\n      ❤",
                "💗💓💖💘💝"
        };
    }
}
