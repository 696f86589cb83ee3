/*
 * Imitates a DSE driver session over keyspace metadata held in a map. Each put or drop rebuilds
 * the affected keyspace while holding the map's lock, then calls the listener after releasing it.
 * A missing keyspace, table, view or type gives IllegalArgumentException, and once the session is
 * closed, schema changes and prepare() give IllegalStateException.
 */
package com.datastax.bdp.graphv2.cluster;

import com.datastax.dse.driver.api.core.DseSession;
import com.datastax.dse.driver.api.core.metadata.schema.DseGraphKeyspaceMetadata;
import com.datastax.dse.driver.internal.core.metadata.schema.DefaultDseKeyspaceMetadata;
import com.datastax.oss.driver.api.core.CqlIdentifier;
import com.datastax.oss.driver.api.core.ProtocolVersion;
import com.datastax.oss.driver.api.core.addresstranslation.AddressTranslator;
import com.datastax.oss.driver.api.core.auth.AuthProvider;
import com.datastax.oss.driver.api.core.config.DriverConfig;
import com.datastax.oss.driver.api.core.config.DriverConfigLoader;
import com.datastax.oss.driver.api.core.connection.ReconnectionPolicy;
import com.datastax.oss.driver.api.core.context.DriverContext;
import com.datastax.oss.driver.api.core.cql.BoundStatement;
import com.datastax.oss.driver.api.core.cql.BoundStatementBuilder;
import com.datastax.oss.driver.api.core.cql.ColumnDefinitions;
import com.datastax.oss.driver.api.core.cql.PreparedStatement;
import com.datastax.oss.driver.api.core.loadbalancing.LoadBalancingPolicy;
import com.datastax.oss.driver.api.core.metadata.Metadata;
import com.datastax.oss.driver.api.core.metadata.NodeStateListener;
import com.datastax.oss.driver.api.core.metadata.schema.KeyspaceMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.SchemaChangeListener;
import com.datastax.oss.driver.api.core.metadata.schema.SchemaChangeListenerBase;
import com.datastax.oss.driver.api.core.metadata.schema.TableMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.ViewMetadata;
import com.datastax.oss.driver.api.core.metrics.Metrics;
import com.datastax.oss.driver.api.core.retry.RetryPolicy;
import com.datastax.oss.driver.api.core.session.Request;
import com.datastax.oss.driver.api.core.session.throttling.RequestThrottler;
import com.datastax.oss.driver.api.core.specex.SpeculativeExecutionPolicy;
import com.datastax.oss.driver.api.core.ssl.SslEngineFactory;
import com.datastax.oss.driver.api.core.time.TimestampGenerator;
import com.datastax.oss.driver.api.core.tracker.RequestIdGenerator;
import com.datastax.oss.driver.api.core.tracker.RequestTracker;
import com.datastax.oss.driver.api.core.type.UserDefinedType;
import com.datastax.oss.driver.api.core.type.codec.registry.CodecRegistry;
import com.datastax.oss.driver.api.core.type.reflect.GenericType;
import com.datastax.oss.driver.internal.core.metadata.DefaultMetadata;

import java.nio.ByteBuffer;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * STAND-IN for a session on a cluster, whose server can't be had here. It holds the cluster's
 * keyspaces as the driver's own metadata classes (DefaultDseKeyspaceMetadata with
 * DefaultDseTableMetadata, DefaultDseViewMetadata and user types), answers getMetadata() and
 * refreshSchema() with them, and changes them only through its put and drop methods, which call
 * the session's schema change listener synchronously, as the driver would after a schema change.
 * prepare(cql) records the CQL and answers a statement that only carries it. It runs no requests:
 * methods nobody needs throw UnsupportedOperationException.
 */
public class StandInSession implements DseSession {
    private final Map<CqlIdentifier, KeyspaceMetadata> keyspaces;
    private final SchemaChangeListener listener;
    private final DriverContext context = new Context();
    private final List<String> preparedQueries = new CopyOnWriteArrayList<>();
    private final CompletableFuture<Void> closed = new CompletableFuture<>();
    private volatile boolean schemaAgreement = true;

    /** A session on a cluster of its own holding {@code keyspaces}; {@code listener} may be null. */
    public StandInSession(SchemaChangeListener listener, KeyspaceMetadata... keyspaces) {
        this(new LinkedHashMap<>(), listener);
        for (KeyspaceMetadata keyspace : keyspaces) {
            this.keyspaces.put(keyspace.getName(), keyspace);
        }
    }

    /** A session on the cluster whose keyspaces are {@code keyspaces}, shared by its sessions. */
    StandInSession(Map<CqlIdentifier, KeyspaceMetadata> keyspaces, SchemaChangeListener listener) {
        this.keyspaces = keyspaces;
        this.listener = listener != null ? listener : new SchemaChangeListenerBase() {};
    }

    // ---- schema changes through this session

