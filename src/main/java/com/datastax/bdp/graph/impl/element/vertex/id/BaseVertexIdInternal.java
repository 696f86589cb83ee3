package com.datastax.bdp.graph.impl.element.vertex.id;

import com.datastax.bdp.graph.impl.schema.internal.SchemaIdInternal;

import java.io.Serializable;
import java.util.Arrays;

/**
 * Vertex ids are equal, hashed and ordered by the label id, then by the sub ids.
 */
public abstract class BaseVertexIdInternal implements VertexIdInternal, Serializable {

    private static final long serialVersionUID = 1L;

    private SchemaIdInternal vertexLabelId;

    protected BaseVertexIdInternal() {
    }

    protected BaseVertexIdInternal(SchemaIdInternal vertexLabelId) {
        this.vertexLabelId = vertexLabelId;
    }

    @Override
    public SchemaIdInternal getVertexLabelId() {
        return vertexLabelId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof VertexIdInternal && vertexLabelId.equals(((VertexIdInternal) o).getVertexLabelId())
                && Arrays.equals(getSubIds(), ((VertexIdInternal) o).getSubIds());
    }

    @Override
    public int hashCode() {
        return 31 * vertexLabelId.hashCode() + Arrays.hashCode(getSubIds());
    }

    /**
     * Sub ids of the same label are compared in order; they must be Comparable.
     */
    @Override
    public int compareTo(VertexIdInternal o) {
        int c = vertexLabelId.compareTo(o.getVertexLabelId());
        Object[] subIds = getSubIds();
        Object[] otherSubIds = o.getSubIds();
        for (int i = 0; c == 0 && i < subIds.length; i++) {
            c = ((Comparable) subIds[i]).compareTo(otherSubIds[i]);
        }
        return c;
    }
}
