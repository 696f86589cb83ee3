/*
 * Builds a graph-aware Schema snapshot from a Cassandra driver session's metadata and keeps it
 * current as the cluster schema changes. Construction reads refreshed metadata and turns each
 * non-system keyspace into a Keyspace of Tables carrying columns, materialized-view indexes and
 * vertex or edge labels. A driver schema listener then rebuilds the snapshot on each keyspace,
 * table, type or view event and hands it to registered callbacks, the first of which replaces the
 * stored schema. Edge labels are completed in a second pass, because their column mappings need
 * the vertex tables of the same keyspace. prepare wraps CQL in a statement object that skips
 * driver preparation for schema-altering text.
 */
package com.datastax.bdp.graphv2.dsedb;

import com.datastax.bdp.graphv2.dsedb.schema.CollectionIndexingType;
import com.datastax.bdp.graphv2.dsedb.schema.Column;
import com.datastax.bdp.graphv2.dsedb.schema.ColumnMappingMetadata;
import com.datastax.bdp.graphv2.dsedb.schema.EdgeLabelMetadata;
import com.datastax.bdp.graphv2.dsedb.schema.ImmutableColumn;
import com.datastax.bdp.graphv2.dsedb.schema.ImmutableTable;
import com.datastax.bdp.graphv2.dsedb.schema.ImmutableUserDefinedType;
import com.datastax.bdp.graphv2.dsedb.schema.ImmutableVertexMappingMetadata;
import com.datastax.bdp.graphv2.dsedb.schema.Index;
import com.datastax.bdp.graphv2.dsedb.schema.Keyspace;
import com.datastax.bdp.graphv2.dsedb.schema.MaterializedView;
import com.datastax.bdp.graphv2.dsedb.schema.Schema;
import com.datastax.bdp.graphv2.dsedb.schema.Table;
import com.datastax.bdp.graphv2.dsedb.schema.UserDefinedType;
import com.datastax.bdp.graphv2.dsedb.schema.VertexLabelMetadata;
import com.datastax.bdp.graphv2.dsedb.schema.VertexMappingMetadata;
import com.datastax.bdp.graphv2.engine.Engine;
import com.datastax.dse.driver.api.core.DseSessionBuilder;
import com.datastax.dse.driver.api.core.metadata.schema.DseEdgeMetadata;
import com.datastax.dse.driver.api.core.metadata.schema.DseGraphKeyspaceMetadata;
import com.datastax.dse.driver.api.core.metadata.schema.DseGraphTableMetadata;
import com.datastax.dse.driver.api.core.metadata.schema.DseVertexMetadata;
import com.datastax.oss.driver.api.core.CqlIdentifier;
import com.datastax.oss.driver.api.core.CqlSession;
import com.datastax.oss.driver.api.core.cql.PreparedStatement;
import com.datastax.oss.driver.api.core.metadata.Metadata;
import com.datastax.oss.driver.api.core.metadata.schema.ClusteringOrder;
import com.datastax.oss.driver.api.core.metadata.schema.ColumnMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.KeyspaceMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.RelationMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.SchemaChangeListener;
import com.datastax.oss.driver.api.core.metadata.schema.SchemaChangeListenerBase;
import com.datastax.oss.driver.api.core.metadata.schema.TableMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.ViewMetadata;
import com.datastax.spark.connector.cql.MultiplexingSchemaListener;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import org.javatuples.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import shade.com.google.common.base.Preconditions;
import shade.com.google.common.collect.ImmutableList;
import shade.com.google.common.collect.ImmutableSet;

/**
 * {@link DataStore} implementation for a driver backed connection.
 *
 */
public class ExternalDataStore implements DataStore, Closeable {
    /**
     * Used for per-keyspace exclusion warnings and for failures of schema-change callbacks.
     */
    private static final Logger LOG = LoggerFactory.getLogger(ExternalDataStore.class);

    /**
     * Volatile because the schema-setting callback runs on the driver's listener thread while
     * callers read schema() from other threads; each rebuild replaces the whole reference rather
     * than mutating it.
     */
    private volatile Schema schema;
    /**
     * Only set by the builder constructor and copied by the child constructor; it stays null for
     * session-based instances, so prepare cannot rebuild their session.
     */
    private volatile DseSessionBuilder builder;
    /**
     * Can be replaced by prepare when the current session is closed, so it is volatile for the
     * same visibility reason as schema.
     */
    private volatile CqlSession session;
    /**
     * Copy-on-write so notifySchemaChange iterates a stable snapshot while other threads add
     * callbacks; iteration follows registration order.
     */
    private final List<Consumer<Schema>> schemaChangeListeners = new CopyOnWriteArrayList<>();

