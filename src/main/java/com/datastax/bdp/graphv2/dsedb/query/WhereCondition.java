/*
 * One restriction of a query's WHERE clause, typed by its value; MaterializedView.supports reads
 * only its column name and whether it is Eq.
 */
package com.datastax.bdp.graphv2.dsedb.query;

import com.datastax.bdp.graphv2.dsedb.schema.Column;

import org.immutables.value.Value;

/** One WHERE restriction: {@code column predicate value}. */
@Value.Immutable
public abstract class WhereCondition<T> {
    public enum Predicate {
        Eq,
        Lt,
        Lte,
        Gt,
        Gte,
        In,
        Contains,
        ContainsKey
    }

    public abstract Column column();

    public abstract Predicate predicate();

    public abstract T value();
}
