/*
 * Contract for a named schema index matched against query shapes.
 */
package com.datastax.bdp.graphv2.dsedb.schema;

import com.datastax.bdp.graphv2.dsedb.query.ColumnOrder;
import com.datastax.bdp.graphv2.dsedb.query.WhereCondition;

import java.util.List;
import java.util.OptionalLong;

public interface Index extends SchemaEntity {
  /**
   * True if this index can answer the given filters, ordering and limit.
   */
  boolean supports(
      List<Column> partitionKeyColumns,
      List<WhereCondition<?>> where,
      List<ColumnOrder> orderBy,
      OptionalLong limit);

  int priority();

  String indexTypeName();
}
