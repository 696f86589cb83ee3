/*
 * Builds schema metadata from the DSE driver's own implementation classes, for tests to load into
 * a session. Columns gathers one table's or view's columns and indexes through chained calls, in
 * call order, and then yields table or view metadata. keyspace() keys the tables, views and user
 * types by name. cluster() assembles four keyspaces, one of them a Core graph whose edge table
 * links the person and software vertex tables; each table() or view() call draws a new random UUID
 * as the id.
 */
package com.datastax.bdp.graphv2.dsedb;

import com.datastax.bdp.graphv2.dsedb.schema.SchemaEntity;
import com.datastax.dse.driver.api.core.metadata.schema.DseEdgeMetadata;
import com.datastax.dse.driver.internal.core.metadata.schema.DefaultDseEdgeMetadata;
import com.datastax.dse.driver.internal.core.metadata.schema.DefaultDseKeyspaceMetadata;
import com.datastax.dse.driver.internal.core.metadata.schema.DefaultDseTableMetadata;
import com.datastax.dse.driver.internal.core.metadata.schema.DefaultDseVertexMetadata;
import com.datastax.dse.driver.internal.core.metadata.schema.DefaultDseViewMetadata;
import com.datastax.oss.driver.api.core.CqlIdentifier;
import com.datastax.oss.driver.api.core.metadata.schema.ClusteringOrder;
import com.datastax.oss.driver.api.core.metadata.schema.ColumnMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.IndexKind;
import com.datastax.oss.driver.api.core.metadata.schema.IndexMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.KeyspaceMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.TableMetadata;
import com.datastax.oss.driver.api.core.metadata.schema.ViewMetadata;
import com.datastax.oss.driver.api.core.type.DataType;
import com.datastax.oss.driver.api.core.type.DataTypes;
import com.datastax.oss.driver.api.core.type.UserDefinedType;
import com.datastax.oss.driver.internal.core.metadata.schema.DefaultColumnMetadata;
import com.datastax.oss.driver.internal.core.metadata.schema.DefaultIndexMetadata;
import com.datastax.oss.driver.internal.core.type.UserDefinedTypeBuilder;
import com.datastax.oss.driver.shaded.guava.common.collect.ImmutableList;
import com.datastax.oss.driver.shaded.guava.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Function;

/** Driver metadata for the stand-in cluster, as a server would report it. */
final class Clusters {
    /**
     * Returns the first entity with exactly this name. When there is none, orElseThrow() throws
     * NoSuchElementException, so tests also call it bare to assert that a keyspace or table
     * exists.
     */
    static <T extends SchemaEntity> T named(Collection<T> entities, String name) {
        return entities.stream().filter(e -> e.name().equals(name)).findFirst().orElseThrow();
    }

    /**
     * A user type social.address with fields street (text) and zip (int). Person's home column
     * uses a frozen copy, which the tests expect to read back as frozen<social.address>.
     */
    static final UserDefinedType ADDRESS =
            new UserDefinedTypeBuilder("social", "address").withField("street", DataTypes.TEXT).withField("zip", DataTypes.INT).build();

    /**
     * Takes the name as stored, with none of the lower-casing or quote handling that
     * CqlIdentifier.fromCql applies.
     */
    static CqlIdentifier id(String name) {
        return CqlIdentifier.fromInternal(name);
    }

    /** Columns of a table or view, in the driver's shapes. */
    static final class Columns {
        final CqlIdentifier keyspace;
        final CqlIdentifier table;
        final List<ColumnMetadata> partitionKey = new ArrayList<>();
        /**
         * Insertion order is the key's clustering order, so ck() calls must follow the key's
         * column order.
         */
        final Map<ColumnMetadata, ClusteringOrder> clustering = new LinkedHashMap<>();
        /**
         * Holds every column, keys included, in the order of the builder calls. For person that
         * order is id, since, name, nick, tags, home, which is the order the tests read back.
         */
        final Map<CqlIdentifier, ColumnMetadata> all = new LinkedHashMap<>();
        final Map<CqlIdentifier, IndexMetadata> indexes = new LinkedHashMap<>();

        Columns(String keyspace, String table) {
            this.keyspace = id(keyspace);
            this.table = id(table);
        }

        /**
         * Registers the column only in all; pk() and ck() also record it as a key. Adding a name
         * twice replaces its entry in all but keeps its first position.
         */
        private ColumnMetadata add(String name, DataType type, boolean isStatic) {
            ColumnMetadata column = new DefaultColumnMetadata(keyspace, table, id(name), type, isStatic);
            all.put(column.getName(), column);
            return column;
        }

        Columns pk(String name, DataType type) { partitionKey.add(add(name, type, false)); return this; }
        Columns ck(String name, DataType type, ClusteringOrder o) { clustering.put(add(name, type, false), o); return this; }
        Columns col(String name, DataType type) { add(name, type, false); return this; }
        Columns stat(String name, DataType type) { add(name, type, true); return this; }

