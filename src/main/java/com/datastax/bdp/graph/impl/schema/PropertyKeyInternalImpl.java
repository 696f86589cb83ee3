/*
 * Holds one property key's definition, with everything fixed at construction except the set of
 * meta-property keys, which stays mutable. SchemaImpl builds its implicit keys with this class,
 * using single cardinality and null bounds and ttl.
 */
package com.datastax.bdp.graph.impl.schema;

import com.datastax.bdp.gcore.datastore.ValueTypeInternal;
import com.datastax.bdp.graph.impl.schema.internal.PropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.SchemaIdInternal;

import java.util.LinkedHashSet;
import java.util.Set;

import org.apache.tinkerpop.gremlin.structure.VertexProperty;

public class PropertyKeyInternalImpl implements PropertyKeyInternal {

    private final SchemaIdInternal id;
    private final String name;
    private final ValueTypeInternal dataType;
    private final VertexProperty.Cardinality cardinality;
    /**
     * Stored as passed, not copied, so changing the caller's array changes this key's bounds.
     */
    private final double[] bounds;
    /**
     * A LinkedHashSet, so meta-properties iterate in the order they were added, and the same key
     * object added twice is kept once.
     */
    private final Set<PropertyKeyInternal> properties = new LinkedHashSet<>();
    private final Integer ttl;

    /**
     * No argument is checked; null bounds and ttl are expected for keys that have none.
     */
    public PropertyKeyInternalImpl(SchemaIdInternal id, String name, ValueTypeInternal dataType,
                                   VertexProperty.Cardinality cardinality, double[] bounds, Integer ttl) {
        this.id = id;
        this.name = name;
        this.dataType = dataType;
        this.cardinality = cardinality;
        this.bounds = bounds;
        this.ttl = ttl;
    }

    @Override public SchemaIdInternal id() { return id; }
    @Override public String name() { return name; }
    @Override public ValueTypeInternal dataType() { return dataType; }
    @Override public VertexProperty.Cardinality cardinality() { return cardinality; }
    @Override public double[] bounds() { return bounds; }

    /**
     * The live set: adding or dropping meta-properties of an existing key changes it in place.
     */
    @Override public Set<PropertyKeyInternal> properties() { return properties; }
    @Override public Integer ttl() { return ttl; }

    @Override
    public String toString() {
        return name;
    }
}
