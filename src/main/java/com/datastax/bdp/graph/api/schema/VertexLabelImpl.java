/*
 * Records the steps of one vertex-label statement in fields, then applies them to the SchemaImpl
 * when create, add, drop or remove runs. It also renders stored labels, indexes and cache settings
 * back as statement text. The fields act as modes: a set cache flag means a cache setting, an
 * index name means an index, and otherwise the properties apply. add and remove test them in that
 * order. Key names resolve against the schema as each step runs, and edges(...) checks that each
 * edge label exists. remove returns the statements that would restore what it deleted, and drop is
 * remove with that text dropped.
 */
package com.datastax.bdp.graph.api.schema;

import com.datastax.bdp.graph.api.model.Schema;
import com.datastax.bdp.graph.api.model.VertexIndex;
import com.datastax.bdp.graph.impl.schema.RelationIndexImpl;
import com.datastax.bdp.graph.impl.schema.SchemaImpl;
import com.datastax.bdp.graph.impl.schema.VertexCache;
import com.datastax.bdp.graph.impl.schema.VertexIndexImpl;
import com.datastax.bdp.graph.impl.schema.VertexLabelInternalImpl;
import com.datastax.bdp.graph.impl.schema.internal.EdgeLabelInternal;
import com.datastax.bdp.graph.impl.schema.internal.IndexInternal;
import com.datastax.bdp.graph.impl.schema.internal.PropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.RelationType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.tinkerpop.gremlin.structure.Direction;

import shade.com.google.common.base.Preconditions;
import shade.com.google.common.collect.Lists;

/**
 * Does the work of one VertexLabel DSL chain: the steps record what they are given, and the
 * terminal call applies it to the schema. What properties(...), ttl, add(), drop() and remove()
 * act on depends on whether index(name) or cache() came first.
 */
public class VertexLabelImpl {

    private final SchemaImpl schema;
    private final String name;
    /**
     * Empty by default, so create passes empty key lists and describe leaves out the key steps
     * when no key step ran.
     */
    private List<PropertyKeyInternal> partitionKeys = List.of();
    private List<PropertyKeyInternal> clusteringKeys = List.of();
    /**
     * Null unless properties(...) or properties() was called; empty for properties().
     */
    private List<PropertyKeyInternal> properties;
    /**
     * A label ttl for create, but in cache mode add stores it as the ttl of the cache setting
     * instead.
     */
    private Integer ttl;
    private boolean ifNotExists;
    /**
     * Tested first by add and remove, so cache() wins over an index name given in the same chain.
     */
    private boolean cache;
    private String index;
    /**
     * Set by secondary(), materialized() or search(); when it stays null, add builds a relation
     * index instead of a vertex index.
     */
    private VertexIndex.Type type;
    /**
     * Filled by the edge steps or property(...); when non-null, cacheSetting makes an edge-label
     * cache rather than a property-key one.
     */
    private List<RelationType> relationTypes;
    private Direction direction;
    /**
     * The keys given to by(...), each with the option call that followed it, or null.
     */
    private final Map<PropertyKeyInternal, String> by = new LinkedHashMap<>();
    /**
     * The key that the option steps attach to, and the key a relation index orders by.
     */
    private PropertyKeyInternal lastBy;

    public VertexLabelImpl(Schema schema, String name) {
        this.schema = (SchemaImpl) schema;
        this.name = name;
    }

    public void partitionKey(String first, String... more) { partitionKeys = schema.propertyKeys(Lists.asList(first, more)); }
    public void clusteringKey(String first, String... more) { clusteringKeys = schema.propertyKeys(Lists.asList(first, more)); }
    public void properties(String first, String... more) { properties = schema.propertyKeys(Lists.asList(first, more)); }
    /**
     * An empty list is a distinct case: remove on a search index then takes every key of the
     * index, not only named ones.
     */
    public void properties() { properties = List.of(); }
    public void ttl(int timeToLiveInSeconds) { ttl = timeToLiveInSeconds; }
    public void ifNotExists() { ifNotExists = true; }
    public void index(String name) { index = name; }
    public void cache() { cache = true; }
    public void secondary() { type = VertexIndex.Type.Secondary; }
    public void materialized() { type = VertexIndex.Type.Materialized; }
    public void search() { type = VertexIndex.Type.Search; }
    public void outE(String label) { edges(Direction.OUT, label); }
    public void inE(String label) { edges(Direction.IN, label); }
    public void bothE(String label) { edges(Direction.BOTH, label); }
    /**
     * Several labels suit an edge-label cache; a relation index built from more than one label
     * fails in add.
     */
    public void bothE(String... labels) { edges(Direction.BOTH, labels); }

    /**
     * The key whose values a property index orders by meta-property.
     */
    public void property(String propertyKey) {
        // List.copyOf widens the key list to the RelationType list that relationTypes holds, and
        // the direction is set to OUT.
        relationTypes = List.copyOf(schema.propertyKeys(List.of(propertyKey)));
        direction = Direction.OUT;
    }

