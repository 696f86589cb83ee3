package com.datastax.bdp.graphv2.dsedb.schema;

import java.io.Serializable;

import org.immutables.value.Value;

/**
 * What part of a column an index target covers: keys(m), values(l), entries(m), full(f), or, with
 * all four false, the plain column.
 */
@Value.Immutable
public abstract class CollectionIndexingType implements Serializable {
  @Value.Default
  public boolean indexKeys() {
    return false;
  }

  @Value.Default
  public boolean indexValues() {
    return false;
  }

  @Value.Default
  public boolean indexEntries() {
    return false;
  }

  @Value.Default
  public boolean indexFull() {
    return false;
  }
}
