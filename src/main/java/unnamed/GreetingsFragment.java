/*
 * Supplies four greeting lines for TextArtFragment's list; the array order is the order shown on
 * screen.
 */
package unnamed;

/**
 * Greetings page of the text-art screen.
 */
public class GreetingsFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "☀ Good Morning ☀",
                "🌙 Good Night ✨",
                "(｡◕‿◕｡)ノ Hello!",
                "Have a nice day ✿◕ ‿ ◕✿"
        };
    }
}
