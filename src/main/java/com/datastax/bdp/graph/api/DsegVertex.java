package com.datastax.bdp.graph.api;

import com.datastax.bdp.graph.impl.element.vertex.id.VertexIdInternal;
import com.datastax.bdp.graph.impl.schema.internal.VertexLabelInternal;

import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.VertexProperty;

/**
 * Represents a Vertex in the DSE Graph database.
 *
 */
public interface DsegVertex extends DsegElement, Vertex {

  // --------------------------------------------------------------------------------
  // Vertex interface methods
  // --------------------------------------------------------------------------------

  /*
   * Add Edge
   */
  @Override
  public DsegEdge addEdge(String label, Vertex inVertex, Object... keyValues);

  /*
   * Property methods
   */

  @Override
  default <V> DsegVertexProperty<V> property(String key, V value) {
    // Adds the property with no meta-property key/values.
    return property(key, value, EMPTY_ARGS);
  }

  @Override
  public <V> DsegVertexProperty<V> property(String key, V value, Object... keyValues);

  @Override
  public <V> DsegVertexProperty<V> property(VertexProperty.Cardinality cardinality, String key, V value, Object... keyValues);

  /*
   * Label method
   */

  @Override
  default String label() { return vertexLabel().name(); }

  /*
   * Other methods
   */
  /**
   * Returns the model vertex label type for this vertex.
   */
  VertexLabelInternal vertexLabel();

  /**
   * Returns true iff the vertex has been modified.
   * @return if the vertex has had modifications.
   */
  boolean isModified();

  /**
   * Narrowed to DsegVertex so unwrapping a vertex keeps the vertex type.
   */
  @Override
  DsegVertex it();

  VertexIdInternal internalId();

  @Override
  VertexIdInternal assignedId();
}
