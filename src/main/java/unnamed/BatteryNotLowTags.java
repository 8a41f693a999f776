/*
 * Holds one log tag, made by passing "BatteryNotLowTracker" to Logs.tagFor.
 */
package unnamed;

public abstract class BatteryNotLowTags {
  public static final String TAG = Logs.tagFor("BatteryNotLowTracker");
}
