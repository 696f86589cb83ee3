/*
 * Converts values and conditions to Short: a Short passes through unchanged, and anything else is
 * read from its text as a BigDecimal that must be whole and within short range.
 */
package com.datastax.bdp.graph.impl.element.value;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

public class ShortValueHandler implements SimpleTypedValueHandler<Short> {
    public static final ShortValueHandler INSTANCE = new ShortValueHandler();

    @Override
    public Short convertValue(@Nonnull Object value) {
        if (value instanceof Short) {
            return (Short) value;
        }
        try {
            // Numbers of any type and numeric text convert when the value fits without loss.
            return new BigDecimal(value.toString()).shortValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            // For example, 40000 is above the short maximum of 32767 and 1.5 has a fraction, so
            // both give null.
            return null;
        }
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof Short;
    }
}
