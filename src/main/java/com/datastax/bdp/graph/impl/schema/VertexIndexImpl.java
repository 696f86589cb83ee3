package com.datastax.bdp.graph.impl.schema;

import com.datastax.bdp.graph.impl.schema.internal.PropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.VertexIndexInternal;
import com.datastax.bdp.graph.impl.schema.internal.VertexLabelInternal;

import java.util.Map;

/**
 * A secondary, materialized or search index on a vertex label. keys maps each indexed key to the
 * option call that followed it in the DSL (e.g. "asText()"), or null.
 */
public record VertexIndexImpl(String name, VertexLabelInternal vertexLabel, Type type,
                              Map<PropertyKeyInternal, String> keys) implements VertexIndexInternal {

    @Override
    public Type getType() {
        return type;
    }

    @Override
    public String getBackendName() {
        return vertexLabel.name() + "_" + name;
    }
}
