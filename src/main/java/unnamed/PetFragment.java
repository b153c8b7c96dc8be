/*
 * Supplies three pet pieces; the first and third are multi-line drawings built with \n breaks and
 * escaped backslashes.
 */
package unnamed;

/**
 * Pet page of the text-art screen.
 */
public class PetFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "  /\\_/\\\n ( o.o )\n  > ^ <",
                "🐶🐱🐰🐹",
                "  __\n o-''|\\_____/)\n  \\_/|_)     )\n     \\  __  /\n     (_/ (_/"
        };
    }
}
