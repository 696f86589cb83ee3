/*
 * Converts values and conditions to BigInteger: a BigInteger passes through unchanged, and
 * anything else is read from its text as a BigDecimal, which must have no nonzero fraction.
 */
package com.datastax.bdp.graph.impl.element.value;

import java.math.BigDecimal;
import java.math.BigInteger;

import javax.annotation.Nonnull;

public class BigIntegerValueHandler implements SimpleTypedValueHandler<BigInteger> {
    public static final BigIntegerValueHandler INSTANCE = new BigIntegerValueHandler();

    @Override
    public BigInteger convertValue(@Nonnull Object value) {
        if (value instanceof BigInteger) {
            return (BigInteger) value;
        }
        try {
            // Numbers of any type and numeric text convert when the value fits without loss.
            return new BigDecimal(value.toString()).toBigIntegerExact();
        } catch (NumberFormatException | ArithmeticException e) {
            // Reached for text like "abc" (NumberFormatException) or 2.5 (ArithmeticException);
            // 2.0 still converts to 2.
            return null;
        }
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof BigInteger;
    }
}
