/*
 * Supplies five mood faces for TextArtFragment; the backslash in the shrug is escaped so exactly
 * one shows.
 */
package unnamed;

/**
 * Mood page of the text-art screen.
 */
public class MoodFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "(ノ◕ヮ◕)ノ*:･ﾟ✧",
                "(╥﹏╥)",
                "ಠ_ಠ",
                "(＾▽＾)",
                "¯\\_(ツ)_/¯"
        };
    }
}
