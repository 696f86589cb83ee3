package com.datastax.bdp.graphv2.dsedb.schema;

import java.io.Serializable;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * A column of a table, view or user type. The type is absent where only the name and role are
 * known (vertex mappings), and the order is set for clustering columns only.
 */
@Value.Immutable
public abstract class Column implements SchemaEntity {
  public enum Kind {
    PartitionKey,
    Clustering,
    Regular,
    Static
  }

  public enum Order {
    Asc,
    Desc
  }

  @Nullable
  public abstract ColumnType type();

  public abstract Kind kind();

  @Nullable
  public abstract Order order();

  /**
   * A CQL type: a native {@link Type}, a collection, tuple or vector ({@link ParameterizedType}), a
   * {@link UserDefinedType} or a {@link CustomType}.
   */
  public interface ColumnType extends Serializable {
    /** The type as written in CQL, e.g. {@code int}, {@code frozen<list<text>>}, {@code ks.address}. */
    String cqlDefinition();
  }

  /** The native CQL types (varchar is text). */
  public enum Type implements ColumnType {
    Ascii,
    Bigint,
    Blob,
    Boolean,
    Counter,
    Date,
    Decimal,
    Double,
    Duration,
    Float,
    Inet,
    Int,
    Smallint,
    Text,
    Time,
    Timestamp,
    Timeuuid,
    Tinyint,
    Uuid,
    Varint;

    @Override
    public String cqlDefinition() {
      return name().toLowerCase(Locale.ROOT);
    }
  }

  /** list, set and map (optionally frozen), tuple, and vector (with its dimensions). */
  @Value.Immutable
  public abstract static class ParameterizedType implements ColumnType {
    public enum Container {
      List,
      Set,
      Map,
      Tuple,
      Vector
    }

    public abstract Container container();

    /** The element types, in order. */
    public abstract List<ColumnType> parameters();

    @Value.Default
    public boolean frozen() {
      return false;
    }

    /** Set for vectors only. */
    @Nullable
    public abstract Integer dimensions();

    @Override
    public String cqlDefinition() {
      String inner =
          parameters().stream().map(ColumnType::cqlDefinition).collect(Collectors.joining(", "));
      if (dimensions() != null) {
        inner += ", " + dimensions();
      }
      String cql = container().name().toLowerCase(Locale.ROOT) + "<" + inner + ">";
      return frozen() ? "frozen<" + cql + ">" : cql;
    }
  }

  /** A type known to the server by its class name only (e.g. geometric types). */
  @Value.Immutable
  public abstract static class CustomType implements ColumnType {
    public abstract String className();

    @Override
    public String cqlDefinition() {
      return "'" + className() + "'";
    }
  }
}
