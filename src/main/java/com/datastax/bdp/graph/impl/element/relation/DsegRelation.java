/*
 * Declares what the engine reads from an edge or a vertex property beyond DsegElement: its local
 * and assigned ids, its vertices by position, and property access keyed by PropertyKeyInternal. It
 * also gives its relation type, the edge-or-property tests and direction checks against a vertex.
 */
package com.datastax.bdp.graph.impl.element.relation;

import com.datastax.bdp.graph.api.DsegElement;
import com.datastax.bdp.graph.api.DsegVertex;
import com.datastax.bdp.graph.impl.element.relation.id.external.RelationId;
import com.datastax.bdp.graph.impl.element.relation.id.local.LocalRelationId;
import com.datastax.bdp.graph.impl.schema.internal.PropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.RelationType;

import org.apache.tinkerpop.gremlin.structure.Direction;
import org.apache.tinkerpop.gremlin.structure.Vertex;

/**
 * An edge or a vertex property: a relation of its edge label or property key between vertices.
 */
public interface DsegRelation extends DsegElement {

    /**
     * Narrows it() so callers get a relation without a cast.
     */
    @Override
    DsegRelation it();

    LocalRelationId localId();

    /**
     * Narrows the assigned id to RelationId, the type that both edge and property ids implement.
     */
    @Override
    RelationId assignedId();

    DsegVertex getVertex(int pos);

    int getArity();

    int getLen();

    <O> O getValueDirect(PropertyKeyInternal key);

    void setPropertyDirect(PropertyKeyInternal key, Object value);

    Iterable<PropertyKeyInternal> getPropertyKeysDirect();

    <O> O removePropertyDirect(PropertyKeyInternal key);

    RelationType getType();

    Direction direction(Vertex vertex);

    boolean isIncidentOn(Vertex vertex);

    boolean isLoop();

    boolean isProperty();

    boolean isEdge();
}
