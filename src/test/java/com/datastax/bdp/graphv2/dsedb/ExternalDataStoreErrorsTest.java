/*
 * Checks what the store and its helpers do with input they cannot use as it is: a keyspace with an
 * edge to missing vertex tables, keyspaces without a known graph engine, index targets and driver
 * types that need translating, and queries a materialized view cannot serve without filtering. The
 * first session has no schema listener, so the store reads its schema once and does not see later
 * changes.
 */
package com.datastax.bdp.graphv2.dsedb;

import com.datastax.bdp.graphv2.cluster.StandInSession;
import com.datastax.bdp.graphv2.dsedb.query.ColumnOrder;
import com.datastax.bdp.graphv2.dsedb.query.ImmutableColumnOrder;
import com.datastax.bdp.graphv2.dsedb.query.ImmutableWhereCondition;
import com.datastax.bdp.graphv2.dsedb.query.WhereCondition;
import com.datastax.bdp.graphv2.dsedb.query.WhereCondition.Predicate;
import com.datastax.bdp.graphv2.dsedb.schema.Column;
import com.datastax.bdp.graphv2.dsedb.schema.Column.Kind;
import com.datastax.bdp.graphv2.dsedb.schema.Column.Order;
import com.datastax.bdp.graphv2.dsedb.schema.ImmutableCollectionIndexingType;
import com.datastax.bdp.graphv2.dsedb.schema.ImmutableColumn;
import com.datastax.bdp.graphv2.dsedb.schema.MaterializedView;
import com.datastax.oss.driver.api.core.detach.AttachmentPoint;
import com.datastax.oss.driver.api.core.type.DataType;
import com.datastax.oss.driver.api.core.type.DataTypes;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.OptionalLong;

import org.javatuples.Pair;
import org.junit.jupiter.api.Test;

import static com.datastax.bdp.graphv2.dsedb.Clusters.keyspace;
import static com.datastax.bdp.graphv2.dsedb.Clusters.named;
import static org.junit.jupiter.api.Assertions.*;

class ExternalDataStoreErrorsTest {

    @Test
    void unreadableKeyspacesAreLeftOutAndUnknownEnginesDropped() {
        StandInSession session = new StandInSession(null, Clusters.cluster());
        // An edge to vertex tables the keyspace does not have.
        session.putKeyspace(keyspace("broken", "Core", true,
                List.of(new Clusters.Columns("broken", "e").pk("person_id", DataTypes.INT).table(null, Clusters.created())), List.of()));
        session.putKeyspace(keyspace("odd", "Gremlin", true, List.of(), List.of()));
        session.putKeyspace(keyspace("plain", null, true, List.of(), List.of()));
        ExternalDataStore store = new ExternalDataStore(session);
        assertTrue(store.schema().keyspaces().stream().noneMatch(k -> k.name().equals("broken")));
        for (String name : List.of("odd", "plain")) {
            // An unrecognised engine name such as Gremlin and no engine at all both give an empty
            // engine.
            assertEquals(Optional.empty(), named(store.schema().keyspaces(), name).engine());
        }

        // Without a MultiplexingSchemaListener on the session, the store does not follow changes.
        session.dropKeyspace("plain");
        // This call would throw NoSuchElementException if the store had followed the drop; the
        // session's listener is an empty SchemaChangeListenerBase.
        named(store.schema().keyspaces(), "plain");
        // Leading whitespace hides a DDL keyword.
        store.prepare(" DROP TABLE t", Optional.empty());
        // The store checks only the start of the text for a DDL keyword, so this statement still
        // reaches the session, unlike DROP TABLE t in ExternalDataStoreTest.
        assertEquals(List.of(" DROP TABLE t"), session.preparedQueries());
    }

