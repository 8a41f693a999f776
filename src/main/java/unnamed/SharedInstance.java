/*
 * Holds one shared CalendarModel subclass instance, created at class load.
 */
package unnamed;

public final class SharedInstance extends CalendarModel {
    public static final SharedInstance INSTANCE = new SharedInstance();
}
