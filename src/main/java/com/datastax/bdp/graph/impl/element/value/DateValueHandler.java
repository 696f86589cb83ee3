/*
 * Converts values and conditions to LocalDate: a LocalDate passes through unchanged, anything else
 * is parsed from its text, and only a LocalDate counts as valid.
 */
package com.datastax.bdp.graph.impl.element.value;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

import javax.annotation.Nonnull;

public class DateValueHandler implements SimpleTypedValueHandler<LocalDate> {
    public static final DateValueHandler INSTANCE = new DateValueHandler();

    @Override
    public LocalDate convertValue(@Nonnull Object value) {
        if (value instanceof LocalDate) {
            return (LocalDate) value;
        }
        try {
            // ISO-8601 text, e.g. 2020-01-31.
            return LocalDate.parse(value.toString());
        } catch (DateTimeParseException e) {
            // Text with a time part, such as 2020-01-31T10:00, or an impossible date such as
            // 2020-02-30 fails the parse and gives null.
            return null;
        }
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof LocalDate;
    }
}
