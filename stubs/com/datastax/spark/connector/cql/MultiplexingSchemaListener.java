/*
 * Fans driver schema events out to the added listeners through a copy-on-write list; each event is
 * delivered over a snapshot of that list, so a listener added while an event is being delivered
 * first hears the next one, and adding needs no lock against delivery.
 */
package com.datastax.spark.connector.cql;

import com.datastax.oss.driver.api.core.metadata.schema.AggregateMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.FunctionMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.KeyspaceMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.SchemaChangeListener;
import com.datastax.oss.driver.api.core.metadata.schema.TableMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.ViewMetadata;
import com.datastax.oss.driver.api.core.session.Session;
import com.datastax.oss.driver.api.core.type.UserDefinedType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

/**
 * STAND-IN for the Spark Cassandra Connector's class of the same name, which is not available
 * here. A driver {@link SchemaChangeListener} that hands every event, and close(), on to each
 * listener added with {@link #addListener}, in the order they were added.
 */
public class MultiplexingSchemaListener implements SchemaChangeListener {
    private final List<SchemaChangeListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(SchemaChangeListener listener) {
        listeners.add(listener);
    }

    private void each(Consumer<SchemaChangeListener> event) {
        listeners.forEach(event);
    }

    @Override public void onKeyspaceCreated(KeyspaceMetadata k) { each(l -> l.onKeyspaceCreated(k)); }
    @Override public void onKeyspaceDropped(KeyspaceMetadata k) { each(l -> l.onKeyspaceDropped(k)); }
    @Override public void onKeyspaceUpdated(KeyspaceMetadata c, KeyspaceMetadata p) { each(l -> l.onKeyspaceUpdated(c, p)); }
    @Override public void onTableCreated(TableMetadata t) { each(l -> l.onTableCreated(t)); }
    @Override public void onTableDropped(TableMetadata t) { each(l -> l.onTableDropped(t)); }
    @Override public void onTableUpdated(TableMetadata c, TableMetadata p) { each(l -> l.onTableUpdated(c, p)); }
    @Override public void onUserDefinedTypeCreated(UserDefinedType t) { each(l -> l.onUserDefinedTypeCreated(t)); }
    @Override public void onUserDefinedTypeDropped(UserDefinedType t) { each(l -> l.onUserDefinedTypeDropped(t)); }
    @Override public void onUserDefinedTypeUpdated(UserDefinedType c, UserDefinedType p) { each(l -> l.onUserDefinedTypeUpdated(c, p)); }
    @Override public void onFunctionCreated(FunctionMetadata f) { each(l -> l.onFunctionCreated(f)); }
    @Override public void onFunctionDropped(FunctionMetadata f) { each(l -> l.onFunctionDropped(f)); }
    @Override public void onFunctionUpdated(FunctionMetadata c, FunctionMetadata p) { each(l -> l.onFunctionUpdated(c, p)); }
    @Override public void onAggregateCreated(AggregateMetadata a) { each(l -> l.onAggregateCreated(a)); }
    @Override public void onAggregateDropped(AggregateMetadata a) { each(l -> l.onAggregateDropped(a)); }
    @Override public void onAggregateUpdated(AggregateMetadata c, AggregateMetadata p) { each(l -> l.onAggregateUpdated(c, p)); }
    @Override public void onViewCreated(ViewMetadata v) { each(l -> l.onViewCreated(v)); }
    @Override public void onViewDropped(ViewMetadata v) { each(l -> l.onViewDropped(v)); }
    @Override public void onViewUpdated(ViewMetadata c, ViewMetadata p) { each(l -> l.onViewUpdated(c, p)); }
    @Override public void onSessionReady(Session session) { each(l -> l.onSessionReady(session)); }

    @Override
    public void close() throws Exception {
        for (SchemaChangeListener listener : listeners) {
            listener.close();
        }
    }
}