    public void by(String propertyKey) {
        // Re-putting a key resets its option to null but keeps its first position, since a
        // LinkedHashMap keeps insertion order when a key is put again.
        lastBy = schema.propertyKeys(List.of(propertyKey)).get(0);
        by.put(lastBy, null);
    }

    /**
     * Each option step replaces the option of the key named by the latest by(...), so the last
     * option step for a key wins.
     */
    public void asText() { by.put(lastBy, "asText()"); }
    public void asString() { by.put(lastBy, "asString()"); }
    public void asStringAndText() { by.put(lastBy, "asStringAndText()"); }
    /**
     * withError(0.01, 0.025) stores "withError(0.01, 0.025)", which describe appends after that
     * key's by step.
     */
    public void withError(double maxDistErr, double distErrPct) {
        by.put(lastBy, String.format("withError(%s, %s)", maxDistErr, distErrPct));
    }

    public void create() {
        // An existing label is left unchanged: ifNotExists returns quietly, otherwise
        // IllegalArgumentException.
        if (exists()) {
            Preconditions.checkArgument(ifNotExists, "Vertex label '%s' already exists", name);
            return;
        }
        VertexLabelInternalImpl label = new VertexLabelInternalImpl(schema, name, partitionKeys, clusteringKeys, ttl);
        if (properties != null) label.properties().addAll(properties);
        schema.vertexLabels().put(name, label);
    }

    public boolean exists() {
        return schema.vertexLabels().containsKey(name);
    }

    /**
     * Adds the cache setting, the index, or else the properties given to the existing label. A
     * search index that exists takes the keys it does not have yet.
     */
    public void add() {
        VertexLabelInternalImpl label = existing();
        // A setting that is already on the label fails; the error message names it through the
        // short form of describe(setting, null).
        if (cache) {
            VertexCache setting = cacheSetting();
            Preconditions.checkArgument(!label.caches().containsKey(setting), "Cache %s already exists on vertex label '%s'",
                    describe(setting, null), name);
            label.caches().put(setting, ttl);
        } else if (index == null) {
            label.properties().addAll(properties);
        } else {
            IndexInternal old = label.indexes().get(index);
            // A search request on an existing search index merges when any given key is new. All
            // given keys are put in, which also replaces options of keys already there. Example:
            // existing {home} plus by("name") gives {home, name}. If every key is already present,
            // the request falls through to the duplicate check below.
            if (type == VertexIndex.Type.Search && isSearch(old) && !((VertexIndexImpl) old).keys().keySet().containsAll(by.keySet())) {
                ((VertexIndexImpl) old).keys().putAll(by);
            } else if (old != null) {
                // Any other existing index with this name is an error unless ifNotExists, which
                // leaves it untouched.
                Preconditions.checkArgument(ifNotExists, "Index '%s' already exists on vertex label '%s'", index, name);
            } else {
                // Without an index type this is a relation index, which takes exactly one edge
                // label or property key.
                Preconditions.checkArgument(type != null || relationTypes.size() == 1,
                        "Index '%s' on vertex label '%s' needs exactly one edge label", index, name);
                // With a type the label gets a VertexIndexImpl over the by keys; without one it
                // gets a RelationIndexImpl over the single relation type, its direction and the
                // last by key.
                label.indexes().put(index, type != null ? new VertexIndexImpl(index, label, type, by)
                        : new RelationIndexImpl(index, label, relationTypes.get(0), direction, lastBy));
            }
        }
    }

    public void drop() {
        remove();
    }

    /**
     * Drops the cache setting, the index, the keys of a search index, the properties given or else
     * the whole label, and returns the statements that would add back what went.
     */
    public String remove() {
        VertexLabelInternalImpl label = existing();
        if (cache) {
            VertexCache setting = cacheSetting();
            // The stored ttl comes back from the map and goes into the returned statement.
            Integer kept = label.caches().remove(setting);
            Preconditions.checkArgument(kept != null, "Cache %s does not exist on vertex label '%s'", describe(setting, null), name);
            return describe(setting, kept);
        }
        if (index != null) {
            IndexInternal old = label.indexes().get(index);
            // Without a properties step the index only has to exist; with one it must be a search
            // index, and isSearch is false for a missing index, so both cases fail with
            // IllegalArgumentException.
            Preconditions.checkArgument(properties == null ? old != null : isSearch(old),
                    "%s '%s' does not exist on vertex label '%s'", properties == null ? "Index" : "Search index", index, name);
            if (properties == null) {
                label.indexes().remove(index);
                return describe(old);
            }
            // Example: keys {home: withError(...), name: null} with properties("name") leave
            // {home} and return a statement that adds by("name") back. properties() with no names
            // takes every key, so the index itself is dropped.
            Map<PropertyKeyInternal, String> keys = ((VertexIndexImpl) old).keys();
            Map<PropertyKeyInternal, String> removed = new LinkedHashMap<>(keys);
            if (!properties.isEmpty()) removed.keySet().retainAll(properties);
            // Removing through the key-set view edits the map that keys() returned, so the index
            // on the label changes in place.
            keys.keySet().removeAll(removed.keySet());
            if (keys.isEmpty()) label.indexes().remove(index);
            return describe(new VertexIndexImpl(index, label, VertexIndex.Type.Search, removed));
        }
        if (properties != null) {
            label.properties().removeAll(properties);
            return prefix() + ".properties" + names(properties) + ".add()";
        }
        // describe needs the label still in the schema, so the text is built before the removal.
        String text = describe();
        schema.vertexLabels().remove(name);
        return text;
    }

