/*
 * Converts values and conditions to LocalTime: a LocalTime passes through unchanged, anything else
 * is parsed from its text, and only a LocalTime counts as valid.
 */
package com.datastax.bdp.graph.impl.element.value;

import java.time.LocalTime;
import java.time.format.DateTimeParseException;

import javax.annotation.Nonnull;

public class TimeValueHandler implements SimpleTypedValueHandler<LocalTime> {
    public static final TimeValueHandler INSTANCE = new TimeValueHandler();

    @Override
    public LocalTime convertValue(@Nonnull Object value) {
        if (value instanceof LocalTime) {
            return (LocalTime) value;
        }
        try {
            // ISO-8601 text, e.g. 10:15:30 or 10:15:30.5.
            return LocalTime.parse(value.toString());
        } catch (DateTimeParseException e) {
            // Text with a zone or date, such as 10:15:30Z, fails the parse and gives null, and so
            // does the out-of-range hour 24:00.
            return null;
        }
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof LocalTime;
    }
}
