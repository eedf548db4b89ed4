package lib.common.widget.ui.text;

/**
 * The rich text settings RichTextView requires to be present before it links web addresses; one
 * instance for the app.
 */
public final class TextConfig {
    private static final TextConfig INSTANCE = new TextConfig();

    private TextConfig() {
    }

    public static TextConfig getInstance() {
        return INSTANCE;
    }
}
