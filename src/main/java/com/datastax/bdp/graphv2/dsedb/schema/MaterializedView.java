package com.datastax.bdp.graphv2.dsedb.schema;

import com.datastax.bdp.graphv2.dsedb.query.ColumnOrder;
import com.datastax.bdp.graphv2.dsedb.query.WhereCondition;

import java.util.HashSet;
import java.util.List;
import java.util.OptionalLong;
import java.util.Set;
import java.util.stream.Collectors;

import org.immutables.value.Value;

/** A materialized view on a table, used as an index of that table. */
@Value.Immutable
public abstract class MaterializedView implements Index, QualifiedSchemaEntity {
  /** Partition key, clustering (with order), then regular columns. */
  public abstract List<Column> columns();

  /**
   * The view can answer the query without filtering: it holds the table's {@code
   * partitionKeyColumns}, each of its own partition key columns has an equality condition, every
   * condition is on its primary key, a clustering column has a condition only when every one
   * before it has an equality condition, and the ordering follows its clustering columns from the
   * first one, all in their declared order or all reversed. The limit does not matter.
   */
  @Override
  public boolean supports(
      List<Column> partitionKeyColumns,
      List<WhereCondition<?>> where,
      List<ColumnOrder> orderBy,
      OptionalLong limit) {
    List<Column> partitionKey = ofKind(Column.Kind.PartitionKey);
    List<Column> clustering = ofKind(Column.Kind.Clustering);
    Set<String> primaryKey = names(partitionKey);
    primaryKey.addAll(names(clustering));
    Set<String> equalities =
        where.stream()
            .filter(w -> w.predicate() == WhereCondition.Predicate.Eq)
            .map(w -> w.column().name())
            .collect(Collectors.toSet());
    if (!names(columns()).containsAll(names(partitionKeyColumns))
        || !equalities.containsAll(names(partitionKey))
        || !where.stream().allMatch(w -> primaryKey.contains(w.column().name()))
        || orderBy.size() > clustering.size()) {
      return false;
    }
    for (int i = 0; i < clustering.size(); i++) {
      String name = clustering.get(i).name();
      if (where.stream().anyMatch(w -> w.column().name().equals(name))
          && !equalities.containsAll(names(clustering.subList(0, i)))) {
        return false;
      }
    }
    for (int i = 0; i < orderBy.size(); i++) {
      if (!clustering.get(i).name().equals(orderBy.get(i).column().name())
          || (orderBy.get(i).order() == clustering.get(i).order())
              != (orderBy.get(0).order() == clustering.get(0).order())) {
        return false;
      }
    }
    return true;
  }

  /** Views are preferred to other indexes: 0 is the highest priority. */
  @Override
  public int priority() {
    return 0;
  }

  @Override
  public String indexTypeName() {
    return "Materialized view";
  }

  private List<Column> ofKind(Column.Kind kind) {
    return columns().stream().filter(c -> c.kind() == kind).collect(Collectors.toList());
  }

  private static Set<String> names(List<Column> columns) {
    return columns.stream().map(Column::name).collect(Collectors.toCollection(HashSet::new));
  }

  public static MaterializedView create(String keyspace, String name, List<Column> columns) {
    return ImmutableMaterializedView.builder()
        .keyspace(keyspace)
        .name(name)
        .columns(columns)
        .build();
  }
}
