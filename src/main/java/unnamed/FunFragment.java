package unnamed;

/**
 * Fun page of the text-art screen.
 */
public class FunFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        // One list row per string, shown in this order.
        return new String[]{
                "(╯°□°）╯︵ ┻━┻",
                "┬─┬ ノ( ゜-゜ノ)",
                "ʕ•ᴥ•ʔ",
                "(⌐■_■)"
        };
    }
}
