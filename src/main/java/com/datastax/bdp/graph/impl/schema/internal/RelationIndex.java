package com.datastax.bdp.graph.impl.schema.internal;

import org.apache.tinkerpop.gremlin.structure.Direction;

/**
 * An index on the edges of a vertex label (by edge label) or on the values of one of its property
 * keys (by meta-property).
 */
public interface RelationIndex extends IndexInternal {

    RelationType relationType();

    /**
     * OUT, IN or BOTH for an edge index; OUT for a property index.
     */
    Direction direction();
}
