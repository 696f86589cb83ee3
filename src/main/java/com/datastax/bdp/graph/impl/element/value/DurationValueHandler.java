/*
 * Converts Duration objects, Instants and text into Durations for duration properties, and formats
 * durations back into text. Text is first tried as ISO-8601 and then as a number followed by a
 * space and a unit name from a fixed suffix table. format emits the largest whole unit, using
 * names that the table also contains, so its output can be read back by parse.
 */
package com.datastax.bdp.graph.impl.element.value;

import java.time.Duration;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Map;
import java.util.function.Function;

import javax.annotation.Nonnull;

import shade.com.google.common.collect.ImmutableMap;

public class DurationValueHandler implements SimpleTypedValueHandler<Duration> {
    public static final DurationValueHandler INSTANCE = new DurationValueHandler();

    @Override
    public Duration convertValue(@Nonnull Object value) {
        if (value instanceof Duration) {
            return (Duration) value;
        }
        if (value instanceof Instant) {
            // Compute the difference between now and the passed time
            return Duration.between((Instant) value, Instant.now());
        }
        if (value instanceof String) {
            return parse(value.toString());
        }
        return null;
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof Duration;
    }


    // Duration parsing helpers

    private static final Map<String, Function<Long, Duration>> DURATION_CONVERSIONS =
        new ImmutableMap.Builder<String, Function<Long, Duration>>()
            .put("ms", ms -> Duration.ofMillis(ms))
            .put("millis", ms -> Duration.ofMillis(ms))
            .put("millisecond", ms -> Duration.ofMillis(ms))
            .put("milliseconds", ms -> Duration.ofMillis(ms))
            .put("s", sec -> Duration.ofSeconds(sec))
            .put("sec", sec -> Duration.ofSeconds(sec))
            .put("seconds", sec -> Duration.ofSeconds(sec))
            .put("second", sec -> Duration.ofSeconds(sec))
            .put("min", min -> Duration.ofMinutes(min))
            .put("minutes", min -> Duration.ofMinutes(min))
            .put("minute", min -> Duration.ofMinutes(min))
            .put("h", hour -> Duration.ofHours(hour))
            .put("hour", hour -> Duration.ofHours(hour))
            .put("hours", hour -> Duration.ofHours(hour))
            .put("d", days -> Duration.ofDays(days))
            .put("days", days -> Duration.ofDays(days))
            .put("day", days -> Duration.ofDays(days)).build();

    /**
     * Example: "PT10M" parses directly; "10 Min" fails ISO parsing, is lowercased, matches the "
     * min" suffix and gives ten minutes; "10min" matches no suffix and yields null.
     */
    public static Duration parse(String value) {
        value = value.trim();
        try {
            return Duration.parse(value);
        } catch (DateTimeParseException e) {
            // continue
        }
        // Try to "PARSE" the duration
        // Check if it ends in a known time unit
        value = value.toLowerCase();
        for (Map.Entry<String, Function<Long, Duration>> conversion : DURATION_CONVERSIONS.entrySet()) {
            final String suffix = conversion.getKey();
            // Requiring a space before the suffix keeps short suffixes such as "s" from matching
            // the end of longer words such as "ms" or "seconds".
            if (!value.endsWith(" " + suffix)) continue;
            final String number = value.substring(0, value.length() - suffix.length()).trim();
            try {
                final long amount = Long.parseLong(number);
                return conversion.getValue().apply(amount);
            } catch (NumberFormatException ex) {
                // A non-numeric or out-of-range amount before a matched unit yields null at once,
                // without trying the remaining suffixes.
                return null;
            }
        }
        return null;
    }

    public static String format(Duration duration) {
        final long millis = duration.toMillis();
        final long seconds = duration.getSeconds();

        final long oneMinuteInSeconds = 60;
        final long oneHourInSeconds = oneMinuteInSeconds * 60;
        final long oneDayInSeconds = oneHourInSeconds * 24;

        // Whole-second durations use the largest unit that divides them evenly: 120 seconds gives
        // "2 minute", 90 seconds gives "90 second" and zero gives "0 day".
        if (millis % 1000 == 0) {
            if (seconds % oneDayInSeconds == 0) {
                return duration.toDays() + " day";
            } else if (seconds % oneHourInSeconds == 0) {
                return duration.toHours() + " hour";
            } else if (seconds % oneMinuteInSeconds == 0) {
                return seconds / oneMinuteInSeconds + " minute";
            } else {
                return seconds + " second";
            }
        } else {
            // Any sub-second remainder falls back to milliseconds, so 1500 ms gives "1500 ms".
            return millis + " ms";
        }

    }

}
