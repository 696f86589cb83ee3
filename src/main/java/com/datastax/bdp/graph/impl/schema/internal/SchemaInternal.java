package com.datastax.bdp.graph.impl.schema.internal;

import com.datastax.bdp.graph.api.model.Schema;

/**
 * Lookups return null for a name or id that the schema does not hold.
 */
public interface SchemaInternal extends Schema {

    VertexLabelInternal vertexLabel(String name);

    VertexLabelInternal vertexLabel(SchemaIdInternal id);

    EdgeLabelInternal edgeLabel(String name);

    /**
     * A key created through the DSL, or an implicit one such as ~label or community_id.
     */
    PropertyKeyInternal propertyKey(String name);

    Implicits implicits();

    interface Implicits {
        /**
         * The Uuid key that the local ids of relation ids convert through.
         */
        PropertyKeyInternal localRelationId();
    }
}
