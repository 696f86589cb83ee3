package com.datastax.bdp.graph.api.property;

import java.util.function.BiPredicate;

/**
 * A predicate on a property value (first argument) and a condition (second argument).
 */
public interface DsegPredicate extends BiPredicate<Object, Object> {

    boolean isValidCondition(Object condition);

    boolean isValidValueType(Class<?> clazz);

    boolean hasNegation();

    /**
     * Only to be called when hasNegation() is true.
     */
    @Override
    DsegPredicate negate();
}
