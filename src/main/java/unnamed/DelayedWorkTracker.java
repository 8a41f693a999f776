/*
 * Keeps the scheduler and time provider it is given and starts with an empty map c. The log tag d
 * is built once, when the class loads.
 */
package unnamed;

import java.util.HashMap;

public final class DelayedWorkTracker {
  public static final String d = gz1.h("DelayedWorkTracker");
  public final mb1 a;
  public final b12 b;
  public final HashMap c;

  public DelayedWorkTracker(mb1 scheduler, b12 timeProvider, lb3 workflowSpec) {
    this.a = scheduler;
    this.b = timeProvider;
    this.c = new HashMap<>();
  }
}
