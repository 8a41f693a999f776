/*
 * Supplies a time zone, a millisecond offset for a query and a schedule plan.
 */
package unnamed;

public interface TimeSource {
    public ZoneInfo getTimeZone();

    public long getOffsetMillis(TimeQuery query);

    public SchedulePlan createPlan(TimeQuery query);
}
