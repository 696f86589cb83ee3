package com.datastax.bdp.graph.api;

import com.datastax.bdp.graph.impl.schema.internal.SchemaInternal;

import java.util.Map;

import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.T;

import shade.com.google.common.collect.Multimap;
import shade.com.google.common.collect.Multimaps;

/**
 * Base Graph interface.
 */
public interface DsegBaseGraph extends Graph {

  /*
   * Update stage APIs
   */

  /**
   * {@inheritDoc}
   */
  @Override
  DsegVertex addVertex(Object... input);

  /**
   * Adds an element to this graph with the supplied properties.
   * 
   * @param properties
   * @return a new vertex
   */
  default DsegVertex addVertex(Map<?, ?> properties) { return addVertex(Multimaps.forMap(properties)); }
  
  /**
   * Adds an element to this graph with the supplied properties.
   * 
   * @param properties
   * @return a new vertex
   */
  DsegVertex addVertex(Multimap<?, ?> properties);
  
  /**
   * Adds an element to this graph with the supplied label.
   * 
   * @param label
   * @return a new vertex
   */
  @Override
  default DsegVertex addVertex(String label) { return addVertex(T.label, label); }


  /*
   * Load APIs
   */

  /**
   * Returns the vertex of this graph with the given id.
   * 
   * @param id
   * @return a vertex
   */
  DsegVertex vertex(Object id);

  /**
   * Returns the vertex of this graph matching the supplied properties.
   * 
   * @param properties
   * @return a vertex
   */
  DsegVertex getVertex(Map<?, ?> properties);

  /**
   * Returns the vertex of this graph matching the supplied properties, or adds one.
   * 
   * @param properties
   * @return a vertex
   */
  DsegVertex getOrAddVertex(Map<?, ?> properties);

  /**
   * Returns the schema for this graph.
   * 
   * @return a schema
   */
  SchemaInternal schemaModel();

  /**
   * Whether or not the graph is open.
   * @return true if open, false if not.
   */
  boolean isOpen();

  /**
   * @see #isOpen()
   */
  default boolean isClosed() { return !isOpen(); }

  
}
