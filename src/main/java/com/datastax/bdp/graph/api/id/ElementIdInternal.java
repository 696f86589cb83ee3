package com.datastax.bdp.graph.api.id;

import com.datastax.bdp.graph.impl.schema.internal.SchemaIdInternal;

/**
 * The id of a vertex or of a relation (an edge or a vertex property) inside the graph engine.
 */
public interface ElementIdInternal {

    /**
     * The id of the vertex label, or of the relation's edge label or property key.
     */
    SchemaIdInternal getSchemaId();
}
