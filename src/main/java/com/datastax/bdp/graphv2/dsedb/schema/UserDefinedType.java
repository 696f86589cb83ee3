package com.datastax.bdp.graphv2.dsedb.schema;

import java.util.List;

import org.immutables.value.Value;

/** A user type of a keyspace; it is also the column type of columns of that type. */
@Value.Immutable
public abstract class UserDefinedType implements QualifiedSchemaEntity, Column.ColumnType {
  /** The fields, in declared order. */
  public abstract List<Column> columns();

  @Value.Default
  public boolean frozen() {
    return false;
  }

  @Override
  public String cqlDefinition() {
    String cql = cqlKeyspace() + "." + cqlName();
    return frozen() ? "frozen<" + cql + ">" : cql;
  }
}
