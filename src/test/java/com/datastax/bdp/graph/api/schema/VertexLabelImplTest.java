/*
 * Builds vertex labels, indexes and caches through the VertexLabel builder over a SchemaImpl that
 * the constructor fills with four property keys and the edge label "knows". The tests read
 * VertexLabelInternal state such as id columns and index table names, and compare describe output.
 * That output lists the label's create chain first and then one line per index or cache, in the
 * order they were added. They also check the exact IllegalArgumentException message for unknown or
 * duplicate names. The helpers keep assertions short: label makes a new builder, fails matches a
 * whole message, and ids renders id columns.
 */
package com.datastax.bdp.graph.api.schema;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.datastax.bdp.graph.impl.data.QueryUtils;
import com.datastax.bdp.graph.impl.schema.SchemaImpl;
import com.datastax.bdp.graph.impl.schema.VertexLabelInternalImpl;
import com.datastax.bdp.graph.impl.schema.internal.RelationIndex;
import com.datastax.bdp.graph.impl.schema.internal.VertexIndexInternal;
import com.datastax.bdp.graph.impl.schema.internal.VertexLabelInternal;

import java.util.stream.Collectors;

import org.apache.tinkerpop.gremlin.structure.Direction;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

class VertexLabelImplTest {

    private final SchemaImpl schema = new SchemaImpl();

    /**
     * Runs for every test method, since each one gets its own instance, so each test sees the same
     * keys and edge label.
     */
    VertexLabelImplTest() {
        new PropertyKey(schema, "name").Text().create();
        new PropertyKey(schema, "age").Int().create();
        new PropertyKey(schema, "since").Int().create();
        new PropertyKey(schema, "loc").Point().withGeoBounds().create();
        schema.addEdgeLabel("knows");
    }

    private VertexLabel label(String name) {
        return new VertexLabel(schema, name);
    }

    /**
     * The whole message must match, so any change of wording in the schema code breaks these
     * checks.
     */
    private static void fails(String message, Executable step) {
        assertEquals(message, assertThrows(IllegalArgumentException.class, step).getMessage());
    }

    /**
     * Joins each id column as name:valueType with commas; for example, the "software" label below
     * gives "name:Text,age:Int".
     */
    private static String ids(VertexLabelInternal label) {
        return label.idColumns().stream().map(c -> c.name() + ":" + c.valueType()).collect(Collectors.joining(","));
    }

    @Test
    void labelsIndexesAndCachesThroughTheDsl() {
        label("person").properties("name", "age", "loc").ttl(100).create();
        label("software").partitionKey("name").clusteringKey("age").properties("since").create();
        VertexLabelInternal person = schema.vertexLabel("person");
        VertexLabelInternal software = schema.vertexLabel("software");
        assertTrue(person.hasStandardId());
        // A label without partition or clustering keys gets the standard id of two columns,
        // community_id as Int and member_id as Bigint.
        assertEquals("community_id:Int,member_id:Bigint", ids(person));
        assertFalse(software.hasStandardId());
        // With explicit keys, the id columns are the partition key followed by the clustering key,
        // each with its key's type.
        assertEquals("[name, age]", software.idPropertyKeys().toString());
        assertEquals("name:Text,age:Int", ids(software));

        label("person").index("byAge").secondary().by("age").add();
        label("person").index("byName").materialized().by("name").add();
        // asText applies to the preceding by("name"), and withError to by("loc").
        label("person").index("search").search().by("name").asText().by("loc").withError(0.1, 2.5).add();
        label("person").index("out").outE("knows").by("since").add();
        label("person").index("in").inE("knows").by("since").add();
        label("person").index("both").bothE("knows").by("since").add();
        // ifNotExists is not kept, as the "meta" line in the describe output below shows.
        label("person").index("meta").property("name").by("since").ifNotExists().add();
        label("person").cache().properties("name").ttl(60).add();
        label("person").cache().bothE().ttl(30).add();
        // Adding a property to an existing label appends it, so the describe output for "software"
        // lists "since" and then "loc" in its create call.
        label("software").properties("loc").add();
        String p = "schema.vertexLabel(\"person\")";
        // Lines are joined with a newline, and there is no trailing newline after the last cache
        // line.
        assertEquals(p + ".properties(\"name\", \"age\", \"loc\").ttl(100).create()\n"
                + p + ".index(\"byAge\").secondary().by(\"age\").add()\n"
                + p + ".index(\"byName\").materialized().by(\"name\").add()\n"
                + p + ".index(\"search\").search().by(\"name\").asText().by(\"loc\").withError(0.1, 2.5).add()\n"
                + p + ".index(\"out\").outE(\"knows\").by(\"since\").add()\n"
                + p + ".index(\"in\").inE(\"knows\").by(\"since\").add()\n"
                + p + ".index(\"both\").bothE(\"knows\").by(\"since\").add()\n"
                + p + ".index(\"meta\").property(\"name\").by(\"since\").add()\n"
                + p + ".cache().properties(\"name\").ttl(60).add()\n"
                + p + ".cache().bothE().ttl(30).add()", label("person").describe());
        assertEquals("schema.vertexLabel(\"software\").partitionKey(\"name\").clusteringKey(\"age\")"
                + ".properties(\"since\", \"loc\").create()", label("software").describe());

        var indexes = ((VertexLabelInternalImpl) person).indexes();
        // A materialized index gets its own table named label_index, while the secondary and
        // search indexes both map to the label's person_p table.
        assertEquals("person_byName", QueryUtils.getTableName((VertexIndexInternal) indexes.get("byName")));
        assertEquals("person_p", QueryUtils.getTableName((VertexIndexInternal) indexes.get("byAge")));
        assertEquals("person_p", QueryUtils.getTableName((VertexIndexInternal) indexes.get("search")));
        RelationIndex both = (RelationIndex) indexes.get("both");
        assertEquals(Direction.BOTH, both.direction());
        assertEquals("knows", both.relationType().name());
        // An index over both directions maps to one table per direction, each named from the
        // label, the direction and the index name.
        assertEquals("person_e_OUT_both_e", QueryUtils.getTableName(both, Direction.OUT));
        assertEquals("person_e_IN_both_e", QueryUtils.getTableName(both, Direction.IN));
        // The property index "meta" uses the person_p prefix, with OUT as the direction.
        assertEquals("person_p_OUT_meta_p", QueryUtils.getTableName((RelationIndex) indexes.get("meta"), Direction.OUT));

        // remove returns the describe line of what it removed.
        assertEquals(p + ".index(\"byName\").materialized().by(\"name\").add()", label("person").index("byName").remove());
        // Removing only "loc" from the search index returns a line for that key alone, with its
        // withError, while "name" stays indexed until the drop below.
        assertEquals(p + ".index(\"search\").search().by(\"loc\").withError(0.1, 2.5).add()",
                label("person").index("search").search().properties("loc").remove());
        assertEquals(p + ".cache().bothE().ttl(30).add()", label("person").cache().bothE().remove());
        label("person").cache().properties("name").drop();
        // properties() with no names drops the whole search index.
        label("person").index("search").search().properties().drop();
        for (String index : new String[]{"byAge", "out", "in", "both"}) label("person").index(index).drop();
        // Dropping "age" and "loc" from the label leaves the "meta" index, which uses only "name"
        // and "since".
        label("person").properties("age", "loc").drop();
        assertEquals(p + ".properties(\"name\").ttl(100).create()\n"
                + p + ".index(\"meta\").property(\"name\").by(\"since\").add()", label("person").describe());
        // Dropping "person" leaves the separately created "software" label in place.
        label("person").drop();
        assertFalse(label("person").exists());
        assertTrue(label("software").exists());
    }

