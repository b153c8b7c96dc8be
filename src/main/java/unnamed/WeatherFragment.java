/*
 * Supplies three weather pieces; the second is a four-line cloud drawn with \n breaks.
 */
package unnamed;

/**
 * Weather page of the text-art screen.
 */
public class WeatherFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "☀ ☁ ☂ ☃ ⚡ ❄",
                "   .--.\n .-(    ).\n(___.__)__)\n ' ' ' ' '",
                "🌦 🌈 🌤"
        };
    }
}
