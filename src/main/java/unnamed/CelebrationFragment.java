/*
 * Supplies the celebration page's four text arts, emoji lines and a multi-line birthday piece,
 * through getArts.
 */
package unnamed;

/**
 * Celebration page of the text-art screen.
 */
public class CelebrationFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "🎉🎊 Congratulations! 🎊🎉",
                "\\(^o^)/ Party time \\(^o^)/",
                "🎂 Happy Birthday 🎂\n🎈🎈🎈🎈🎈",
                "✧･ﾟ: *✧･ﾟ:* Cheers *:･ﾟ✧*:･ﾟ✧"
        };
    }
}