    @Test
    void indexTargetsAndDriverTypesAreTranslatedOrRefused() throws ReflectiveOperationException {
        // One builder is reused, and each build() takes its current settings, so the second
        // expectation has indexKeys false.
        ImmutableCollectionIndexingType.Builder is = ImmutableCollectionIndexingType.builder();
        assertEquals(Pair.with("m", is.indexKeys(true).build()), DataStoreUtil.extractTargetColumn("keys(m)"));
        // A quoted name keeps its case and loses its doubled quotes, so "Va""l" gives Va"l; it
        // indexes values rather than keys.
        assertEquals(Pair.with("Va\"l", is.indexKeys(false).build()), DataStoreUtil.extractTargetColumn("\"Va\"\"l\""));
        assertThrows(IllegalArgumentException.class, () -> DataStoreUtil.extractTargetColumn("keys()"));

        // Each expected CQL string shows a rule: collections keep frozen, user types are qualified
        // by their keyspace, vectors carry their dimension, and custom types appear as their
        // quoted class name.
        Map.of(DataTypes.frozenListOf(DataTypes.INT), "frozen<list<int>>",
                DataTypes.mapOf(DataTypes.TEXT, Clusters.ADDRESS.copy(true)), "map<text, frozen<social.address>>",
                DataTypes.tupleOf(DataTypes.BIGINT, DataTypes.BLOB), "tuple<bigint, blob>",
                DataTypes.vectorOf(DataTypes.FLOAT, 3), "vector<float, 3>",
                DataTypes.custom("a.PointType"), "'a.PointType'")
            .forEach((type, cql) -> assertEquals(cql, DataStoreUtil.getTypeFromDriver(type).cqlDefinition()));
        for (Column.Type type : Column.Type.values()) {
            // Each Column.Type constant must equal the translation of the DataTypes field whose
            // name is the constant's name upper-cased. A constant without such a field makes
            // getField throw NoSuchFieldException, which fails the test.
            assertEquals(type, DataStoreUtil.getTypeFromDriver((DataType) DataTypes.class.getField(type.name().toUpperCase()).get(null)));
        }
        // An anonymous DataType that is none of the driver's known kinds, which the translator is
        // expected to refuse.
        DataType unknown = new DataType() {
            @Override public int getProtocolCode() { return 0x7f; }
            @Override public String asCql(boolean includeFrozen, boolean pretty) { return "mystery"; }
            @Override public boolean isDetached() { return false; }
            @Override public void attach(AttachmentPoint attachmentPoint) {}
        };
        assertThrows(IllegalArgumentException.class, () -> DataStoreUtil.getTypeFromDriver(unknown));
    }

    static Column column(String name, Kind kind) {
        // Clustering columns get ascending order; other columns get no order.
        return ImmutableColumn.builder().name(name).kind(kind).order(kind == Kind.Clustering ? Order.Asc : null).build();
    }

    static WhereCondition<?> eq(Column column) {
        return ImmutableWhereCondition.builder().column(column).predicate(Predicate.Eq).value(1).build();
    }

    static List<ColumnOrder> by(Column column, Order order) {
        return List.of(ImmutableColumnOrder.builder().column(column).order(order).build());
    }

    @Test
    void aViewServesOnlyQueriesOnItsKeyWithoutFiltering() {
        Column name = column("name", Kind.PartitionKey);
        Column id = column("id", Kind.Clustering);
        Column joined = column("joined", Kind.Clustering);
        Column age = column("age", Kind.Regular);
        MaterializedView view = MaterializedView.create("social", "by_name", List.of(name, id, joined, age));
        List<Column> baseKey = List.of(column("id", Kind.PartitionKey));
        OptionalLong none = OptionalLong.empty();
        // Equality on the view's partition key, ordering by its first clustering column and a
        // limit are all served.
        assertTrue(view.supports(baseKey, List.of(eq(name)), by(id, Order.Desc), OptionalLong.of(1)));
        // A query with no condition on the view's partition key is refused.
        assertFalse(view.supports(baseKey, List.of(), List.of(), none));
        // Equality on the regular column age would need filtering.
        assertFalse(view.supports(baseKey, List.of(eq(name), eq(age)), List.of(), none));
        // Refused when the base table's key column, here k, is not among the view's columns.
        assertFalse(view.supports(List.of(column("k", Kind.PartitionKey)), List.of(eq(name)), List.of(), none));
        assertFalse(view.supports(baseKey, List.of(eq(name)), by(age, Order.Asc), none));
        // A clustering column after one without an equality needs filtering.
        assertFalse(view.supports(baseKey, List.of(eq(name), eq(joined)), List.of(), none));
        // With equality on id as well, joined no longer follows an unrestricted clustering column.
        assertTrue(view.supports(baseKey, List.of(eq(name), eq(id), eq(joined)), List.of(), none));
    }
}
