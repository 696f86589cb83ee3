/*
 * Serializable base for named schema objects; cqlName renders the internal name as CQL, quoted
 * only when required.
 */
package com.datastax.bdp.graphv2.dsedb.schema;

import com.datastax.oss.driver.api.core.CqlIdentifier;

import java.io.Serializable;

import org.immutables.value.Value;

public interface SchemaEntity extends Serializable {
  String name();

  @Value.Lazy
  default String cqlName() {
    return CqlIdentifier.fromInternal(name()).asCql(true);
  }
}
