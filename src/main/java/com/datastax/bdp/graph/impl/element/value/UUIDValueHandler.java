/*
 * Converts values and conditions to UUID: a UUID passes through unchanged, and anything else is
 * parsed from its text with UUID.fromString, giving null when that throws.
 */
package com.datastax.bdp.graph.impl.element.value;

import java.util.UUID;

import javax.annotation.Nonnull;

public class UUIDValueHandler implements SimpleTypedValueHandler<UUID> {
    public static final UUIDValueHandler INSTANCE = new UUIDValueHandler();

    @Override
    public UUID convertValue(@Nonnull Object value) {
        if (value instanceof UUID) {
            return (UUID) value;
        }
        try {
            return UUID.fromString(value.toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof UUID;
    }
}
