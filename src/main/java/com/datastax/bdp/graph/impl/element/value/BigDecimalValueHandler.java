package com.datastax.bdp.graph.impl.element.value;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

public class BigDecimalValueHandler implements SimpleTypedValueHandler<BigDecimal> {
    public static final BigDecimalValueHandler INSTANCE = new BigDecimalValueHandler();

    @Override
    public BigDecimal convertValue(@Nonnull Object value) {
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        try {
            // Numbers and numeric text; a double gives the decimal it prints as (0.1, not its
            // binary expansion). NaN and infinities give null.
            return new BigDecimal(value.toString());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof BigDecimal;
    }
}
