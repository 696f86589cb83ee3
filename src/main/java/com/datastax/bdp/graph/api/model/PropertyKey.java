/*
 * A property key as the model exposes it: only its name.
 */
package com.datastax.bdp.graph.api.model;

public interface PropertyKey {
    String name();
}