    /**
     * The listener is attached to the builder before build, so the built session reports schema
     * events to this instance from the start.
     */
    public ExternalDataStore(DseSessionBuilder builder) {
        Preconditions.checkNotNull(builder, "DseCluster object must be set");
        // changeListener is already non-null here: instance field initializers run before the
        // constructor body, even though the field is declared at the end of the class.
        this.builder = builder.withSchemaChangeListener(changeListener);
        this.session = builder.build();
        // Forces a metadata refresh so the first snapshot does not depend on whatever the driver
        // had cached at build time.
        this.schema = createSchema(true);

        // This forces us to be the first ones registered
        this.addSchemaChangeListener((s) -> this.schema = s);
    }

    /**
     * No builder is kept, so a closed session cannot be rebuilt by prepare.
     */
    public ExternalDataStore(CqlSession session) {
        this.session = session;

        // Schema events reach this instance only when the session's context listener is a
        // MultiplexingSchemaListener; with any other listener the schema stays at the snapshot
        // taken below.
        if(session.getContext().getSchemaChangeListener() instanceof MultiplexingSchemaListener) {
            MultiplexingSchemaListener multiplexingListener = ((MultiplexingSchemaListener)session.getContext().getSchemaChangeListener());
            multiplexingListener.addListener(changeListener);
        }

        this.schema = createSchema(true);
        // This forces us to be the first ones registered
        this.addSchemaChangeListener((s) -> this.schema = s);
    }

    /**
     * Instances made with the parent constructor share the same session object, so closing any one
     * of them closes it for all.
     */
    @Override
    public void close() throws IOException {
        if (this.session != null) {
            this.session.close();
        }
    }

    /**
     * Shares the parent's builder and session and adds its own listener. This.schema starts as the
     * parent's and follows every schema the parent gets.
     */
    public ExternalDataStore(ExternalDataStore parent) {
        this.builder = parent.builder;
        this.session = parent.session;
        this.schema = parent.schema;
        parent.addSchemaChangeListener((s) -> this.schema = s);

        // Also registers the child's own changeListener, so each event runs the child's
        // notifySchemaChange, which builds its own snapshot for callbacks added to the child.
        if (parent.session.getContext().getSchemaChangeListener() instanceof MultiplexingSchemaListener) {
            MultiplexingSchemaListener multiplexingListener = ((MultiplexingSchemaListener)parent.session.getContext().getSchemaChangeListener());
            multiplexingListener.addListener(changeListener);
        }
    }

    /**
     * The index argument is only stored on the returned statement; it does not affect how the CQL
     * is prepared.
     */
    @Override
    public DsePreparedStatement prepare(String cql, Optional<Index> index) {
        // Rebuilds a closed session from the stored builder. This only works for instances created
        // from a builder; the others throw IllegalStateException.
        if(session.isClosed()) {
            Preconditions.checkState(builder != null, "Session is closed and there is no builder");
            // Only this instance's field is updated; a parent or child sharing the old closed
            // session keeps its own reference.
            session = builder.build();
        }

        return new DriverPreparedStatement(cql, index);
    }

    @Override
    public Schema schema() {
        return this.schema;
    }

