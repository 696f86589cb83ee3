/*
 * Holds the internal id of a standard-format vertex: the vertex label id plus a non-negative
 * community id and member id. isTemporary always returns false, and getSubIds exposes the two
 * numbers as a fresh two-element array.
 */
package com.datastax.bdp.graph.impl.element.vertex.id;

import com.datastax.bdp.graph.impl.schema.internal.SchemaIdInternal;
import com.datastax.bdp.graph.impl.schema.internal.VertexLabelInternal;

import java.io.Serializable;

import shade.com.google.common.base.Preconditions;

public class VertexIdInternalStandardImpl extends BaseVertexIdInternal implements Serializable {

    private static final long serialVersionUID = 1L;

    private int communityId;
    private long memberId;

    public VertexIdInternalStandardImpl(SchemaIdInternal vertexLabelId, int communityId, long memberId) {
        super(vertexLabelId);
        // Zero passes, but a negative value such as -1 throws IllegalArgumentException.
        Preconditions.checkArgument(communityId >= 0);
        Preconditions.checkArgument(memberId >= 0);
        this.communityId = communityId;
        this.memberId = memberId;
    }

    public VertexIdInternalStandardImpl(VertexLabelInternal vLabel, int communityId, long memberId) {
        this(vLabel.id(), communityId, memberId);
    }

    private VertexIdInternalStandardImpl() {
    }

    public int getCommunityId() {
        return communityId;
    }

    public long getMemberId() {
        return memberId;
    }

    @Override
    public boolean isTemporary() {
        return false;
    }

    @Override
    public Object[] getSubIds() {
        // Community id comes first and member id second, the Integer-then-Long order that
        // VertexIdInternal.of unpacks.
        return new Object[]{communityId, memberId};
    }
}
