/*
 * Holds a shared set of three FloatUtil values built from 0, 600 and 840, created once when the
 * class loads.
 */
package unnamed;

import java.util.Set;

public abstract class ThresholdSets {
  public static final Set thresholds = SetUtils.setOf(new FloatUtil[]{ new FloatUtil(0f), new FloatUtil(600f), new FloatUtil(840f) });

  static {
    SetUtils.setOf(new FloatUtil[]{ new FloatUtil(0f), new FloatUtil(600f), new FloatUtil(840f), new FloatUtil(1200f), new FloatUtil(1600f) });
  }
}