    /**
     * forceRefresh chooses between a blocking refreshSchema() round trip and the driver's cached
     * metadata; the constructors pass true and notifySchemaChange passes false.
     */
    private Schema createSchema(boolean forceRefresh) {
        List<Keyspace> keyspaces = new ArrayList<>();

        Collection<KeyspaceMetadata> driverKeyspaces;

        if(forceRefresh) {
            driverKeyspaces = session.refreshSchema().getKeyspaces().values();
        } else {
            driverKeyspaces = session.getMetadata().getKeyspaces().values();
        }

        // The cast to DseGraphKeyspaceMetadata happens before the per-keyspace try, so a failed
        // cast is not caught there and propagates out of createSchema.
        driverKeyspaces
        .stream()
        .map(ksMetadata -> (DseGraphKeyspaceMetadata) ksMetadata)
        .filter(ksMetadata -> !Keyspace.SYSTEM_KEYSPACES.contains(ksMetadata.getName().asInternal()))
        .filter(ksMetadata -> !ksMetadata.getName().asInternal().endsWith("_system"))
        .forEach(ksMetadata -> {
            // Any exception while building one keyspace excludes only that keyspace, which is
            // logged at warn; the remaining keyspaces are still added.
            try {
                // Keyed by table name and insertion-ordered so the second pass can look up vertex
                // tables by name and keep the driver's table order.
                Map<String, Table> tablesByName = new LinkedHashMap<>();
                // Extract User Defined Types
                List<UserDefinedType> userDefinedTypes = extractUserDefinedTypes(ksMetadata);
                // Extract Tables
                ksMetadata
                .getTables()
                .values()
                .stream()
                .map(t -> ((DseGraphTableMetadata) t))
                .forEach(tableMetadata -> {
                    List<Column> columns = extractColumns(tableMetadata);
                    List<Index> indexes = extractSecondaryIndexes(tableMetadata, columns);
                    // extractSecondaryIndexes must return a mutable list, since materialized-view
                    // indexes are appended to it here.
                    indexes.addAll(extractMvIndexes(ksMetadata, tableMetadata));
                    VertexLabelMetadata vertexLabel = extractVertexLabel(tableMetadata);
                    EdgeLabelMetadata edgeLabel = extractEdgeLabel(tableMetadata);
                    Table table = Table.create(ksMetadata.getName().asInternal(),
                                               tableMetadata.getName().asInternal(),
                                               ImmutableList.copyOf(columns),
                                               ImmutableList.copyOf(indexes),
                                               vertexLabel, edgeLabel);

                    tablesByName.put(table.name(), table);
                });

                // Runs only after every table of the keyspace is in tablesByName, because an edge
                // table's from or to vertex table may be listed after it.
                List<Table> tablesWithUpdatedEdgeLabelColumnMappings = revisitTablesAndAddColumnMappingsToEdgeLabels(tablesByName);

                // Retrieve Graph Engine
                Engine engine = getEngine(session.getMetadata(), ksMetadata);

                keyspaces.add(Keyspace.create(ksMetadata.getName().asInternal(),
                                              ImmutableSet.copyOf(tablesWithUpdatedEdgeLabelColumnMappings),
                                              Optional.ofNullable(engine),
                                              userDefinedTypes,
                                              ksMetadata.getReplication(),
                                              Optional.of(ksMetadata.isDurableWrites())));
            } catch (Exception e) {
                LOG.warn(String.format("Excluding Keyspace '%s' from Graph Schema because of: %s",
                                       ksMetadata.getName(),
                                       e.getMessage()),
                        e);
            }
        });

        return Schema.create(ImmutableSet.copyOf(keyspaces));
    }

    /**
     * Tables without an edge label are passed through unchanged; edge tables are copied with an
     * edge label whose vertex mappings now carry column mappings.
     */
    private List<Table> revisitTablesAndAddColumnMappingsToEdgeLabels(Map<String, Table> tablesByName) {
        List<Table> result = new ArrayList<>();
        for(Table table : tablesByName.values()) {
            if(!table.edgeLabel().isPresent()) {
                result.add(table);
                continue;
            }

            result.add(
                    ImmutableTable.builder()
                          .from(table)
                          .edgeLabel(attachColumnMappingsToEdgeLabel(table, tablesByName))
                          .build());

        }

        return result;
    }

    /**
     * If a vertex table name is not in this keyspace, the lookup yields null, createColumnMappings
     * then throws, and createSchema excludes the keyspace.
     */
    private EdgeLabelMetadata attachColumnMappingsToEdgeLabel(Table tableWithEdgeLabel, Map<String, Table> tablesByName) {
        EdgeLabelMetadata edgeLabel = tableWithEdgeLabel.edgeLabel().get();

        Table fromTable = tablesByName.get(edgeLabel.fromVertex().vertexTableName());
        Table toTable = tablesByName.get(edgeLabel.toVertex().vertexTableName());

        VertexMappingMetadata from = ImmutableVertexMappingMetadata
            .builder()
            .from(edgeLabel.fromVertex())
            .columnMappings(createColumnMappings(fromTable, edgeLabel.fromVertex().columns()))
            .build();

        
        VertexMappingMetadata to = ImmutableVertexMappingMetadata
                .builder()
                .from(edgeLabel.toVertex())
                .columnMappings(createColumnMappings(toTable, edgeLabel.toVertex().columns()))
                .build();

        return EdgeLabelMetadata.create(edgeLabel.name(), from, to);
    }