    public void putKeyspace(KeyspaceMetadata keyspace) {
        KeyspaceMetadata previous;
        synchronized (keyspaces) {
            checkOpen();
            previous = keyspaces.put(keyspace.getName(), keyspace);
        }
        if (previous == null) {
            listener.onKeyspaceCreated(keyspace);
        } else {
            listener.onKeyspaceUpdated(keyspace, previous);
        }
    }

    public void dropKeyspace(String name) {
        KeyspaceMetadata previous;
        synchronized (keyspaces) {
            checkOpen();
            previous = keyspaces.remove(CqlIdentifier.fromInternal(name));
        }
        listener.onKeyspaceDropped(existing(previous, name));
    }

    public void putTable(TableMetadata table) {
        TableMetadata previous = inKeyspace(table.getKeyspace(), ks -> ks.tables.put(table.getName(), table));
        if (previous == null) {
            listener.onTableCreated(table);
        } else {
            listener.onTableUpdated(table, previous);
        }
    }

    public void dropTable(String keyspace, String name) {
        TableMetadata previous = inKeyspace(id(keyspace), ks -> ks.tables.remove(id(name)));
        listener.onTableDropped(existing(previous, name));
    }

    public void putUserDefinedType(UserDefinedType type) {
        UserDefinedType previous = inKeyspace(type.getKeyspace(), ks -> ks.types.put(type.getName(), type));
        if (previous == null) {
            listener.onUserDefinedTypeCreated(type);
        } else {
            listener.onUserDefinedTypeUpdated(type, previous);
        }
    }

    public void dropUserDefinedType(String keyspace, String name) {
        UserDefinedType previous = inKeyspace(id(keyspace), ks -> ks.types.remove(id(name)));
        listener.onUserDefinedTypeDropped(existing(previous, name));
    }

    public void putView(ViewMetadata view) {
        ViewMetadata previous = inKeyspace(view.getKeyspace(), ks -> ks.views.put(view.getName(), view));
        if (previous == null) {
            listener.onViewCreated(view);
        } else {
            listener.onViewUpdated(view, previous);
        }
    }

    public void dropView(String keyspace, String name) {
        ViewMetadata previous = inKeyspace(id(keyspace), ks -> ks.views.remove(id(name)));
        listener.onViewDropped(existing(previous, name));
    }

    /** What checkSchemaAgreement() answers from now on (true at first). */
    public void setSchemaAgreement(boolean agreement) {
        this.schemaAgreement = agreement;
    }

    /** The CQL of each prepare(...) call, in order. */
    public List<String> preparedQueries() {
        return List.copyOf(preparedQueries);
    }

    /** The mutable parts of a keyspace while one of them changes. */
    private static final class Parts {
        final Map<CqlIdentifier, TableMetadata> tables;
        final Map<CqlIdentifier, ViewMetadata> views;
        final Map<CqlIdentifier, UserDefinedType> types;

        Parts(KeyspaceMetadata keyspace) {
            tables = new LinkedHashMap<>(keyspace.getTables());
            views = new LinkedHashMap<>(keyspace.getViews());
            types = new LinkedHashMap<>(keyspace.getUserDefinedTypes());
        }
    }

    /** Applies {@code change} to a copy of the keyspace's parts and stores the rebuilt keyspace. */
    private <T> T inKeyspace(CqlIdentifier name, Function<Parts, T> change) {
        synchronized (keyspaces) {
            checkOpen();
            KeyspaceMetadata keyspace = existing(keyspaces.get(name), name.asInternal());
            Parts parts = new Parts(keyspace);
            T previous = change.apply(parts);
            String graphEngine =
                    keyspace instanceof DseGraphKeyspaceMetadata
                            ? ((DseGraphKeyspaceMetadata) keyspace).getGraphEngine().orElse(null)
                            : null;
            keyspaces.put(
                    name,
                    new DefaultDseKeyspaceMetadata(
                            name,
                            keyspace.isDurableWrites(),
                            keyspace.isVirtual(),
                            graphEngine,
                            keyspace.getReplication(),
                            parts.types,
                            parts.tables,
                            parts.views,
                            keyspace.getFunctions(),
                            keyspace.getAggregates()));
            return previous;
        }
    }

    private static <T> T existing(T element, String name) {
        if (element == null) {
            throw new IllegalArgumentException(name + " does not exist");
        }
        return element;
    }

    private static CqlIdentifier id(String internalName) {
        return CqlIdentifier.fromInternal(internalName);
    }

    private void checkOpen() {
        if (isClosed()) {
            throw new IllegalStateException("Session is closed");
        }
    }

    // ---- the driver's session API

    @Override
    public Metadata getMetadata() {
        synchronized (keyspaces) {
            // Reports no nodes, unlike a driver session connected to a cluster, whose metadata
            // lists the cluster's nodes.
            return new DefaultMetadata(Map.of(), new LinkedHashMap<>(keyspaces), null, "stand-in") {};
        }
    }

    @Override
    public CompletionStage<Metadata> refreshSchemaAsync() {
        // Returns the current map at once, whereas the driver queries the server for a fresh
        // schema.
        return CompletableFuture.completedFuture(getMetadata());
    }

