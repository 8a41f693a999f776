/*
 * Holds picker-style choices and an optional first-day-of-week override, and applies that override
 * to locales. resolveFirstDayOfWeek picks the day, and applyFirstDayOfWeek writes it into the
 * locale's Unicode "fw" keyword. equals, hashCode and toString all use the same three fields.
 */
package unnamed;

import java.time.DayOfWeek;
import java.time.temporal.WeekFields;
import java.util.Locale;

public final class SchedulingPreferences {
    public final boolean timePickerDial;
    public final boolean datePickerCalendar;
    /**
     * Values 1 to 7 mean Monday to Sunday, as in DayOfWeek.of; any other value, including the
     * default 0, means the locale decides.
     */
    public final int firstDayOfWeek;

    public SchedulingPreferences(int firstDayOfWeek, boolean timePickerDial, boolean datePickerCalendar) {
        this.timePickerDial = timePickerDial;
        this.datePickerCalendar = datePickerCalendar;
        this.firstDayOfWeek = firstDayOfWeek;
    }

    /**
     * Defaults: no first-day override and both booleans true.
     */
    public SchedulingPreferences() {
        this(0, true, true);
    }

    public final Locale applyFirstDayOfWeek(Locale locale) {
        int day = this.firstDayOfWeek;
        // An out-of-range day returns the given locale unchanged, so no fw keyword is added.
        if (1 <= day && day < 8) {
            Locale.Builder builder = new Locale.Builder();
            builder = builder.setLocale(locale);
            // Example: firstDayOfWeek 7 resolves to SUNDAY, which is lowercased to "sunday" before
            // being shortened.
            String name = this.resolveFirstDayOfWeek(locale).name();
            String lowerName = name.toLowerCase(Locale.ROOT);
            // Unicode "fw" extension takes a three-letter day code
            locale = builder.setUnicodeLocaleKeyword("fw", StringTools.take(lowerName, 3)).build();
        }
        return locale;
    }

    public final DayOfWeek resolveFirstDayOfWeek(Locale locale) {
        int day = this.firstDayOfWeek;
        DayOfWeek dayOfWeek;
        // Uses the same range check as applyFirstDayOfWeek, so both agree on when the override
        // applies; otherwise WeekFields supplies the locale's own first day, for example Sunday
        // for Locale.US.
        if (1 <= day && day < 8) {
            dayOfWeek = DayOfWeek.of(day);
        } else {
            dayOfWeek = WeekFields.of(locale).getFirstDayOfWeek();
        }
        return dayOfWeek;
    }

    public final boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof SchedulingPreferences)) {
            return false;
        }
        SchedulingPreferences other = (SchedulingPreferences) object;
        if (this.timePickerDial != other.timePickerDial) {
            return false;
        }
        if (this.datePickerCalendar != other.datePickerCalendar) {
            return false;
        }
        if (this.firstDayOfWeek != other.firstDayOfWeek) return false;
        return true;
    }

    public final int hashCode() {
        // Mixes the same three fields that equals compares, so preferences that are equal also
        // hash alike.
        int result = HashCodes.addBoolean(Boolean.hashCode(this.timePickerDial) * 31, 31, this.datePickerCalendar);
        return result + Integer.hashCode(this.firstDayOfWeek);
    }

    public final String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("SchedulingPreferences(timePickerDial=");
        stringBuilder.append(this.timePickerDial);
        stringBuilder.append(", datePickerCalendar=");
        stringBuilder.append(this.datePickerCalendar);
        stringBuilder.append(", firstDayOfWeek=");
        return StringBuilderTools.finish(stringBuilder, this.firstDayOfWeek, ")");
    }
}
