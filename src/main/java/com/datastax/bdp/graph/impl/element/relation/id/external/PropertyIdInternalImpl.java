/*
 * Holds a vertex property's id as its vertex id, property key and local id, fixed at construction.
 * Equality and hashing use the key's schema id rather than the key object, and unlike edge ids
 * there is no in-vertex.
 */
package com.datastax.bdp.graph.impl.element.relation.id.external;

import com.datastax.bdp.graph.impl.element.vertex.id.VertexIdInternal;
import com.datastax.bdp.graph.impl.schema.internal.PropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.SchemaIdInternal;

import java.util.Objects;
import java.util.UUID;

/**
 * The id of a vertex property: equal when the vertex, the property key's id and the local id are.
 */
public class PropertyIdInternalImpl implements RelationId {

    private final VertexIdInternal outVertex;
    private final PropertyKeyInternal propertyKey;
    private final UUID localId;

    public PropertyIdInternalImpl(VertexIdInternal outVertex, PropertyKeyInternal propertyKey, UUID localId) {
        this.outVertex = outVertex;
        this.propertyKey = propertyKey;
        this.localId = localId;
    }

    @Override
    public SchemaIdInternal getSchemaId() {
        return propertyKey.id();
    }

    @Override
    public boolean equals(Object o) {
        // instanceof rejects null and edge ids before the cast.
        if (!(o instanceof PropertyIdInternalImpl)) return false;
        PropertyIdInternalImpl other = (PropertyIdInternalImpl) o;
        return outVertex.equals(other.outVertex) && getSchemaId().equals(other.getSchemaId())
                && localId.equals(other.localId);
    }

    @Override
    public int hashCode() {
        // Hashes the same three values that equals compares.
        return Objects.hash(outVertex, getSchemaId(), localId);
    }
}
