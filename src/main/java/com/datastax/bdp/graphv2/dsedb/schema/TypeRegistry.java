/*
 * Injectable holder for a keyspace plus a lock-free concurrent map from strings to column types.
 */
package com.datastax.bdp.graphv2.dsedb.schema;

import java.util.Map;

import javax.inject.Inject;

import org.jctools.maps.NonBlockingHashMap;

public class TypeRegistry {
  private Keyspace keyspace;
  private Map<String, Column.ColumnType> types = new NonBlockingHashMap<>();

  @Inject
  public TypeRegistry(Keyspace keyspace) {
    this.keyspace = keyspace;
  }
}
