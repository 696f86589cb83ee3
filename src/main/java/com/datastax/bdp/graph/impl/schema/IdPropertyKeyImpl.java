/*
 * Wraps a property key so it can serve as part of a vertex id, forwarding every accessor and
 * toString to the wrapped key.
 */
package com.datastax.bdp.graph.impl.schema;

import com.datastax.bdp.gcore.datastore.ValueTypeInternal;
import com.datastax.bdp.graph.impl.schema.internal.IdPropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.PropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.SchemaIdInternal;

import java.util.Set;

import org.apache.tinkerpop.gremlin.structure.VertexProperty;

/**
 * A property key in its role as part of a vertex id.
 */
public class IdPropertyKeyImpl implements IdPropertyKeyInternal {

    /**
     * The wrapper adds no state, so whatever the wrapped key returns, including its properties
     * set, is returned as is.
     */
    private final PropertyKeyInternal key;

    /**
     * Equality stays object identity, so two wrappers of the same key are distinct members of a
     * set.
     */
    public IdPropertyKeyImpl(PropertyKeyInternal key) {
        this.key = key;
    }

    @Override public SchemaIdInternal id() { return key.id(); }
    @Override public String name() { return key.name(); }
    @Override public ValueTypeInternal dataType() { return key.dataType(); }
    @Override public VertexProperty.Cardinality cardinality() { return key.cardinality(); }
    @Override public double[] bounds() { return key.bounds(); }
    @Override public Set<PropertyKeyInternal> properties() { return key.properties(); }
    @Override public Integer ttl() { return key.ttl(); }

    @Override
    public String toString() {
        return key.name();
    }
}
