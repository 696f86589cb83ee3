package com.datastax.bdp.graph.impl.schema;

import java.util.stream.Stream;

/**
 * The columns of a table, in their order.
 */
public interface ColumnContainer {

    Stream<ColumnDefinitions.Column> stream();
}
