package com.datastax.bdp.graph.impl.schema.internal;

import com.datastax.bdp.graph.api.model.VertexIndex;

public interface VertexIndexInternal extends VertexIndex, IndexInternal {

    /**
     * The table that holds a materialized index.
     */
    String getBackendName();
}
