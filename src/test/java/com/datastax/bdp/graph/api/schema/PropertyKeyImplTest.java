/*
 * Drives the PropertyKey builder against an in-memory SchemaImpl and reads the stored
 * PropertyKeyInternal back to check data type, cardinality, bounds, meta-properties and ttl. It
 * also checks describe, which renders a key as the builder chain that would recreate it. The
 * remaining tests cover adding and dropping meta-properties, exists and drop, and the errors for
 * existing keys, unknown keys and reused builder stages.
 */
package com.datastax.bdp.graph.api.schema;

import com.datastax.bdp.gcore.datastore.BasicValueTypeInternal;
import com.datastax.bdp.graph.impl.element.value.ValueHandler;
import com.datastax.bdp.graph.impl.schema.SchemaImpl;
import com.datastax.bdp.graph.impl.schema.internal.PropertyKeyInternal;
import com.datastax.dse.driver.api.core.data.geometry.Point;

import org.apache.tinkerpop.gremlin.structure.VertexProperty;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class PropertyKeyImplTest {

    /**
     * JUnit 5 makes a new instance for each test method by default, so each test starts from an
     * empty schema.
     */
    private final SchemaImpl schema = new SchemaImpl();

    @Test
    void createsDescribesAndDropsKey() {
        new PropertyKey(schema, "since").Int().create();
        new PropertyKey(schema, "location").Point().withGeoBounds().multiple().properties("since").ttl(60).create();
        new PropertyKey(schema, "area").Polygon().withBounds(-1, -2, 3, 4).create();

        PropertyKeyInternal location = schema.propertyKey("location");
        assertEquals(BasicValueTypeInternal.Point, location.dataType());
        assertEquals(VertexProperty.Cardinality.list, location.cardinality());
        // withGeoBounds leaves bounds null, while the explicit withBounds on "area" stores its
        // four numbers in order.
        assertNull(location.bounds());
        assertEquals(schema.propertyKey("since"), location.properties().iterator().next());
        assertEquals(60, location.ttl());
        assertArrayEquals(new double[]{-1, -2, 3, 4}, schema.propertyKey("area").bounds());
        // Because the key's type is Point, the WKT string converts to a Point value.
        assertEquals(Point.fromWellKnownText("POINT (1 2)"), ValueHandler.convertValue(location, "POINT (1 2)"));

        // List cardinality is rendered as multiple(); the "area" key below gets single(), and its
        // bounds print as doubles, so -1 becomes -1.0.
        assertEquals("schema.propertyKey(\"location\").Point().withGeoBounds().multiple().properties(\"since\").ttl(60).create()",
                new PropertyKey(schema, "location").describe());
        assertEquals("schema.propertyKey(\"area\").Polygon().withBounds(-1.0, -2.0, 3.0, 4.0).single().create()",
                new PropertyKey(schema, "area").describe());

        assertTrue(new PropertyKey(schema, "location").exists());
        new PropertyKey(schema, "location").drop();
        assertFalse(new PropertyKey(schema, "location").exists());
    }

    @Test
    void addsAndDropsMetaProperties() {
        new PropertyKey(schema, "since").Int().create();
        new PropertyKey(schema, "name").Text().create();
        new PropertyKey(schema, "name").properties("since").add();
        // A meta-property added after creation is described inside the create chain, after
        // single().
        assertEquals("schema.propertyKey(\"name\").Text().single().properties(\"since\").create()", new PropertyKey(schema, "name").describe());
        new PropertyKey(schema, "name").properties("since").drop();
        assertTrue(schema.propertyKey("name").properties().isEmpty());
    }

    @Test
    void refusesExistingUnknownAndSpent() {
        new PropertyKey(schema, "name").Text().create();
        // Creating an existing key with another type fails, and the message names the key; with
        // ifNotExists the next line instead leaves the Text type in place.
        assertTrue(assertThrows(IllegalArgumentException.class, () -> new PropertyKey(schema, "name").Int().create())
                .getMessage().contains("name"));
        new PropertyKey(schema, "name").Int().ifNotExists().create();
        assertEquals(BasicValueTypeInternal.Text, schema.propertyKey("name").dataType());

        // Each step refers to the missing key "nokey", either as the target or as a meta-property,
        // and each error message names it.
        for (Runnable unknown : new Runnable[]{
                () -> new PropertyKey(schema, "nokey").describe(),
                () -> new PropertyKey(schema, "nokey").drop(),
                () -> new PropertyKey(schema, "nokey").properties("name").add(),
                () -> new PropertyKey(schema, "other").Text().properties("nokey").create()}) {
            assertTrue(assertThrows(IllegalArgumentException.class, unknown::run).getMessage().contains("nokey"));
        }
        // The failed create of "other" leaves no key behind.
        assertNull(schema.propertyKey("other"));

        // A builder stage can be used once: after create, a second create on the same stage throws
        // IllegalStateException.
        PropertyKey.PropertyKey__0 stage = new PropertyKey(schema, "age").Int();
        stage.create();
        assertEquals("This DSL object cannot be reused", assertThrows(IllegalStateException.class, stage::create).getMessage());
    }
}
