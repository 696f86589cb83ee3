package com.datastax.bdp.graphv2.dsedb.schema;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.io.ObjectStreamException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.CheckReturnValue;
import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

import shade.com.google.common.base.MoreObjects;
import shade.com.google.common.collect.ImmutableList;
import shade.com.google.common.collect.ImmutableSet;

@ParametersAreNonnullByDefault
@CheckReturnValue
@Generated(from = "VertexMappingMetadata", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableVertexMappingMetadata extends VertexMappingMetadata {
  private final ImmutableList<Column> columns;
  private final String vertexTableName;
  private final ImmutableList<ColumnMappingMetadata> columnMappings;
  private final int hashCode;

  private ImmutableVertexMappingMetadata(ImmutableList<Column> columns, String vertexTableName, ImmutableList<ColumnMappingMetadata> columnMappings) {
    this.columns = columns;
    this.vertexTableName = vertexTableName;
    this.columnMappings = columnMappings;
    this.hashCode = computeHashCode();
  }

  @Override
  public ImmutableList<Column> columns() {
    return columns;
  }

  @Override
  public String vertexTableName() {
    return vertexTableName;
  }

  @Override
  public ImmutableList<ColumnMappingMetadata> columnMappings() {
    return columnMappings;
  }

  public final ImmutableVertexMappingMetadata withColumns(Column... elements) {
    ImmutableList<Column> newValue = ImmutableList.copyOf(elements);
    return new ImmutableVertexMappingMetadata(newValue, this.vertexTableName, this.columnMappings);
  }

  public final ImmutableVertexMappingMetadata withColumns(Iterable<? extends Column> elements) {
    if (this.columns == elements) return this;
    ImmutableList<Column> newValue = ImmutableList.copyOf(elements);
    return new ImmutableVertexMappingMetadata(newValue, this.vertexTableName, this.columnMappings);
  }

  public final ImmutableVertexMappingMetadata withVertexTableName(String value) {
    String newValue = Objects.requireNonNull(value, "vertexTableName");
    if (this.vertexTableName.equals(newValue)) return this;
    return new ImmutableVertexMappingMetadata(this.columns, newValue, this.columnMappings);
  }

  public final ImmutableVertexMappingMetadata withColumnMappings(ColumnMappingMetadata... elements) {
    ImmutableList<ColumnMappingMetadata> newValue = ImmutableList.copyOf(elements);
    return new ImmutableVertexMappingMetadata(this.columns, this.vertexTableName, newValue);
  }

  public final ImmutableVertexMappingMetadata withColumnMappings(Iterable<? extends ColumnMappingMetadata> elements) {
    if (this.columnMappings == elements) return this;
    ImmutableList<ColumnMappingMetadata> newValue = ImmutableList.copyOf(elements);
    return new ImmutableVertexMappingMetadata(this.columns, this.vertexTableName, newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVertexMappingMetadata
        && equalTo((ImmutableVertexMappingMetadata) another);
  }

  private boolean equalTo(ImmutableVertexMappingMetadata another) {
    if (hashCode != another.hashCode) return false;
    return columns.equals(another.columns)
        && vertexTableName.equals(another.vertexTableName)
        && columnMappings.equals(another.columnMappings);
  }

  @Override
  public int hashCode() {
    return hashCode;
  }

  private int computeHashCode() {
    int h = 5381;
    h += (h << 5) + columns.hashCode();
    h += (h << 5) + vertexTableName.hashCode();
    h += (h << 5) + columnMappings.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper("VertexMappingMetadata")
        .omitNullValues()
        .add("columns", columns)
        .add("vertexTableName", vertexTableName)
        .add("columnMappings", columnMappings)
        .toString();
  }

  private transient volatile long lazyInitBitmap;

  private static final long PARTITION_KEY_COLUMNS_LAZY_INIT_BIT = 0x1L;
  private transient ImmutableList<Column> partitionKeyColumns;

  @Override
  public ImmutableList<Column> partitionKeyColumns() {
    if ((lazyInitBitmap & PARTITION_KEY_COLUMNS_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & PARTITION_KEY_COLUMNS_LAZY_INIT_BIT) == 0) {
          this.partitionKeyColumns = Objects.requireNonNull(super.partitionKeyColumns(), "partitionKeyColumns");
          lazyInitBitmap |= PARTITION_KEY_COLUMNS_LAZY_INIT_BIT;
        }
      }
    }
    return partitionKeyColumns;
  }

  private static final long CLUSTERING_KEY_COLUMNS_LAZY_INIT_BIT = 0x2L;
  private transient ImmutableList<Column> clusteringKeyColumns;

  @Override
  public ImmutableList<Column> clusteringKeyColumns() {
    if ((lazyInitBitmap & CLUSTERING_KEY_COLUMNS_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & CLUSTERING_KEY_COLUMNS_LAZY_INIT_BIT) == 0) {
          this.clusteringKeyColumns = Objects.requireNonNull(super.clusteringKeyColumns(), "clusteringKeyColumns");
          lazyInitBitmap |= CLUSTERING_KEY_COLUMNS_LAZY_INIT_BIT;
        }
      }
    }
    return clusteringKeyColumns;
  }

  private static final long COLUMN_NAMES_LAZY_INIT_BIT = 0x4L;
  private transient ImmutableSet<String> columnNames;

  @Override
  public ImmutableSet<String> columnNames() {
    if ((lazyInitBitmap & COLUMN_NAMES_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & COLUMN_NAMES_LAZY_INIT_BIT) == 0) {
          this.columnNames = Objects.requireNonNull(super.columnNames(), "columnNames");
          lazyInitBitmap |= COLUMN_NAMES_LAZY_INIT_BIT;
        }
      }
    }
    return columnNames;
  }

  private static final long VERTEX_TO_EDGE_COLUMN_MAPPING_LAZY_INIT_BIT = 0x8L;
  private transient Map<String, String> vertexToEdgeColumnMapping;

  @Override
  public Map<String, String> vertexToEdgeColumnMapping() {
    if ((lazyInitBitmap & VERTEX_TO_EDGE_COLUMN_MAPPING_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & VERTEX_TO_EDGE_COLUMN_MAPPING_LAZY_INIT_BIT) == 0) {
          this.vertexToEdgeColumnMapping = Objects.requireNonNull(super.vertexToEdgeColumnMapping(), "vertexToEdgeColumnMapping");
          lazyInitBitmap |= VERTEX_TO_EDGE_COLUMN_MAPPING_LAZY_INIT_BIT;
        }
      }
    }
    return vertexToEdgeColumnMapping;
  }

  private static final long EDGE_TO_VERTEX_COLUMN_MAPPING_LAZY_INIT_BIT = 0x10L;
  private transient Map<String, String> edgeToVertexColumnMapping;

  @Override
  public Map<String, String> edgeToVertexColumnMapping() {
    if ((lazyInitBitmap & EDGE_TO_VERTEX_COLUMN_MAPPING_LAZY_INIT_BIT) == 0) {
      synchronized (this) {
        if ((lazyInitBitmap & EDGE_TO_VERTEX_COLUMN_MAPPING_LAZY_INIT_BIT) == 0) {
          this.edgeToVertexColumnMapping = Objects.requireNonNull(super.edgeToVertexColumnMapping(), "edgeToVertexColumnMapping");
          lazyInitBitmap |= EDGE_TO_VERTEX_COLUMN_MAPPING_LAZY_INIT_BIT;
        }
      }
    }
    return edgeToVertexColumnMapping;
  }

  public static ImmutableVertexMappingMetadata copyOf(VertexMappingMetadata instance) {
    if (instance instanceof ImmutableVertexMappingMetadata) {
      return (ImmutableVertexMappingMetadata) instance;
    }
    return ImmutableVertexMappingMetadata.builder()
        .from(instance)
        .build();
  }

  private Object readResolve() throws ObjectStreamException {
    return new ImmutableVertexMappingMetadata(this.columns, this.vertexTableName, this.columnMappings);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Generated(from = "VertexMappingMetadata", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_VERTEX_TABLE_NAME = 0x1L;
    private long initBits = 0x1L;

    private ImmutableList.Builder<Column> columns = ImmutableList.builder();
    private @Nullable String vertexTableName;
    private ImmutableList.Builder<ColumnMappingMetadata> columnMappings = ImmutableList.builder();

    private Builder() {
    }

    @CanIgnoreReturnValue
    public final Builder from(VertexMappingMetadata instance) {
      Objects.requireNonNull(instance, "instance");
      addAllColumns(instance.columns());
      vertexTableName(instance.vertexTableName());
      addAllColumnMappings(instance.columnMappings());
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addColumns(Column element) {
      this.columns.add(element);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addColumns(Column... elements) {
      this.columns.add(elements);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder columns(Iterable<? extends Column> elements) {
      this.columns = ImmutableList.builder();
      return addAllColumns(elements);
    }

    @CanIgnoreReturnValue
    public final Builder addAllColumns(Iterable<? extends Column> elements) {
      this.columns.addAll(elements);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder vertexTableName(String vertexTableName) {
      this.vertexTableName = Objects.requireNonNull(vertexTableName, "vertexTableName");
      initBits &= ~INIT_BIT_VERTEX_TABLE_NAME;
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addColumnMappings(ColumnMappingMetadata element) {
      this.columnMappings.add(element);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder addColumnMappings(ColumnMappingMetadata... elements) {
      this.columnMappings.add(elements);
      return this;
    }

    @CanIgnoreReturnValue
    public final Builder columnMappings(Iterable<? extends ColumnMappingMetadata> elements) {
      this.columnMappings = ImmutableList.builder();
      return addAllColumnMappings(elements);
    }

    @CanIgnoreReturnValue
    public final Builder addAllColumnMappings(Iterable<? extends ColumnMappingMetadata> elements) {
      this.columnMappings.addAll(elements);
      return this;
    }

    public ImmutableVertexMappingMetadata build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableVertexMappingMetadata(columns.build(), vertexTableName, columnMappings.build());
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VERTEX_TABLE_NAME) != 0) attributes.add("vertexTableName");
      return "Cannot build VertexMappingMetadata, some of required attributes are not set " + attributes;
    }
  }
}
