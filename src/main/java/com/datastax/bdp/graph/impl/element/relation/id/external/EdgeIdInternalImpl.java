/*
 * Holds an edge's internal id as out-vertex id, edge label, local id and in-vertex id, all fixed
 * at construction. getSchemaId reads the label's schema id, and equals and hashCode compare that
 * id, not the label object, so two label objects with one schema id give equal edge ids.
 */
package com.datastax.bdp.graph.impl.element.relation.id.external;

import com.datastax.bdp.graph.api.id.EdgeIdInternal;
import com.datastax.bdp.graph.impl.element.vertex.id.VertexIdInternal;
import com.datastax.bdp.graph.impl.schema.internal.EdgeLabelInternal;
import com.datastax.bdp.graph.impl.schema.internal.SchemaIdInternal;

import java.util.Objects;
import java.util.UUID;

/**
 * Equal when the out-vertex, the edge label's id, the local id and the in-vertex are.
 */
public class EdgeIdInternalImpl implements EdgeIdInternal {

    private final VertexIdInternal outVertex;
    private final EdgeLabelInternal edgeLabel;
    private final UUID localId;
    private final VertexIdInternal inVertex;

    public EdgeIdInternalImpl(VertexIdInternal outVertex, EdgeLabelInternal edgeLabel, UUID localId, VertexIdInternal inVertex) {
        this.outVertex = outVertex;
        this.edgeLabel = edgeLabel;
        this.localId = localId;
        this.inVertex = inVertex;
    }

    @Override
    public SchemaIdInternal getSchemaId() {
        return edgeLabel.id();
    }

    @Override
    public boolean equals(Object o) {
        // instanceof rejects null and other relation ids, such as property ids, before the cast.
        if (!(o instanceof EdgeIdInternalImpl)) return false;
        EdgeIdInternalImpl other = (EdgeIdInternalImpl) o;
        return outVertex.equals(other.outVertex) && getSchemaId().equals(other.getSchemaId())
                && localId.equals(other.localId) && inVertex.equals(other.inVertex);
    }

    @Override
    public int hashCode() {
        // Hashes the same four values that equals compares, so equal ids land in the same hash
        // bucket.
        return Objects.hash(outVertex, getSchemaId(), localId, inVertex);
    }
}
