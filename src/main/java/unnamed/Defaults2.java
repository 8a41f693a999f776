/*
 * Holds a single ModuleFactory, built once when the class loads.
 */
package unnamed;

public final class Defaults2 {
    public static final ModuleFactory defaults;

    static {
        defaults = new ModuleFactory((byte) 26);
    }
}
