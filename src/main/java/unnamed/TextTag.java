/*
 * Passes its text and kind unchanged to TextLabel, adding nothing.
 */
package unnamed;

public final class TextTag extends TextLabel {
    public TextTag(String text, byte kind) {
        super(text, kind);
    }
}
