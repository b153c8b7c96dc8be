/*
 * Supplies three single-line life pieces for TextArtFragment to list, each with copy and share.
 */
package unnamed;

/**
 * Life page of the text-art screen.
 */
public class LifeFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "—— Life is beautiful ——",
                "◉ Born ——— ◉ Live ——— ◉ Smile",
                "☕ + 📚 + 🎵 = 😊"
        };
    }
}
