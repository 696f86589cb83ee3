package com.datastax.bdp.graphv2.dsedb.schema;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/** A table: its columns in key order, its indexes, and the graph label it stores, if any. */
@Value.Immutable
public abstract class Table implements QualifiedSchemaEntity {
  /** Partition key, clustering, then regular and static columns. */
  public abstract List<Column> columns();

  public abstract List<Index> indexes();

  public abstract Optional<VertexLabelMetadata> vertexLabel();

  public abstract Optional<EdgeLabelMetadata> edgeLabel();

  /** Partition key columns, then clustering columns, each in declared order. */
  @Value.Lazy
  public List<Column> primaryKeyColumns() {
    return Stream.concat(
            columns().stream().filter(c -> c.kind() == Column.Kind.PartitionKey),
            columns().stream().filter(c -> c.kind() == Column.Kind.Clustering))
        .collect(Collectors.toUnmodifiableList());
  }

  /** A table without a vertex or edge label takes null for it. */
  public static Table create(
      String keyspace,
      String name,
      List<Column> columns,
      List<Index> indexes,
      @Nullable VertexLabelMetadata vertexLabel,
      @Nullable EdgeLabelMetadata edgeLabel) {
    return ImmutableTable.builder()
        .keyspace(keyspace)
        .name(name)
        .columns(columns)
        .indexes(indexes)
        .vertexLabel(Optional.ofNullable(vertexLabel))
        .edgeLabel(Optional.ofNullable(edgeLabel))
        .build();
  }
}
