/*
 * Converts values and conditions to Long: a Long passes through unchanged, and anything else is
 * read from its text as a BigDecimal that must be whole and within long range.
 */
package com.datastax.bdp.graph.impl.element.value;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

public class LongValueHandler implements SimpleTypedValueHandler<Long> {
    public static final LongValueHandler INSTANCE = new LongValueHandler();

    @Override
    public Long convertValue(@Nonnull Object value) {
        if (value instanceof Long) {
            return (Long) value;
        }
        try {
            // Numbers of any type and numeric text convert when the value fits without loss.
            return new BigDecimal(value.toString()).longValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            // For example, 9223372036854775808 is one past the long maximum and 1.5 has a
            // fraction, so both give null.
            return null;
        }
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof Long;
    }
}
