package com.datastax.bdp.graph.impl.element.value;

import javax.annotation.Nonnull;

/**
 * Converts property values, and the conditions they are compared with, to one data type. The
 * convert methods return null for input they cannot convert.
 */
public interface TypedValueHandler<T> {

    T convertValue(@Nonnull Object value);

    boolean isValid(Object o);

    boolean isValidCondition(Object o);

    Object convertCondition(@Nonnull Object condition);

    /**
     * Throws IllegalArgumentException for a value the data type does not allow; by default every
     * value is allowed.
     */
    default void verifyValue(Object value) {
    }
}
