/*
 * Stand-in for the gomobile binding of the native sync client (no registry serves it): the factory
 * that opens a device client whose own files live in the given folder.
 */
package mobile;

public abstract class Mobile {
    public static Client newDeviceClient(String dir) throws Exception {
        return new Client(new java.io.File(dir));
    }
}