    @Override
    public CompletionStage<Boolean> checkSchemaAgreementAsync() {
        return CompletableFuture.completedFuture(schemaAgreement);
    }

    @Override
    public PreparedStatement prepare(String query) {
        checkOpen();
        preparedQueries.add(query);
        return new StandInPreparedStatement(query);
    }

    @Override
    public DriverContext getContext() {
        return context;
    }

    @Override
    public String getName() {
        return "stand-in";
    }

    @Override
    public boolean isSchemaMetadataEnabled() {
        // Always true here, and setSchemaMetadataEnabled throws, whereas the driver lets schema
        // metadata be switched off and on.
        return true;
    }

    @Override
    public CompletionStage<Metadata> setSchemaMetadataEnabled(Boolean newValue) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Optional<CqlIdentifier> getKeyspace() {
        // Always empty here; a driver session gives the keyspace it was opened with, if it was
        // opened with one.
        return Optional.empty();
    }

    @Override
    public Optional<Metrics> getMetrics() {
        // Always empty here; the driver returns metrics when they are enabled.
        return Optional.empty();
    }

    @Override
    public <RequestT extends Request, ResultT> ResultT execute(
            RequestT request, GenericType<ResultT> resultType) {
        throw new UnsupportedOperationException("The stand-in cluster runs no requests");
    }

    @Override
    public CompletionStage<Void> closeFuture() {
        return closed;
    }

    /** Closes the listener too, as the driver does. */
    @Override
    public CompletionStage<Void> closeAsync() {
        if (!closed.isDone()) {
            try {
                listener.close();
            } catch (Exception e) {
                closed.completeExceptionally(e);
            }
            closed.complete(null);
        }
        return closed;
    }

    @Override
    public CompletionStage<Void> forceCloseAsync() {
        // Behaves the same as closeAsync here, whereas the driver's forced close does not wait for
        // requests still in flight.
        return closeAsync();
    }

    /** Carries the CQL it was prepared from, and nothing else. */
    private static final class StandInPreparedStatement implements PreparedStatement {
        private final String query;

        StandInPreparedStatement(String query) {
            this.query = query;
        }

        @Override public String getQuery() { return query; }
        @Override public ByteBuffer getId() { throw new UnsupportedOperationException(); }
        @Override public ColumnDefinitions getVariableDefinitions() { throw new UnsupportedOperationException(); }
        @Override public List<Integer> getPartitionKeyIndices() { throw new UnsupportedOperationException(); }
        @Override public ByteBuffer getResultMetadataId() { throw new UnsupportedOperationException(); }
        @Override public ColumnDefinitions getResultSetDefinitions() { throw new UnsupportedOperationException(); }
        @Override public void setResultMetadata(ByteBuffer id, ColumnDefinitions definitions) { throw new UnsupportedOperationException(); }
        @Override public BoundStatement bind(Object... values) { throw new UnsupportedOperationException(); }
        @Override public BoundStatementBuilder boundStatementBuilder(Object... values) { throw new UnsupportedOperationException(); }
    }

    /** Answers the session's name and the schema change listener it was built with. */
    private final class Context implements DriverContext {
        @Override public SchemaChangeListener getSchemaChangeListener() { return listener; }
        @Override public String getSessionName() { return getName(); }
        /**
         * A fixed default version, where the driver reports the version it negotiated with the
         * cluster.
         */
        @Override public ProtocolVersion getProtocolVersion() { return ProtocolVersion.DEFAULT; }
        @Override public CodecRegistry getCodecRegistry() { return CodecRegistry.DEFAULT; }
        @Override public DriverConfig getConfig() { throw new UnsupportedOperationException(); }
        @Override public DriverConfigLoader getConfigLoader() { throw new UnsupportedOperationException(); }
        @Override public Map<String, LoadBalancingPolicy> getLoadBalancingPolicies() { throw new UnsupportedOperationException(); }
        @Override public Map<String, RetryPolicy> getRetryPolicies() { throw new UnsupportedOperationException(); }
        @Override public Map<String, SpeculativeExecutionPolicy> getSpeculativeExecutionPolicies() { throw new UnsupportedOperationException(); }
        @Override public TimestampGenerator getTimestampGenerator() { throw new UnsupportedOperationException(); }
        @Override public ReconnectionPolicy getReconnectionPolicy() { throw new UnsupportedOperationException(); }
        @Override public AddressTranslator getAddressTranslator() { throw new UnsupportedOperationException(); }
        @Override public Optional<AuthProvider> getAuthProvider() { throw new UnsupportedOperationException(); }
        @Override public Optional<SslEngineFactory> getSslEngineFactory() { throw new UnsupportedOperationException(); }
        @Override public RequestTracker getRequestTracker() { throw new UnsupportedOperationException(); }
        @Override public Optional<RequestIdGenerator> getRequestIdGenerator() { throw new UnsupportedOperationException(); }
        @Override public RequestThrottler getRequestThrottler() { throw new UnsupportedOperationException(); }
        @Override public NodeStateListener getNodeStateListener() { throw new UnsupportedOperationException(); }
    }
}
