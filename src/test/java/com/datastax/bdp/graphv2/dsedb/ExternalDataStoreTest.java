/*
 * Runs ExternalDataStore against an in-memory session that holds Clusters.cluster(). It checks how
 * driver metadata becomes the store's schema (engines, columns, keys, views, edge labels), and
 * that changes made through the session reach schema() and the listeners of parent and child
 * stores. It checks that prepare() passes queries on but keeps DDL back, and that a store built
 * from a session builder reopens a session after close. It ends with how a search column picks its
 * field for text search.
 */
package com.datastax.bdp.graphv2.dsedb;

import com.datastax.bdp.graphv2.cluster.StandInSession;
import com.datastax.bdp.graphv2.cluster.StandInSessionBuilder;
import com.datastax.bdp.graphv2.dsedb.schema.Column;
import com.datastax.bdp.graphv2.dsedb.schema.EdgeLabelMetadata;
import com.datastax.bdp.graphv2.dsedb.schema.ImmutableCopyField;
import com.datastax.bdp.graphv2.dsedb.schema.ImmutableSearchColumn;
import com.datastax.bdp.graphv2.dsedb.schema.Keyspace;
import com.datastax.bdp.graphv2.dsedb.schema.Schema;
import com.datastax.bdp.graphv2.dsedb.schema.Table;
import com.datastax.bdp.graphv2.engine.Engine;
import com.datastax.oss.driver.api.core.type.DataTypes;
import com.datastax.spark.connector.cql.MultiplexingSchemaListener;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

import static com.datastax.bdp.graphv2.dsedb.Clusters.cluster;
import static com.datastax.bdp.graphv2.dsedb.Clusters.named;
import static org.junit.jupiter.api.Assertions.*;

class ExternalDataStoreTest {

    /**
     * Describes each column as name, kind, CQL type and, for clustering columns, order, for
     * example since Clustering timestamp Desc.
     */
    static String describe(List<Column> columns) {
        return columns.stream()
                .map(c -> c.name() + " " + c.kind() + " " + c.type().cqlDefinition() + (c.order() == null ? "" : " " + c.order()))
                .collect(Collectors.joining(", "));
    }

    static Table table(ExternalDataStore store, String keyspace, String table) {
        return named(named(store.schema().keyspaces(), keyspace).tables(), table);
    }

