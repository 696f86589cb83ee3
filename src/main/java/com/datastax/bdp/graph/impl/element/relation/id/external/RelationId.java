package com.datastax.bdp.graph.impl.element.relation.id.external;

import com.datastax.bdp.graph.api.id.ElementIdInternal;

/**
 * The internal id of an edge or a vertex property.
 */
public interface RelationId extends ElementIdInternal {
}
