/*
 * Checks that the vertex and relation id mappers in ElementIdMapper turn each accepted external id
 * form back into the internal id, and reject broken or unknown ones. The fixture has a standard-id
 * label "software", a "person" label keyed by name and age, the edge label "knows" and the key
 * "since". Vertex forms include the internal id, the map from toId and its string, and lists or
 * arrays that lead with the label as a name, number, id object or label. Edge and property ids
 * come from toId with a supplier of the local id, and Combined accepts both vertex and relation
 * ids.
 */
package com.datastax.bdp.graph.impl.element;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.datastax.bdp.graph.api.schema.PropertyKey;
import com.datastax.bdp.graph.api.schema.VertexLabel;
import com.datastax.bdp.graph.impl.element.relation.id.external.EdgeIdInternalImpl;
import com.datastax.bdp.graph.impl.element.relation.id.external.PropertyIdInternalImpl;
import com.datastax.bdp.graph.impl.element.vertex.id.VertexIdInternal;
import com.datastax.bdp.graph.impl.schema.SchemaImpl;
import com.datastax.bdp.graph.impl.schema.internal.EdgeLabelInternal;
import com.datastax.bdp.graph.impl.schema.internal.PropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.VertexLabelInternal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.junit.jupiter.api.Test;

class ElementIdMapperTest {

    private final SchemaImpl schema = new SchemaImpl();
    private final VertexLabelInternal software;
    private final VertexLabelInternal person;
    /**
     * Field initializers run before the constructor body, so "knows" exists before the keys and
     * labels are created.
     */
    private final EdgeLabelInternal knows = (EdgeLabelInternal) schema.addEdgeLabel("knows");
    private final PropertyKeyInternal since;
    private final ElementIdMapper.VertexIdMapper vertices = new ElementIdMapper.VertexIdMapper(schema, false);
    private final ElementIdMapper.RelationIdMapper relations = new ElementIdMapper.RelationIdMapper(schema, false);

    ElementIdMapperTest() {
        new PropertyKey(schema, "name").Text().create();
        new PropertyKey(schema, "age").Int().create();
        new PropertyKey(schema, "since").Int().create();
        since = schema.propertyKey("since");
        new VertexLabel(schema, "software").create();
        new VertexLabel(schema, "person").partitionKey("name").clusteringKey("age").create();
        software = schema.vertexLabel("software");
        person = schema.vertexLabel("person");
    }

    @Test
    void everyIdFormMapsBackToTheInternalId() {
        VertexIdInternal standard = VertexIdInternal.of(software, new Object[]{1, 2L});
        // The name holds quotes and a space, so its string form must quote it in a way that parses
        // back.
        VertexIdInternal custom = VertexIdInternal.of(person, new Object[]{"a \"b\"", 3});
        for (VertexIdInternal id : List.of(standard, custom)) {
            VertexLabelInternal label = schema.vertexLabel(id.getVertexLabelId());
            Object[] sub = id.getSubIds();
            Map<String, Object> external = ElementIdMapper.toId(schema, id);
            // Some forms pass the second sub-id as text, as with "2" for member_id, which must
            // still convert to the id column's type.
            for (Object form : List.of(id, external.toString(), external, new HashMap<>(external),
                    List.of(label.name(), sub[0], sub[1].toString()), new Object[]{label, sub[0], sub[1]},
                    List.of(label.id().asInt(), sub[0], sub[1]), List.of(label.id(), sub[0], sub[1]))) {
                // form.toString() is the failure message, so a failing form is named in the
                // report.
                assertEquals(id, vertices.apply(form), form.toString());
            }
        }

        UUID localId = UUID.randomUUID();
        // An edge id takes the out vertex, edge label, local id supplier and in vertex; a property
        // id passes null as the last argument.
        Map<String, Object> edgeId = ElementIdMapper.toId(schema, standard, knows, () -> localId, custom);
        Map<String, Object> propertyId = ElementIdMapper.toId(schema, custom, since, () -> localId, null);
        EdgeIdInternalImpl edge = new EdgeIdInternalImpl(standard, knows, localId, custom);
        PropertyIdInternalImpl property = new PropertyIdInternalImpl(custom, since, localId);
        ElementIdMapper.Combined combined = new ElementIdMapper.Combined(schema, false);
        for (Map<String, Object> external : List.of(edgeId, propertyId)) {
            // Identity comparison with edgeId picks which internal id this map should give back.
            Object expected = external == edgeId ? edge : property;
            assertEquals(expected, relations.apply(external));
            assertEquals(expected, relations.apply(external.toString()));
            assertEquals(expected, combined.apply(external));
            assertEquals(expected, combined.apply(external.toString()));
        }
        // Combined also parses a vertex id string and, in the next line, a list naming the label.
        assertEquals(custom, combined.apply(ElementIdMapper.toId(schema, custom).toString()));
        assertEquals(standard, combined.apply(List.of("software", 1, 2L)));
        // With the same label and community id, member id 2 orders before 3.
        assertTrue(standard.compareTo(VertexIdInternal.of(software, new Object[]{1, 3L})) < 0);
    }

    @Test
    void malformedOrUnknownIdsAreRejected() {
        String vertexId = "{~label=software, community_id=1";
        IdSyntaxException e = assertThrows(IdSyntaxException.class, () -> ElementIdMapper.parseVertexMap(vertexId));
        assertTrue(e.getMessage().startsWith("Malformed ID string \"" + vertexId + "\": line 1:"), e.getMessage());
        String relationId = "{~label=knows, ~out_vertex={~label=software, community_id=1, member_id=2}, ~local_id=\"x}";
        // An unclosed quoted local id is a syntax error, while the well-formed map on the next
        // line, which has only a label, fails with IllegalArgumentException instead.
        assertThrows(IdSyntaxException.class, () -> ElementIdMapper.parseRelationMap(relationId));
        assertThrows(IllegalArgumentException.class, () -> ElementIdMapper.parseRelationMap("{~label=knows}"));

        // The vertex mapper gives null rather than throwing for an unclosed map, trailing text, a
        // missing sub-id in a list or a map, and an unknown label in list or string form.
        for (Object id : List.of(vertexId, "{~label=software, community_id=1, member_id=2} x",
                List.of("software", 1), Map.of("~label", "software", "community_id", 1),
                List.of("nobody", 1, 2L), "{~label=nobody, community_id=1, member_id=2}")) {
            assertNull(vertices.apply(id), id.toString());
        }
        String edgeId = ElementIdMapper.toId(schema, VertexIdInternal.of(software, new Object[]{1, 2L}), knows,
                UUID::randomUUID, VertexIdInternal.of(software, new Object[]{1, 3L})).toString();
        // The relation mapper gives null for an unclosed map, the unknown edge label "likes" and a
        // member id that is not a number.
        for (String id : List.of(relationId, edgeId.replace("knows", "likes"), edgeId.replace("member_id=3", "member_id=x"))) {
            assertNull(relations.apply(id), id);
        }
    }
}
