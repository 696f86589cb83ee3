/*
 * An edge label as the model exposes it: only its name.
 */
package com.datastax.bdp.graph.api.model;

public interface EdgeLabel {
    String name();
}
