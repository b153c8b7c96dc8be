/*
 * Supplies the Christmas page's three text arts, including a multi-line ASCII tree, building a new
 * array on each getArts call.
 */
package unnamed;

/**
 * Christmas page of the text-art screen.
 */
public class ChristmasFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "    *\n   /.\\\n  /..'\\\n  /'.'\\\n /.''.'\\\n /.'.'.\\\n   |_|",
                "🎄 Merry Christmas 🎅",
                "❄ ☃ ❄ Jingle bells ❄ ☃ ❄"
        };
    }
}
