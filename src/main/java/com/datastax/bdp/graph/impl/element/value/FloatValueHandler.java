package com.datastax.bdp.graph.impl.element.value;

import java.math.BigDecimal;

import javax.annotation.Nonnull;

public class FloatValueHandler implements SimpleTypedValueHandler<Float> {
    public static final FloatValueHandler INSTANCE = new FloatValueHandler();

    @Override
    public Float convertValue(@Nonnull Object value) {
        if (value instanceof Float) {
            return (Float) value;
        }
        try {
            // Numbers and numeric text convert when the float prints as the same number, so a
            // double 0.5 or 0.1 converts but 16777217 or 0.1 + 0.2 gives null.
            final float f = Float.parseFloat(value.toString());
            return new BigDecimal(Float.toString(f)).compareTo(new BigDecimal(value.toString())) == 0 ? f : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof Float;
    }
}
