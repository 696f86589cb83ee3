package com.datastax.bdp.graph.impl.schema;

import com.datastax.bdp.graph.impl.schema.internal.RelationType;

import java.util.List;

/**
 * What a vertex label caches: its properties or its edges, of the given types or, when types is
 * empty, of all of them.
 */
public record VertexCache(RelationType.Category category, List<RelationType> types) {
}
