package com.datastax.bdp.graph.impl.schema.internal;

/**
 * What a relation (an edge or a vertex property) is an instance of: an edge label or a property key.
 */
public interface RelationType extends SchemaElementInternal {

    enum Category {
        EdgeLabel, PropertyKey;

        public boolean isPropertyKey() {
            return this == PropertyKey;
        }
    }

    Category category();
}
