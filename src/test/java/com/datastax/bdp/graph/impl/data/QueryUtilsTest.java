/*
 * Checks that compressVertexId and the two decoders reverse each other for both id shapes. The ids
 * of "software", which has no keys, decode through getStandardVertexIdComponents to longs, so the
 * Int 1 in {1, 2L} comes back as 1L. The ids of "person" decode through
 * getGeneralVertexIdComponents with the label's id columns and come back equal to {"a", 3}.
 */
package com.datastax.bdp.graph.impl.data;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import com.datastax.bdp.graph.api.schema.PropertyKey;
import com.datastax.bdp.graph.api.schema.VertexLabel;
import com.datastax.bdp.graph.impl.schema.SchemaImpl;
import com.datastax.bdp.graph.impl.schema.internal.VertexLabelInternal;

import org.junit.jupiter.api.Test;

class QueryUtilsTest {

    @Test
    void compressedVertexIdsGiveBackTheirSubIds() {
        SchemaImpl schema = new SchemaImpl();
        new PropertyKey(schema, "name").Text().create();
        new PropertyKey(schema, "age").Int().create();
        new VertexLabel(schema, "software").create();
        new VertexLabel(schema, "person").partitionKey("name").clusteringKey("age").create();
        VertexLabelInternal software = schema.vertexLabel("software");
        VertexLabelInternal person = schema.vertexLabel("person");

        assertArrayEquals(new long[]{1, 2},
                QueryUtils.getStandardVertexIdComponents(QueryUtils.compressVertexId(software, new Object[]{1, 2L})));
        // The values follow the id column order, name as Text then age as Int.
        Object[] subIds = {"a", 3};
        assertArrayEquals(subIds,
                QueryUtils.getGeneralVertexIdComponents(person.idColumns(), QueryUtils.compressVertexId(person, subIds)));
    }
}
