package com.datastax.bdp.graph.impl.element.value;

import javax.annotation.Nonnull;

/**
 * A handler whose conditions are plain values of its type.
 */
public interface SimpleTypedValueHandler<T> extends TypedValueHandler<T> {

    @Override
    default boolean isValidCondition(Object o) {
        return isValid(o);
    }

    @Override
    default T convertCondition(@Nonnull Object condition) {
        return convertValue(condition);
    }
}