    @Test
    void searchIndexTakesNewKeysOnly() {
        label("person").create();
        label("person").index("search").search().by("name").add();
        // "name" is already indexed, so this add contributes only "age", as a string.
        label("person").index("search").search().by("name").by("age").asString().add();
        // "age" is now indexed, so ifNotExists makes this a no-op, and the next line without it
        // fails.
        label("person").index("search").search().by("age").ifNotExists().add();
        fails("Index 'search' already exists on vertex label 'person'", () -> label("person").index("search").search().by("age").add());
        // All the search adds appear merged into a single describe line.
        assertEquals("schema.vertexLabel(\"person\").create()\n"
                + "schema.vertexLabel(\"person\").index(\"search\").search().by(\"name\").by(\"age\").asString().add()", label("person").describe());
    }

    @Test
    void unknownOrExistingThingsAreRejected() {
        // An unknown label is reported before anything else in the chain is checked.
        fails("Vertex label 'ghost' does not exist", () -> label("ghost").describe());
        fails("Vertex label 'ghost' does not exist", () -> label("ghost").index("i").secondary().by("age").add());
        // partitionKey checks key names when it is called, before any create.
        fails("Property key 'nope' does not exist", () -> label("person").partitionKey("name", "nope"));
        label("person").properties("name").create();
        label("person").ifNotExists().create();
        fails("Vertex label 'person' already exists", () -> label("person").create());
        // outE checks the edge label when it is called, before by or add.
        fails("Edge label 'likes' does not exist", () -> label("person").index("i").outE("likes"));
        schema.addEdgeLabel("likes");
        // Both two edge labels and none give the same message, so an edge index needs exactly one.
        for (String[] edges : new String[][] {{"knows", "likes"}, {}}) {
            fails("Index 'i' on vertex label 'person' needs exactly one edge label",
                    () -> label("person").index("i").bothE(edges).by("age").add());
        }
        fails("Index 'nope' does not exist on vertex label 'person'", () -> label("person").index("nope").remove());
        label("person").index("byAge").secondary().by("age").add();
        // ifNotExists keeps the existing secondary index even though this add asks for a
        // materialized one, as the describe output shows.
        label("person").index("byAge").materialized().by("name").ifNotExists().add();
        fails("Index 'byAge' already exists on vertex label 'person'", () -> label("person").index("byAge").search().by("age").add());
        // "byAge" exists but is not a search index, so dropping search properties from it fails
        // with a search-specific message.
        fails("Search index 'byAge' does not exist on vertex label 'person'",
                () -> label("person").index("byAge").search().properties("age").drop());
        label("person").cache().properties().ttl(5).add();
        // A cache is identified by its properties, not by its ttl, so a ttl of 9 still clashes
        // with the existing cache that has ttl 5.
        fails("Cache properties() already exists on vertex label 'person'", () -> label("person").cache().properties().ttl(9).add());
        // properties("name") names a different cache from properties(), so the drop finds nothing.
        fails("Cache properties(\"name\") does not exist on vertex label 'person'", () -> label("person").cache().properties("name").drop());
        assertEquals("schema.vertexLabel(\"person\").properties(\"name\").create()\n"
                + "schema.vertexLabel(\"person\").index(\"byAge\").secondary().by(\"age\").add()\n"
                + "schema.vertexLabel(\"person\").cache().properties().ttl(5).add()", label("person").describe());
    }
}
