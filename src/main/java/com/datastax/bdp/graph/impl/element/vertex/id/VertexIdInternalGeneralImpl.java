package com.datastax.bdp.graph.impl.element.vertex.id;

import com.datastax.bdp.graph.impl.schema.internal.VertexLabelInternal;

/**
 * The id of a vertex whose label has custom ids: the values of its id property keys, in order.
 */
public class VertexIdInternalGeneralImpl extends BaseVertexIdInternal {

    private static final long serialVersionUID = 1L;

    private final Object[] subIds;

    public VertexIdInternalGeneralImpl(VertexLabelInternal vertexLabel, Object[] subIds) {
        super(vertexLabel.id());
        this.subIds = subIds;
    }

    @Override
    public boolean isTemporary() {
        return false;
    }

    @Override
    public Object[] getSubIds() {
        return subIds;
    }
}