    /**
     * The statements that recreate the label, its indexes and its cache settings, one a line, in
     * the DSL's own call syntax.
     */
    public String describe() {
        // Example: partition key name, clustering key age, property home and search index byHome
        // by home with withError(0.01, 0.025) give two lines. The first is
        // schema.vertexLabel("person").partitionKey("name").clusteringKey("age").properties("home").create().
        // The second is
        // schema.vertexLabel("person").index("byHome").search().by("home").withError(0.01,
        // 0.025).add().
        VertexLabelInternalImpl label = existing();
        StringBuilder sb = new StringBuilder(prefix());
        if (!label.partitionKeys().isEmpty()) sb.append(".partitionKey").append(names(label.partitionKeys()));
        if (!label.clusteringKeys().isEmpty()) sb.append(".clusteringKey").append(names(label.clusteringKeys()));
        if (!label.properties().isEmpty()) sb.append(".properties").append(names(label.properties()));
        if (label.ttl() != null) sb.append(".ttl(").append(label.ttl()).append(")");
        sb.append(".create()");
        label.indexes().values().forEach(i -> sb.append('\n').append(describe(i)));
        label.caches().forEach((c, ttl) -> sb.append('\n').append(describe(c, ttl)));
        return sb.toString();
    }

    private String describe(IndexInternal index) {
        StringBuilder sb = new StringBuilder(prefix()).append(".index(\"").append(index.name()).append("\").");
        if (index instanceof VertexIndexImpl v) {
            // Lowercasing the enum name yields secondary(), materialized() or search(), the step
            // names that set the type.
            sb.append(v.getType().name().toLowerCase()).append("()");
            v.keys().forEach((k, option) -> sb.append(".by(\"").append(k.name()).append("\")").append(option == null ? "" : "." + option));
        } else {
            RelationIndexImpl r = (RelationIndexImpl) index;
            // A property-key relation prints as property(...) whatever its direction; an edge
            // relation picks outE, inE or bothE from its direction.
            sb.append(r.relationType().category().isPropertyKey() ? "property" : r.direction() == Direction.OUT ? "outE" : r.direction() == Direction.IN ? "inE" : "bothE")
                    .append("(\"").append(r.relationType().name()).append("\").by(\"").append(r.key().name()).append("\")");
        }
        return sb.append(".add()").toString();
    }

    /**
     * The whole statement, or without a ttl just the part that names the setting.
     */
    private String describe(VertexCache setting, Integer ttl) {
        // A setting keeps no direction, so edge-label caches always print as bothE. Example: edge
        // label created with ttl 60 gives
        // schema.vertexLabel("person").cache().bothE("created").ttl(60).add(), while a null ttl
        // gives only bothE("created").
        String what = (setting.category().isPropertyKey() ? "properties" : "bothE") + names(setting.types());
        return ttl == null ? what : prefix() + ".cache()." + what + ".ttl(" + ttl + ").add()";
    }

    private VertexCache cacheSetting() {
        return relationTypes != null ? new VertexCache(RelationType.Category.EdgeLabel, relationTypes)
                : new VertexCache(RelationType.Category.PropertyKey, List.copyOf(properties));
    }

    private static boolean isSearch(IndexInternal index) {
        // instanceof is false for null, so a missing index counts as not a search index.
        return index instanceof VertexIndexImpl v && v.getType() == VertexIndex.Type.Search;
    }

    private void edges(Direction direction, String... labels) {
        this.direction = direction;
        // A fresh list per call means a later edge step replaces, not extends, the earlier one; an
        // unknown label fails with IllegalArgumentException.
        relationTypes = new ArrayList<>();
        for (String label : labels) {
            EdgeLabelInternal edgeLabel = schema.edgeLabel(label);
            Preconditions.checkArgument(edgeLabel != null, "Edge label '%s' does not exist", label);
            relationTypes.add(edgeLabel);
        }
    }

    private String prefix() {
        return "schema.vertexLabel(\"" + name + "\")";
    }

    private static String names(Collection<? extends RelationType> types) {
        // Names a and b give ("a", "b"), the argument list that the key and property steps take.
        return types.stream().map(t -> "\"" + t.name() + "\"").collect(Collectors.joining(", ", "(", ")"));
    }

    private VertexLabelInternalImpl existing() {
        VertexLabelInternalImpl label = (VertexLabelInternalImpl) schema.vertexLabels().get(name);
        Preconditions.checkArgument(label != null, "Vertex label '%s' does not exist", name);
        return label;
    }
}
