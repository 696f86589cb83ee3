package com.datastax.bdp.graphv2.dsedb.schema;

import com.datastax.bdp.graphv2.engine.Engine;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.immutables.value.Value;

/** A keyspace: its tables, user types, graph engine, replication and durable writes. */
@Value.Immutable
public abstract class Keyspace implements SchemaEntity {
  /** Keyspaces of the server itself, never part of a graph schema. */
  public static final Set<String> SYSTEM_KEYSPACES =
      Set.of(
          "system",
          "system_auth",
          "system_distributed",
          "system_schema",
          "system_traces",
          "system_views",
          "system_virtual_schema");

  public abstract Set<Table> tables();

  /** Absent for a keyspace that is not a graph. */
  public abstract Optional<Engine> engine();

  public abstract List<UserDefinedType> userDefinedTypes();

  public abstract Map<String, String> replication();

  public abstract Optional<Boolean> durableWrites();

  public static Keyspace create(
      String name,
      Set<Table> tables,
      Optional<Engine> engine,
      List<UserDefinedType> userDefinedTypes,
      Map<String, String> replication,
      Optional<Boolean> durableWrites) {
    return ImmutableKeyspace.builder()
        .name(name)
        .tables(tables)
        .engine(engine)
        .userDefinedTypes(userDefinedTypes)
        .replication(replication)
        .durableWrites(durableWrites)
        .build();
  }
}
