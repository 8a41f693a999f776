package unnamed;

/**
 * Holds one constant, defaultValue, which is always zero.
 */
public abstract class Defaults {
    public static final int defaultValue;

    static {
        defaultValue = 0;
        // Reading this field makes sure Constants is initialized along with this class.
        int ignored = Constants.value;
    }
}
