package com.datastax.bdp.graph.impl.element.value;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

public class DoubleValueHandler implements SimpleTypedValueHandler<Double> {
    public static final DoubleValueHandler INSTANCE = new DoubleValueHandler();

    @Override
    public Double convertValue(@Nonnull Object value) {
        if (value instanceof Double) {
            return (Double) value;
        }
        try {
            // Numbers and numeric text convert when the double prints as the same number, so a
            // float 0.1f converts but the long 2^53 + 1 gives null.
            final double d = Double.parseDouble(value.toString());
            return new BigDecimal(Double.toString(d)).compareTo(new BigDecimal(value.toString())) == 0 ? d : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof Double;
    }
}
