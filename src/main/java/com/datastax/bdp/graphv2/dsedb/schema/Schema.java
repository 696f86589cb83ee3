package com.datastax.bdp.graphv2.dsedb.schema;

import java.io.Serializable;
import java.util.Set;

import org.immutables.value.Value;

/** A snapshot of the user keyspaces of a cluster. */
@Value.Immutable
public abstract class Schema implements Serializable {
  public abstract Set<Keyspace> keyspaces();

  public static Schema create(Set<Keyspace> keyspaces) {
    return ImmutableSchema.builder().keyspaces(keyspaces).build();
  }
}