    @Test
    void readsAndFollowsTheSchemaAndPreparesThroughTheDriver() throws Exception {
        ExternalDataStore store = new ExternalDataStore(new StandInSessionBuilder(cluster()));
        Schema schema = store.schema();
        // system and classic_system are left out.
        assertEquals(List.of("classic", "social"), schema.keyspaces().stream().map(Keyspace::name).sorted().collect(Collectors.toList()));
        Keyspace social = named(schema.keyspaces(), "social");
        // classic reports the Classic engine, although its driver metadata names no graph engine.
        assertEquals(Optional.of(Engine.Classic), named(schema.keyspaces(), "classic").engine());
        assertEquals(Optional.of(Engine.Core), social.engine());
        assertEquals(Optional.of(false), social.durableWrites());
        assertEquals("1", social.replication().get("replication_factor"));
        assertEquals("street Regular text, zip Regular int", describe(named(social.userDefinedTypes(), "address").columns()));

        Table person = named(social.tables(), "person");
        // Keys come first, then the other columns in declaration order; home shows the user type
        // as frozen and qualified by keyspace.
        assertEquals("id PartitionKey int, since Clustering timestamp Desc, name Regular text, nick Static text, "
                + "tags Regular set<text>, home Regular frozen<social.address>", describe(person.columns()));
        assertEquals(person.columns().subList(0, 2), person.primaryKeyColumns());
        assertEquals("person", person.vertexLabel().orElseThrow().name());
        // The view on person appears as person's first index. Once the view is dropped further
        // down, the list is empty, although person still declares the person_tags index.
        assertEquals("person_by_name", person.indexes().get(0).name());

        EdgeLabelMetadata created = table(store, "social", "person__created__software").edgeLabel().orElseThrow();
        assertEquals("created person software", created.name() + " " + created.fromVertex().vertexTableName() + " " + created.toVertex().vertexTableName());
        // The from-side mapping goes from person's columns to the edge's columns, while the
        // to-side edge-to-vertex mapping runs the other way, from software_sid to sid.
        assertEquals(Map.of("id", "person_id", "since", "person_since"), created.fromVertex().vertexToEdgeColumnMapping());
        assertEquals(Map.of("software_sid", "sid"), created.toVertex().edgeToVertexColumnMapping());
        assertEquals("person_since", created.fromVertex().clusteringKeyColumns().get(0).name());

        // A table added through the session reaches schema() and every listener, past one that throws.
        List<Schema> seen = new CopyOnWriteArrayList<>();
        // A child store built on a parent starts with the parent's schema and keeps following it.
        ExternalDataStore child = new ExternalDataStore(store);
        assertEquals(schema, child.schema());
        // This listener is registered first and always throws; the next listener must still be
        // called.
        store.addSchemaChangeListener(s -> { throw new IllegalStateException("listener fails"); });
        store.addSchemaChangeListener(seen::add);
        StandInSession session = (StandInSession) store.session();
        // The session notifies its listener synchronously, so the new table is visible on the next
        // line.
        session.putTable(new Clusters.Columns("social", "tag").pk("t", DataTypes.TEXT).table("tag", null));
        assertEquals("t PartitionKey text", describe(table(store, "social", "tag").columns()));
        // Exactly one notification arrives, carrying the schema now in force.
        assertEquals(List.of(store.schema()), seen);
        assertEquals(store.schema(), child.schema());

        assertEquals("SELECT * FROM social.tag", store.prepare("SELECT * FROM social.tag", Optional.empty()).toString());
        // Create, drop, alter and truncate statements, in any letter case, are not passed to the
        // session; only the select is recorded.
        for (String ddl : List.of("create table t (k int primary key)", "DROP TABLE t", "Alter table t add v int", "TRUNCATE t")) {
            store.prepare(ddl, Optional.empty());
        }
        assertEquals(List.of("SELECT * FROM social.tag"), session.preparedQueries());

        assertTrue(store.isInSchemaAgreement());
        session.setSchemaAgreement(false);
        assertFalse(store.isInSchemaAgreement());

        // Closing the store closes its session.
        store.close();
        assertTrue(session.isClosed());
        // Built from a builder, the store opens a new session on the same cluster when it needs one.
        store.prepare("SELECT * FROM social.person", Optional.empty());
        // The reopened session records its own queries, starting from an empty list.
        assertNotSame(session, store.session());
        assertEquals(List.of("SELECT * FROM social.person"), ((StandInSession) store.session()).preparedQueries());

        // Stores on a session shared through a MultiplexingSchemaListener, a child store too.
        StandInSession shared = new StandInSession(new MultiplexingSchemaListener(), cluster());
        // A parent store and a child store on a session whose listener is a
        // MultiplexingSchemaListener. Each of the five changes below is expected to reach the
        // child's listener once.
        ExternalDataStore parent = new ExternalDataStore(shared);
        List<Schema> childSeen = new CopyOnWriteArrayList<>();
        new ExternalDataStore(parent).addSchemaChangeListener(childSeen::add);
        // A non-frozen copy of address replaces the existing type, so this is an update.
        shared.putUserDefinedType(Clusters.ADDRESS.copy(false));
        shared.dropView("social", "person_by_name");
        shared.putTable(Clusters.person().col("age", DataTypes.INT).table("person", null));
        shared.dropKeyspace("classic");
        shared.putTable(new Clusters.Columns("social", "tag").pk("t", DataTypes.TEXT).table("tag", null));
        assertEquals(5, childSeen.size());
        assertEquals(parent.schema(), childSeen.get(4));
        assertEquals(List.of("social"), parent.schema().keyspaces().stream().map(Keyspace::name).collect(Collectors.toList()));
        assertTrue(table(parent, "social", "person").indexes().isEmpty());
        // age, added last, becomes the seventh column after person's six.
        assertEquals("age Regular int", describe(table(parent, "social", "person").columns().subList(6, 7)));
        table(parent, "social", "tag");

        // SearchColumn: the text field itself, else its first text copy field, else itself.
        ImmutableSearchColumn.Builder name = ImmutableSearchColumn.builder().name("name").solrFieldClassName("solr.StrField");
        // With no copy fields, a StrField answers with its own name.
        assertEquals("name", name.build().getSolrFieldNameForTextSearch());
        assertEquals("bio", ImmutableSearchColumn.builder().name("bio").solrFieldClassName("solr.TextField").build().getSolrFieldNameForTextSearch());
        name.addCopyFields(ImmutableCopyField.builder().name("name_s").typeName("solr.StrField").build(),
                ImmutableCopyField.builder().name("name_t").typeName("solr.TextField").build());
        // Of the copy fields name_s (StrField) and name_t (TextField), the first TextField one is
        // chosen.
        assertEquals("name_t", name.build().getSolrFieldNameForTextSearch());
    }
}
