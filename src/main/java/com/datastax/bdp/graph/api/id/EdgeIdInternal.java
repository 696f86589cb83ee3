/*
 * A relation id type that edge ids implement; it adds no members.
 */
package com.datastax.bdp.graph.api.id;

import com.datastax.bdp.graph.impl.element.relation.id.external.RelationId;

public interface EdgeIdInternal extends RelationId {
}
