/*
 * Converts values and conditions to Instant by trying, in order, an Instant, a java.util.Date, a
 * Long count of milliseconds and finally ISO text; only an Instant counts as valid.
 */
package com.datastax.bdp.graph.impl.element.value;

import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.util.Date;

import javax.annotation.Nonnull;

public class InstantValueHandler implements SimpleTypedValueHandler<Instant> {
    public static final InstantValueHandler INSTANCE = new InstantValueHandler();

    @Override
    public Instant convertValue(@Nonnull Object value) {
        if (value instanceof Instant) {
            return (Instant) value;
        }
        // Handled before the text parse, because Date.toString() does not produce ISO text.
        if (value instanceof Date) {
            return Instant.ofEpochMilli(((Date) value).getTime());
        }
        // A long is taken as milliseconds since the epoch.
        if (value instanceof Long) {
            // Only a Long takes this path; an Integer such as 5 falls through to the parse and
            // gives null.
            return Instant.ofEpochMilli((Long) value);
        }
        try {
            // ISO-8601 text in UTC, e.g. 2020-01-31T10:15:30Z.
            return Instant.parse(value.toString());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof Instant;
    }
}