    /**
     * Returns null when the table is not an edge table; vertex mappings get names and kinds only,
     * with column mappings added later by attachColumnMappingsToEdgeLabel.
     */
    private EdgeLabelMetadata extractEdgeLabel(DseGraphTableMetadata table) {
        Optional<? extends DseEdgeMetadata> edgeLabel = table.getEdge();

        if (edgeLabel.isPresent()) {
            VertexMappingMetadata from = extractVertexMapping(edgeLabel.get().getFromPartitionKeyColumns(),
                                                              edgeLabel.get().getFromClusteringColumns(),
                                                              edgeLabel.get().getFromTable().asInternal());

            VertexMappingMetadata to = extractVertexMapping(edgeLabel.get().getToPartitionKeyColumns(),
                                                            edgeLabel.get().getToClusteringColumns(),
                                                            edgeLabel.get().getToTable().asInternal());

            return EdgeLabelMetadata.create(edgeLabel.get().getLabelName().asInternal(),
                                            from,
                                            to);
        }

        return null;
    }

    /**
     * Partition key columns are listed before clustering columns; the position matters because
     * createColumnMappings pairs columns by index.
     */
    private VertexMappingMetadata extractVertexMapping(List<CqlIdentifier> partitionKeyColumns, List<CqlIdentifier> clusteringColumns, String tableName) {
        List<Column> columns = new ArrayList<>();
        partitionKeyColumns.forEach(c -> columns.add(ImmutableColumn.builder()
                                                                    .name(c.asInternal())
                                                                    .kind(Column.Kind.PartitionKey)
                                                                    .build()));
        clusteringColumns.forEach(c -> columns.add(ImmutableColumn.builder()
                                                                  .name(c.asInternal())
                                                                  .kind(Column.Kind.Clustering)
                                                                  .build()));

        return VertexMappingMetadata.create(tableName, columns);
    }

    /**
     * Returns null when the table carries no vertex label.
     */
    private VertexLabelMetadata extractVertexLabel(DseGraphTableMetadata table) {
        Optional<? extends DseVertexMetadata> vertexLabel = table.getVertex();

        if (vertexLabel.isPresent()) {
            return VertexLabelMetadata.create(vertexLabel.get().getLabelName().asInternal());
        }

        return null;
    }

    /**
     * Pairs by position the i-th primary key column of the vertex table with the i-th edge-side
     * column. Example: vertex key (id, bucket) and edge columns (src_id, src_bucket) give
     * id→src_id and bucket→src_bucket. More edge columns than key columns makes get(i) throw.
     */
    private List<ColumnMappingMetadata> createColumnMappings(Table table, List<Column> columns) {
        List<ColumnMappingMetadata> columnMappings = new ArrayList<>();

        for(int i=0; i < columns.size(); i++) {
            columnMappings.add(ColumnMappingMetadata.create(table.primaryKeyColumns().get(i).name(), columns.get(i).name()));
        }

        return columnMappings;
    }

    /**
     * Collects every user-defined type of the keyspace with its columns, tagged with the keyspace
     * name.
     */
    private List<UserDefinedType> extractUserDefinedTypes(DseGraphKeyspaceMetadata ksMetadata) {
        List<UserDefinedType> userDefinedTypes = new ArrayList<>();
        ksMetadata
                .getUserDefinedTypes()
                .values()
                .forEach(userType -> {
                    List<Column> columns = DataStoreUtil.getUDTColumns(userType);
                    userDefinedTypes.add(ImmutableUserDefinedType.builder()
                                                                 .keyspace(ksMetadata.getName().asInternal())
                                                                 .name(userType.getName().asInternal())
                                                                 .columns(columns)
                                                                 .build());
                });
        return userDefinedTypes;
    }

