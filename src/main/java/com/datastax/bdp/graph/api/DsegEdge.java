package com.datastax.bdp.graph.api;

import com.datastax.bdp.graph.api.id.EdgeIdInternal;
import com.datastax.bdp.graph.api.model.EdgeLabel;
import com.datastax.bdp.graph.api.model.PropertyKey;
import com.datastax.bdp.graph.impl.element.relation.DsegRelation;
import com.datastax.bdp.graph.impl.element.relation.id.local.LocalRelationId;
import com.datastax.bdp.graph.impl.schema.internal.PropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.RelationType;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.tinkerpop.gremlin.structure.Direction;
import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.Property;
import org.apache.tinkerpop.gremlin.structure.Vertex;

import shade.com.google.common.base.Preconditions;
import shade.com.google.common.collect.ImmutableList;

/**
 * An Edge in DSE Graph.
 */
public interface DsegEdge extends DsegElement, Edge, DsegRelation {

  /**
   * Return the label for this edge.
   * @return the edge label
   */
  public EdgeLabel edgeLabel();

  /**
   * Return the {@link DsegVertex} that is the given direction relative to this edge.
   * @param direction - the direction from the vertex that this edge originates
   * @return The vertex for the given direction.
   */
  public DsegVertex vertex(Direction direction);

  /*
   * Edge overrides
   */

  /**
   * @see #vertex(Direction) passing {@link Direction#OUT}.
   */
  @Override
  default DsegVertex outVertex() { return vertex(Direction.OUT); }

  /**
   * @see #vertex(Direction) passing {@link Direction#IN}.
   */
  @Override
  default DsegVertex inVertex() { return vertex(Direction.IN); }

  /**
   * Returns true iff this edge is a loop, i.e. the source and target vertex are the same.
   * @return true if a loop edge
   */
  @Override
  public boolean isLoop();

  /**
   * Returns true iff this edge is incident on the given vertex.
   * @param vertex
   */
  @Override
  public boolean isIncidentOn(Vertex vertex);

  @Override
  <V> V value(final String propertyKey);

  /**
   * Return the other vertex incident on this edge from the vertex provided as an argument.
   * @param vertex One of the vertex incident on this edge.
   * @return The other vertex incident on this edge.
   */
  public DsegVertex otherVertex(Vertex vertex);

  /**
   * BOTH yields OUT first and then IN; on a loop edge the same vertex appears twice. ImmutableList
   * rejects nulls, so a null vertex throws here.
   */
  @Override
  default Iterator<Vertex> vertices (final Direction direction) {
    final List<Vertex> vertices;
    if(direction == Direction.BOTH) {
      vertices = ImmutableList.of(vertex(Direction.OUT), vertex(Direction.IN));
    } else {
      vertices = ImmutableList.of(vertex(direction));
    }
    return vertices.iterator();
  }


  /*
   * Other APIs
   */

  /**
   * Return the assigned ID for this relation or the temporary one
   */
  @Override
  EdgeIdInternal assignedId();


  /**
   * Wraps this looping edge so that it reports the given direction for any vertex.
   * All other calls are delegated to this edge.
   *
   * @param direction - the direction the wrapped edge reports
   *
   * It is illegal to call this method on non-looping edges
   */
  default DsegEdge withDirection(Direction direction) {
    // Throws IllegalStateException for non-loop edges; on a loop edge both ends are the same
    // vertex, so direction alone cannot tell them apart.
    Preconditions.checkState(isLoop(), "Creating a relation with a direction is only possible on loops");
    // Captured because inside the anonymous class "this" refers to the wrapper, not this edge.
    DsegEdge it = this;

    return new DsegEdge() {
      // Unwraps through the wrapped edge's own it(), so wrapping a wrapper still reaches the
      // innermost instance.
      @Override public DsegRelation it() { return ((DsegRelation)it).it(); }
      @Override public LocalRelationId localId() { return it.localId(); }
      @Override public EdgeIdInternal assignedId() { return it.assignedId(); }
      @Override public DsegVertex getVertex(int pos) { return it.getVertex(pos); }
      @Override public int getArity() { return it.getArity(); }
      @Override public int getLen() { return it.getLen(); }
      @Override public <O> O getValueDirect(PropertyKeyInternal key) { return it.getValueDirect(key); }
      @Override public void setPropertyDirect(PropertyKeyInternal key, Object value) { it.setPropertyDirect(key, value); }
      @Override public Iterable<PropertyKeyInternal> getPropertyKeysDirect() { return it.getPropertyKeysDirect(); }
      @Override public <O> O removePropertyDirect(PropertyKeyInternal key) { return it.removePropertyDirect(key); }
      @Override public <V> V value(String key) { return it.value(key); }
      @Override public DsegVertex otherVertex(Vertex vertex) { return it.otherVertex(vertex); }
      @Override public RelationType getType() { return it.getType(); }
      // The only method that does not delegate: it ignores the vertex and always reports the fixed
      // direction.
      @Override public Direction direction(Vertex vertex) { return direction; }
      @Override public boolean isIncidentOn(Vertex vertex) { return it.isIncidentOn(vertex); }
      @Override public EdgeLabel edgeLabel() { return it.edgeLabel(); }
      @Override public DsegVertex vertex(Direction dir) { return it.vertex(dir); }
      @Override public boolean isLoop() { return it.isLoop(); }
      @Override public boolean isProperty() { return it.isProperty(); }
      @Override public boolean isEdge() { return it.isEdge(); }
      @Override public Map<String, Object> id() { return it.id(); }
      @Override public void remove() { it.remove(); }
      @Override public Iterator properties(String... propertyKeys) { return it.properties(propertyKeys); }
      @Override public <V> Property<V> property(String key, V value) { return it.property(key, value); }
      @Override public boolean isNew() { return it.isNew(); }
      @Override public boolean isLoaded() { return it.isLoaded(); }
      @Override public boolean isRemoved() { return it.isRemoved(); }
      @Override public Graph tx() { return it.tx(); }
      @Override public <V> V valueOrNull(PropertyKey key) { return it.valueOrNull(key); }
      @Override public byte getLifeCycle() { return it.getLifeCycle(); }
      @Override public String label() { return it.label(); }
      // Delegated so the wrapper matches the wrapped edge when compared with it and hashes to the
      // same bucket.
      @Override public boolean equals(Object obj) { return it.equals(obj); }
      @Override public int hashCode() { return it.hashCode(); }

    };
  }
}
