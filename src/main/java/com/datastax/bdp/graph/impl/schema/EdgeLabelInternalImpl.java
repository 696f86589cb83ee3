/*
 * Holds an edge label's schema id and name, both fixed at construction; SchemaImpl.addEdgeLabel
 * creates one per new name, and toString gives only the name.
 */
package com.datastax.bdp.graph.impl.schema;

import com.datastax.bdp.graph.impl.schema.internal.EdgeLabelInternal;
import com.datastax.bdp.graph.impl.schema.internal.SchemaIdInternal;

public class EdgeLabelInternalImpl implements EdgeLabelInternal {

    private final SchemaIdInternal id;
    private final String name;

    public EdgeLabelInternalImpl(SchemaIdInternal id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override public SchemaIdInternal id() { return id; }
    @Override public String name() { return name; }

    @Override
    public String toString() {
        return name;
    }
}