    /**
     * Example: for graph "g", if keyspace "g_system" exists the engine is Classic; otherwise the
     * keyspace's graph engine name is parsed case-insensitively. Any failure, such as an absent
     * engine name, yields null, which createSchema turns into Optional.empty().
     */
    private Engine getEngine(Metadata metadata, DseGraphKeyspaceMetadata keyspaceMetadata) {
        try {
            Optional<KeyspaceMetadata> keyspace = metadata.getKeyspace(CqlIdentifier.fromInternal(keyspaceMetadata.getName().asInternal() + "_system"));
            if (keyspace.isPresent()) {
                return Engine.Classic;
            } else {
                return Engine.valueOfCaseInsensitive(keyspaceMetadata.getGraphEngine().get());
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Shared by tables and materialized views. Output order is partition keys, then clustering
     * columns, then the rest. getColumns() also returns the key columns, so seenColumns keeps each
     * column from being added twice.
     */
    private List<Column> extractColumns(RelationMetadata metadata) {
        List<Column> columns = new ArrayList<>();
        Set<String> seenColumns = new HashSet<>();

        // Check for partition keys
        metadata
                .getPartitionKey()
                .forEach(c -> {
                    columns.add(ImmutableColumn.builder()
                                               .name(c.getName().asInternal())
                                               .type(DataStoreUtil.getTypeFromDriver(c.getType()))
                                               .kind(Column.Kind.PartitionKey)
                                               .build());
                    seenColumns.add(c.getName().asInternal());

                });

        // Check for clustering columns
        metadata
                .getClusteringColumns()
                .entrySet()
                .forEach(entry -> {
                    ColumnMetadata c = entry.getKey();
                    ClusteringOrder order = entry.getValue();
                    columns.add(ImmutableColumn.builder()
                                               .name(c.getName().asInternal())
                                               .type(DataStoreUtil.getTypeFromDriver(c.getType()))
                                               .kind(Column.Kind.Clustering)
                                               .order(getClusteringOrder(order))
                                               .build());
                    seenColumns.add(c.getName().asInternal());
                });

        // Extract other columns
        metadata
                .getColumns()
                .values()
                .stream()
                .forEach(c -> {
                    // Non-key columns become Static or Regular according to the driver's static
                    // flag.
                    if(!seenColumns.contains(c.getName().asInternal())) {
                        columns.add(ImmutableColumn.builder()
                                                   .name(c.getName().asInternal())
                                                   .type(DataStoreUtil.getTypeFromDriver(c.getType()))
                                                   .kind(c.isStatic() ? Column.Kind.Static : Column.Kind.Regular)
                                                   .build());
                    }
                });

        return columns;
    }

    /**
     * Only ASC and DESC are mapped; any other value throws IllegalStateException.
     */
    private Column.Order getClusteringOrder(ClusteringOrder c) {
        switch (c) {
            case DESC:
                return Column.Order.Desc;
            case ASC:
                return Column.Order.Asc;
            default:
                throw new IllegalStateException("Clustering columns should always have an order");
        }
    }

    /**
     * Always returns an empty mutable list; a target that DataStoreUtil cannot parse still throws
     * and excludes the keyspace.
     */
    private List<Index> extractSecondaryIndexes(DseGraphTableMetadata tableMetadata, List<Column> columns) {
        List<Index> indexes = new ArrayList<>();

        // Secondary indexes are not translated yet; only their target column is resolved
        tableMetadata
                .getIndexes()
                .values()
                .forEach(indexMetadata -> {
                    Pair<String, CollectionIndexingType> result = DataStoreUtil.extractTargetColumn(indexMetadata.getTarget());
                    String targetColumn = result.getValue0();
                });
        return indexes;
    }

    /**
     * Each materialized view on the table becomes a MaterializedView index under the base table's
     * keyspace, with columns extracted in the same order as table columns.
     */
    private List<Index> extractMvIndexes(DseGraphKeyspaceMetadata keyspaceMetadata, DseGraphTableMetadata tableMetadata) {
        List<Index> mvIndexes = new ArrayList<>();

        keyspaceMetadata.getViewsOnTable(tableMetadata.getName()).forEach((id, viewMetadata) -> mvIndexes.add(
                MaterializedView.create(tableMetadata.getKeyspace().asInternal(),
                        viewMetadata.getName().asInternal(),
                        ImmutableList.copyOf(extractColumns(viewMetadata)))));

        return mvIndexes;
    }

    /**
     * Called from driver listener callbacks; it throws IllegalStateException when the session is
     * closed and then notifies no callback.
     */
    private void notifySchemaChange() {
        Preconditions.checkState(!session.isClosed(), "DseCluster connection must be open.");

        // Uses cached metadata rather than forcing a refresh on each event.
        Schema schema = createSchema(false);

        // Each callback is isolated, so one that throws is logged and does not stop later
        // callbacks from receiving the schema.
        schemaChangeListeners.forEach(c -> {
            try {
                c.accept(schema);
            } catch (Exception e) {
                LOG.warn("Could not notify schema change", e);
            }
        });
    }

    @Override
    public void addSchemaChangeListener(Consumer<Schema> callback) {
        this.schemaChangeListeners.add(callback);
    }

    /**
     * Delegates to the driver session's schema agreement check.
     */
    @Override
    public boolean isInSchemaAgreement() {
        return this.session.checkSchemaAgreement();
    }

    /**
     * Returns whichever session is current; prepare may have replaced an earlier closed one.
     */
    public CqlSession session() {
        return session;
    }

    /**
     * Wraps one CQL string; only statements not classified as schema-altering are prepared on the
     * driver session.
     */
    private class DriverPreparedStatement implements DsePreparedStatement {

        private boolean isSchemaAltering;
        private PreparedStatement driverPreparedStatement;
        private String cql;
        private final Optional<Index> index;

        public DriverPreparedStatement(String cql, Optional<Index> index) {
            this.cql = cql;
            this.index = index;

            // Example: "create table t ..." uppercases to a string starting with CREATE and is not
            // prepared; text with leading whitespace does not match any prefix and is prepared.
            String uppercaseCql = cql.toUpperCase();
            isSchemaAltering = uppercaseCql.startsWith("CREATE") ||
                               uppercaseCql.startsWith("TRUNCATE") ||
                               uppercaseCql.startsWith("DROP") ||
                               uppercaseCql.startsWith("ALTER");

            if (!isSchemaAltering) {
                // Uses the outer instance's current session field; for schema-altering text
                // driverPreparedStatement stays null.
                this.driverPreparedStatement = session.prepare(cql);
            }
        }

        @Override
        public String toString() {
            return cql;
        }
    }

    /**
     * Every keyspace, table, user-defined type and view event triggers a full rebuild of the
     * schema, not a change to one entry.
     */
    private class ExternalDataStoreChangeListener extends SchemaChangeListenerBase {
        @Override public void onKeyspaceCreated(KeyspaceMetadata keyspace) { notifySchemaChange(); }
        @Override public void onKeyspaceDropped(KeyspaceMetadata keyspace) { notifySchemaChange(); }
        @Override public void onKeyspaceUpdated(KeyspaceMetadata current, KeyspaceMetadata previous) { notifySchemaChange(); }
        @Override public void onTableCreated(TableMetadata table) { notifySchemaChange(); }
        @Override public void onTableDropped(TableMetadata table) { notifySchemaChange(); }
        @Override public void onTableUpdated(TableMetadata current, TableMetadata previous) { notifySchemaChange(); }
        @Override public void onUserDefinedTypeCreated(com.datastax.oss.driver.api.core.type.UserDefinedType type) { notifySchemaChange(); }
        @Override public void onUserDefinedTypeDropped(com.datastax.oss.driver.api.core.type.UserDefinedType type) { notifySchemaChange(); }
        @Override public void onUserDefinedTypeUpdated(com.datastax.oss.driver.api.core.type.UserDefinedType current, com.datastax.oss.driver.api.core.type.UserDefinedType previous) { notifySchemaChange(); }
        @Override public void onViewCreated(ViewMetadata view) { notifySchemaChange(); }
        @Override public void onViewDropped(ViewMetadata view) { notifySchemaChange(); }
        @Override public void onViewUpdated(ViewMetadata current, ViewMetadata previous) { notifySchemaChange(); }

        /**
         * Nothing to release: the listener holds no resources of its own.
         */
        @Override
        public void close() {}
    }

    /**
     * One listener per instance; it is registered by the constructors, either on the builder or on
     * a multiplexing session listener.
     */
    private SchemaChangeListener changeListener = new ExternalDataStoreChangeListener();
}
