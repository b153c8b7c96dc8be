/*
 * Supplies four love pieces; the third is a five-line heart whose leading spaces keep its shape
 * when copied.
 */
package unnamed;

/**
 * Love page of the text-art screen.
 */
public class LoveFragment extends TextArtFragment {

    @Override
    protected String[] getArts() {
        return new String[]{
                "♥‿♥ I love you ♥‿♥",
                "(¯`·.¸¸.·´¯`·.¸¸.-> Love <-.¸¸.·´¯`·.¸¸.·´¯)",
                "  ♥♥♥   ♥♥♥\n ♥♥♥♥♥ ♥♥♥♥♥\n  ♥♥♥♥♥♥♥♥♥\n    ♥♥♥♥♥\n      ♥",
                "ℒℴѵℯ ♡ you forever"
        };
    }
}
