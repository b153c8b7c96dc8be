package unnamed;

/**
 * One quote of the quotes screen.
 */
public class Quote {

    /**
     * Final: a quote does not change once built.
     */
    private final String text;

    public Quote(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
