/*
 * A TinkerPop vertex property type for this graph; it adds no members.
 */
package com.datastax.bdp.graph.api;

import org.apache.tinkerpop.gremlin.structure.VertexProperty;

public interface DsegVertexProperty<V> extends VertexProperty<V> {
}
