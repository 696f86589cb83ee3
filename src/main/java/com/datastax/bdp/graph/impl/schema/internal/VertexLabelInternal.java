package com.datastax.bdp.graph.impl.schema.internal;

import com.datastax.bdp.graph.api.model.VertexLabel;
import com.datastax.bdp.graph.impl.schema.ColumnContainer;

import java.util.Set;

public interface VertexLabelInternal extends VertexLabel, SchemaElementInternal {

    /**
     * True for a label without a partition key: its ids are a community id and a member id.
     */
    boolean hasStandardId();

    /**
     * The partition keys then the clustering keys, or community_id then member_id for standard ids.
     */
    Set<IdPropertyKeyInternal> idPropertyKeys();

    ColumnContainer idColumns();
}
