package com.datastax.bdp.graph.impl.schema.internal;

import com.datastax.bdp.gcore.datastore.ValueTypeInternal;
import com.datastax.bdp.graph.api.model.PropertyKey;
import com.datastax.bdp.graph.impl.element.value.ValueHandler;

import java.util.Set;

import org.apache.tinkerpop.gremlin.structure.VertexProperty;

public interface PropertyKeyInternal extends PropertyKey, RelationType {

    ValueTypeInternal dataType();

    /**
     * single, or list for a key created with multiple().
     */
    VertexProperty.Cardinality cardinality();

    /**
     * minX, minY, maxX, maxY of a geometry key with cartesian bounds; null on the globe or for other
     * types.
     */
    double[] bounds();

    /**
     * The meta-properties that a value of this key may carry.
     */
    Set<PropertyKeyInternal> properties();

    /**
     * Seconds, or null for none.
     */
    Integer ttl();

    @Override
    default Category category() {
        return Category.PropertyKey;
    }

    default Object convert(Object value) {
        return ValueHandler.convertValue(this, value);
    }

    default Object convertCondition(Object value) {
        return ValueHandler.convertCondition(this, value);
    }
}
