/*
 * Provides one lazily created, shared SingletonHolder with its own ValueStore, alongside a
 * class-wide HolderDefaults.
 */
package unnamed;

public final class SingletonHolder extends HolderBase {

    public static volatile SingletonHolder instance;
    public static final HolderDefaults defaults = new HolderDefaults((byte) 0);
    public final ValueStore store = new ValueStore();

    public static SingletonHolder getInstance() {
        SingletonHolder localInstance = instance;
        if (localInstance != null) {
            return localInstance;
        }

        // The lock is taken only when the volatile read finds null, and the second check inside it
        // stops two racing threads from each creating an instance.
        synchronized (SingletonHolder.class) {
            if (instance == null) {
                instance = new SingletonHolder();
            }
            localInstance = instance;
        }

        return localInstance;
    }

}
