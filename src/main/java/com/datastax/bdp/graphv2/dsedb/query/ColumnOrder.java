package com.datastax.bdp.graphv2.dsedb.query;

import com.datastax.bdp.graphv2.dsedb.schema.Column;

import org.immutables.value.Value;

/** One ORDER BY element: a column and its direction. */
@Value.Immutable
public abstract class ColumnOrder {
    public abstract Column column();

    public abstract Column.Order order();
}
