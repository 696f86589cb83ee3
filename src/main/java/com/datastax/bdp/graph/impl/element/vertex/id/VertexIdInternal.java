package com.datastax.bdp.graph.impl.element.vertex.id;

import com.datastax.bdp.graph.api.id.ElementIdInternal;
import com.datastax.bdp.graph.impl.schema.internal.SchemaIdInternal;
import com.datastax.bdp.graph.impl.schema.internal.VertexLabelInternal;

import shade.com.google.common.base.Preconditions;

/**
 * An identifier for vertices as they exist within the graph engine, made of the vertex label id and
 * one or more sub-id components.
 */
public interface VertexIdInternal extends ElementIdInternal, Comparable<VertexIdInternal> {

    SchemaIdInternal getVertexLabelId();

    @Override
    default SchemaIdInternal getSchemaId() {return getVertexLabelId();}

    boolean isTemporary();

    Object[] getSubIds();

    /**
     * For standard-id labels, exactly two components are required: an Integer community id, then a
     * Long member id. Other types fail the cast with ClassCastException. Non-standard labels take
     * the components as given.
     */
    static VertexIdInternal of(VertexLabelInternal vlabel, Object[] idComponents) {
        if (vlabel.hasStandardId()) {
            Preconditions.checkArgument(idComponents.length == 2);
            return new VertexIdInternalStandardImpl(vlabel, ((Integer) idComponents[0]).intValue(), ((Long) idComponents[1]).longValue());
        } else {
            return new VertexIdInternalGeneralImpl(vlabel, idComponents);
        }
    }
}
