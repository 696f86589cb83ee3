package com.datastax.bdp.graph.api.model;

/**
 * A property key whose values make up a vertex id.
 */
public interface IdPropertyKey extends PropertyKey {
}
