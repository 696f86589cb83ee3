/*
 * Holds a vertex label whose constructor draws a schema id and fixes the id property keys: the
 * schema's shared standard keys, or the partition keys then the clustering keys. idColumns maps
 * those keys to columns on demand, while the other collections are returned live.
 */
package com.datastax.bdp.graph.impl.schema;

import com.datastax.bdp.graph.impl.schema.internal.IdPropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.IndexInternal;
import com.datastax.bdp.graph.impl.schema.internal.PropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.SchemaIdInternal;
import com.datastax.bdp.graph.impl.schema.internal.VertexLabelInternal;

import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class VertexLabelInternalImpl implements VertexLabelInternal {

    private final SchemaIdInternal id;
    private final String name;
    private final List<PropertyKeyInternal> partitionKeys;
    private final List<PropertyKeyInternal> clusteringKeys;
    /**
     * Insertion-ordered, so id columns come out partition keys first, then clustering keys, each
     * in list order.
     */
    private final Set<IdPropertyKeyInternal> idPropertyKeys = new LinkedHashSet<>();
    private final Set<PropertyKeyInternal> properties = new LinkedHashSet<>();
    private final Map<String, IndexInternal> indexes = new LinkedHashMap<>();
    private final Map<VertexCache, Integer> caches = new LinkedHashMap<>();
    private final Integer ttl;

    /**
     * Without partition keys the label has standard ids, made of the schema's community_id and
     * member_id keys.
     */
    public VertexLabelInternalImpl(SchemaImpl schema, String name, List<PropertyKeyInternal> partitionKeys,
                                   List<PropertyKeyInternal> clusteringKeys, Integer ttl) {
        this.id = schema.newId();
        this.name = name;
        this.partitionKeys = partitionKeys;
        this.clusteringKeys = clusteringKeys;
        this.ttl = ttl;
        // Clustering keys are ignored for standard-id labels: no partition keys plus one
        // clustering key still gives only community_id and member_id.
        if (partitionKeys.isEmpty()) {
            idPropertyKeys.addAll(schema.standardIdKeys());
        } else {
            // Each key gets a new IdPropertyKeyImpl, which has identity equality, so a key listed
            // as both a partition and a clustering key appears twice.
            partitionKeys.forEach(k -> idPropertyKeys.add(new IdPropertyKeyImpl(k)));
            clusteringKeys.forEach(k -> idPropertyKeys.add(new IdPropertyKeyImpl(k)));
        }
    }

    @Override public SchemaIdInternal id() { return id; }
    @Override public String name() { return name; }
    /**
     * Derived from partitionKeys, so it always matches the branch the constructor took.
     */
    @Override public boolean hasStandardId() { return partitionKeys.isEmpty(); }
    @Override public Set<IdPropertyKeyInternal> idPropertyKeys() { return idPropertyKeys; }

    @Override
    public ColumnContainer idColumns() {
        // Builds a fresh stream on each stream() call from the keys' current names and types; a
        // standard-id label yields community_id Int, then member_id Bigint.
        return () -> idPropertyKeys.stream().map(k -> new ColumnDefinitions.Column(k.name(), k.dataType()));
    }

    public List<PropertyKeyInternal> partitionKeys() { return partitionKeys; }
    public List<PropertyKeyInternal> clusteringKeys() { return clusteringKeys; }

    /**
     * The live set of the label's other property keys.
     */
    public Set<PropertyKeyInternal> properties() { return properties; }

    /**
     * The live map of the label's indexes by name.
     */
    public Map<String, IndexInternal> indexes() { return indexes; }

    /**
     * The live map of the label's cache settings to their ttl in seconds.
     */
    public Map<VertexCache, Integer> caches() { return caches; }

    public Integer ttl() { return ttl; }

    @Override
    public String toString() {
        return name;
    }
}
