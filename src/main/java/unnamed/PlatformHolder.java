/*
 * Holds the fixed Platform value ANDROID as a shared static constant.
 */
package unnamed;

public abstract class PlatformHolder {
    public static final Platform platform = Platform.ANDROID;
}
