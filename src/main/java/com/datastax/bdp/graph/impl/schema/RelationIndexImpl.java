package com.datastax.bdp.graph.impl.schema;

import com.datastax.bdp.graph.impl.schema.internal.PropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.RelationIndex;
import com.datastax.bdp.graph.impl.schema.internal.RelationType;
import com.datastax.bdp.graph.impl.schema.internal.VertexLabelInternal;

import org.apache.tinkerpop.gremlin.structure.Direction;

/**
 * An index on a vertex label's edges of one label, or on the values of one of its keys, by key.
 */
public record RelationIndexImpl(String name, VertexLabelInternal vertexLabel, RelationType relationType,
                                Direction direction, PropertyKeyInternal key) implements RelationIndex {
}
