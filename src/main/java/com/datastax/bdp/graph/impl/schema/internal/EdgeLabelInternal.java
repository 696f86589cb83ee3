/*
 * Fixes the relation category of every edge label to EdgeLabel.
 */
package com.datastax.bdp.graph.impl.schema.internal;

import com.datastax.bdp.graph.api.model.EdgeLabel;

public interface EdgeLabelInternal extends EdgeLabel, RelationType {

    @Override
    default Category category() {
        return Category.EdgeLabel;
    }
}
