/*
 * Holds the shared default Preset, assigned once when the class loads.
 */
package unnamed;

public abstract class Constants {
    public static final Preset defaultValue;

    static {
        defaultValue = Preset.DEFAULT;
    }
}