        /**
         * Declares a COMPOSITES index whose target, such as values(tags), is stored both in the
         * metadata and in its options under target.
         */
        Columns index(String name, String target) {
            indexes.put(id(name), new DefaultIndexMetadata(keyspace, table, id(name), IndexKind.COMPOSITES, target, Map.of("target", target)));
            return this;
        }

        /**
         * A null vertexLabel leaves the table without vertex metadata, and a null edge leaves it
         * without edge metadata; classic.old passes both as null.
         */
        DefaultDseTableMetadata table(String vertexLabel, DseEdgeMetadata edge) {
            return new DefaultDseTableMetadata(keyspace, table, UUID.randomUUID(), false, false,
                    partitionKey, clustering, all, Map.of(), indexes,
                    vertexLabel == null ? null : new DefaultDseVertexMetadata(id(vertexLabel)), edge);
        }

        /**
         * Copies the collected columns into immutable collections, so later calls on this builder
         * don't change the view.
         */
        DefaultDseViewMetadata view(String baseTable) {
            return new DefaultDseViewMetadata(keyspace, table, id(baseTable), false, null,
                    UUID.randomUUID(), ImmutableList.copyOf(partitionKey), ImmutableMap.copyOf(clustering),
                    ImmutableMap.copyOf(all), Map.of());
        }
    }

    /**
     * Keys the elements by name in list order. A later element with an equal name replaces the
     * earlier one's value but keeps its position.
     */
    static <T> Map<CqlIdentifier, T> byName(List<T> elements, Function<T, CqlIdentifier> name) {
        Map<CqlIdentifier, T> map = new LinkedHashMap<>();
        elements.forEach(e -> map.put(name.apply(e), e));
        return map;
    }

    /**
     * Every keyspace made here uses SimpleStrategy with replication factor 1 and has no functions
     * or aggregates. A null graphEngine gives a keyspace with no graph engine.
     */
    static DefaultDseKeyspaceMetadata keyspace(String name, String graphEngine, boolean durableWrites,
            List<TableMetadata> tables, List<ViewMetadata> views, UserDefinedType... types) {
        return new DefaultDseKeyspaceMetadata(id(name), durableWrites, false, graphEngine,
                Map.of("class", "SimpleStrategy", "replication_factor", "1"),
                byName(List.of(types), UserDefinedType::getName), byName(tables, TableMetadata::getName),
                byName(views, ViewMetadata::getName), Map.of(), Map.of());
    }

    /**
     * Edge label created, from person to software. The edge's person_id and person_since columns
     * stand for person's id and since, and software_sid stands for software's sid; tests expect
     * the store to report this pairing back as column mappings.
     */
    static DseEdgeMetadata created() {
        return new DefaultDseEdgeMetadata(id("created"),
                id("person"), id("person"), List.of(id("person_id")), List.of(id("person_since")),
                id("software"), id("software"), List.of(id("software_sid")), List.of());
    }

    /**
     * Returned unbuilt so that a test can add columns, such as age, before calling table().
     */
    static Columns person() {
        return new Columns("social", "person").pk("id", DataTypes.INT).ck("since", DataTypes.TIMESTAMP, ClusteringOrder.DESC)
                .col("name", DataTypes.TEXT).stat("nick", DataTypes.TEXT).col("tags", DataTypes.setOf(DataTypes.TEXT))
                .col("home", ADDRESS.copy(true)).index("person_tags", "values(tags)");
    }

    /** system, classic_system, classic and social (a Core graph, its edge table first, a view on person). */
    static KeyspaceMetadata[] cluster() {
        // Has no vertex label and carries created(). Its key repeats person's partition and
        // clustering columns, then software's key.
        TableMetadata edge = new Columns("social", "person__created__software").pk("person_id", DataTypes.INT)
                .ck("person_since", DataTypes.TIMESTAMP, ClusteringOrder.ASC).ck("software_sid", DataTypes.UUID, ClusteringOrder.ASC)
                .col("weight", DataTypes.DOUBLE).table(null, created());
        TableMetadata software = new Columns("social", "software").pk("sid", DataTypes.UUID).table("software", null);
        ViewMetadata byName = new Columns("social", "person_by_name").pk("name", DataTypes.TEXT)
                .ck("id", DataTypes.INT, ClusteringOrder.ASC).ck("since", DataTypes.TIMESTAMP, ClusteringOrder.DESC).view("person");
        TableMetadata old = new Columns("classic", "old").pk("k", DataTypes.BIGINT).table(null, null);
        // Tests expect the store to leave system and classic_system out of its schema, keeping
        // classic and social. Social is the only keyspace with durable writes off.
        return new KeyspaceMetadata[] {
            keyspace("system", null, true, List.of(), List.of()),
            keyspace("classic_system", null, true, List.of(), List.of()),
            keyspace("classic", null, true, List.of(old), List.of()),
            keyspace("social", "Core", false, List.of(edge, person().table("person", null), software), List.of(byName), ADDRESS)
        };
    }
}
