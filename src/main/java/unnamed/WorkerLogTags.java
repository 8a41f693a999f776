/*
 * Holds one shared log tag, built once by Logger.tagWithPrefix.
 */
package unnamed;

public abstract class WorkerLogTags {
    public static final String TAG = Logger.tagWithPrefix("WorkerFactory");
}
