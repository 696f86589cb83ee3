/*
 * Converts values and conditions to Integer: an Integer passes through unchanged, and anything
 * else is read from its text as a BigDecimal that must be whole and within int range.
 */
package com.datastax.bdp.graph.impl.element.value;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

public class IntegerValueHandler implements SimpleTypedValueHandler<Integer> {
    public static final IntegerValueHandler INSTANCE = new IntegerValueHandler();

    @Override
    public Integer convertValue(@Nonnull Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        }
        try {
            // Numbers of any type and numeric text convert when the value fits without loss.
            return new BigDecimal(value.toString()).intValueExact();
        } catch (NumberFormatException | ArithmeticException e) {
            // For example, 3000000000 overflows int and 1.5 has a fraction, so both give null; 1.0
            // converts to 1.
            return null;
        }
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof Integer;
    }
}
