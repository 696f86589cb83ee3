/*
 * Adds a keyspace to a schema entity, also exposed as a CQL identifier quoted only when needed.
 */
package com.datastax.bdp.graphv2.dsedb.schema;

import com.datastax.oss.driver.api.core.CqlIdentifier;

import org.immutables.value.Value;

public interface QualifiedSchemaEntity extends SchemaEntity {
  String keyspace();

  @Value.Lazy
  default String cqlKeyspace() {
    return CqlIdentifier.fromInternal(keyspace()).asCql(true);
  }
}
