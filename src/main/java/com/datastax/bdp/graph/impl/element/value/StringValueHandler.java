package com.datastax.bdp.graph.impl.element.value;

import javax.annotation.Nonnull;

public class StringValueHandler implements SimpleTypedValueHandler<String> {
    public static final StringValueHandler INSTANCE = new StringValueHandler();

    @Override
    public String convertValue(@Nonnull Object value) {
        // Only text converts; numbers and other objects are not turned into their toString().
        return value instanceof CharSequence ? value.toString() : null;
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof String;
    }
}
