/*
 * Collects one property-key statement in mutable fields, then applies it to a SchemaImpl when
 * create, add or drop runs; describe turns a stored key back into statement text. Type, bounds,
 * cardinality and ttl matter only to create, while properties(...) resolves names against the
 * schema at once. Each terminal call works on schema.propertyKeys(), the name-keyed map that
 * create fills and drop empties.
 */
package com.datastax.bdp.graph.api.schema;

import com.datastax.bdp.gcore.datastore.BasicValueTypeInternal;
import com.datastax.bdp.graph.api.model.Schema;
import com.datastax.bdp.graph.impl.schema.PropertyKeyInternalImpl;
import com.datastax.bdp.graph.impl.schema.SchemaImpl;
import com.datastax.bdp.graph.impl.schema.internal.PropertyKeyInternal;

import java.util.List;
import java.util.stream.Collectors;

import org.apache.tinkerpop.gremlin.structure.VertexProperty;

import shade.com.google.common.base.Preconditions;
import shade.com.google.common.collect.Lists;

/**
 * Does the work of one PropertyKey DSL chain: the steps record what they are given, and the
 * terminal call applies it to the schema.
 */
public class PropertyKeyImpl {

    private final SchemaImpl schema;
    private final String name;
    /**
     * Null until a type step runs, and create passes on whatever is here. describe prints the
     * stored type as its step name, so Int gives Int().
     */
    private BasicValueTypeInternal type;
    /**
     * Defaults to single, so a key made without single() or multiple() describes as .single().
     */
    private VertexProperty.Cardinality cardinality = VertexProperty.Cardinality.single;
    /**
     * Held as minX, minY, maxX, maxY, the order describe prints them back in; null is the
     * geographic case.
     */
    private double[] bounds;
    /**
     * Null unless properties(...) ran; create then adds nothing, and drop takes null as the cue to
     * remove the whole key.
     */
    private List<PropertyKeyInternal> properties;
    /**
     * Boxed so that a key without a ttl step holds null, which describe leaves out.
     */
    private Integer ttl;
    private boolean ifNotExists;

    public PropertyKeyImpl(Schema schema, String name) {
        this.schema = (SchemaImpl) schema;
        this.name = name;
    }

    public void Bigint() { type = BasicValueTypeInternal.Bigint; }
    public void Blob() { type = BasicValueTypeInternal.Blob; }
    public void Boolean() { type = BasicValueTypeInternal.Boolean; }
    public void Date() { type = BasicValueTypeInternal.Date; }
    public void Decimal() { type = BasicValueTypeInternal.Decimal; }
    public void Double() { type = BasicValueTypeInternal.Double; }
    public void Duration() { type = BasicValueTypeInternal.Duration; }
    public void Float() { type = BasicValueTypeInternal.Float; }
    public void Inet() { type = BasicValueTypeInternal.Inet; }
    public void Int() { type = BasicValueTypeInternal.Int; }
    public void Linestring() { type = BasicValueTypeInternal.Linestring; }
    public void Point() { type = BasicValueTypeInternal.Point; }
    public void Polygon() { type = BasicValueTypeInternal.Polygon; }
    public void Smallint() { type = BasicValueTypeInternal.Smallint; }
    public void Text() { type = BasicValueTypeInternal.Text; }
    public void Time() { type = BasicValueTypeInternal.Time; }
    public void Timestamp() { type = BasicValueTypeInternal.Timestamp; }
    public void Uuid() { type = BasicValueTypeInternal.Uuid; }
    public void Varint() { type = BasicValueTypeInternal.Varint; }

    /**
     * Cartesian bounds; without them a geometry key lies on the globe.
     */
    public void withBounds(double minX, double minY, double maxX, double maxY) {
        bounds = new double[]{minX, minY, maxX, maxY};
    }

    /**
     * Resets bounds to null, so whichever of withBounds and withGeoBounds runs last wins.
     */
    public void withGeoBounds() {
        bounds = null;
    }

    public void single() { cardinality = VertexProperty.Cardinality.single; }
    /**
     * Maps to TinkerPop's list cardinality; describe prints any cardinality but single as
     * .multiple().
     */
    public void multiple() { cardinality = VertexProperty.Cardinality.list; }
    public void ttl(int timeToLiveInSeconds) { ttl = timeToLiveInSeconds; }
    public void ifNotExists() { ifNotExists = true; }

    /**
     * Meta-properties, each of which must already exist as a key.
     */
    public void properties(String first, String... more) {
        // Taking first apart from the varargs makes at least one name required, and names are
        // resolved at this step, not at create.
        properties = schema.propertyKeys(Lists.asList(first, more));
    }

    public void create() {
        // An existing key is left unchanged: with ifNotExists the call returns quietly, otherwise
        // checkArgument throws IllegalArgumentException naming the key.
        if (exists()) {
            Preconditions.checkArgument(ifNotExists, "Property key '%s' already exists", name);
            return;
        }
        // Each key that gets this far takes a new id from the schema.
        PropertyKeyInternal key = new PropertyKeyInternalImpl(schema.newId(), name, type, cardinality, bounds, ttl);
        if (properties != null) key.properties().addAll(properties);
        schema.propertyKeys().put(name, key);
    }

    public boolean exists() {
        return schema.propertyKeys().containsKey(name);
    }

    /**
     * Adds the meta-properties given to properties(...) to the existing key.
     */
    public void add() {
        // Fails through existing() when the key is missing; the meta-properties go onto the stored
        // key's own list.
        existing().properties().addAll(properties);
    }

    /**
     * Drops the key, or after properties(...) only those meta-properties of it.
     */
    public void drop() {
        PropertyKeyInternal key = existing();
        if (properties != null) key.properties().removeAll(properties);
        else schema.propertyKeys().remove(name);
    }

    /**
     * The statement that recreates the key, in the DSL's own call syntax.
     */
    public String describe() {
        PropertyKeyInternal key = existing();
        StringBuilder sb = new StringBuilder("schema.propertyKey(\"").append(name).append("\").")
                .append(key.dataType()).append("()");
        // Only the three geometry types add a bounds step after the type.
        BasicValueTypeInternal type = (BasicValueTypeInternal) key.dataType();
        if (type == BasicValueTypeInternal.Point || type == BasicValueTypeInternal.Linestring || type == BasicValueTypeInternal.Polygon) {
            double[] b = key.bounds();
            // Example: bounds {0, 0, 100, 100} print as .withBounds(0.0, 0.0, 100.0, 100.0), since
            // %s formats each double through its string form.
            sb.append(b == null ? ".withGeoBounds()" : String.format(".withBounds(%s, %s, %s, %s)", b[0], b[1], b[2], b[3]));
        }
        sb.append(key.cardinality() == VertexProperty.Cardinality.single ? ".single()" : ".multiple()");
        if (!key.properties().isEmpty()) {
            // Meta-properties a and b give .properties("a", "b"); a key without meta-properties
            // gets no such step.
            sb.append(key.properties().stream().map(p -> "\"" + p.name() + "\"").collect(Collectors.joining(", ", ".properties(", ")")));
        }
        if (key.ttl() != null) sb.append(".ttl(").append(key.ttl()).append(")");
        return sb.append(".create()").toString();
    }

    private PropertyKeyInternal existing() {
        PropertyKeyInternal key = schema.propertyKeys().get(name);
        // add, drop and describe all go through here, so each fails with IllegalArgumentException
        // when the name is not in the schema.
        Preconditions.checkArgument(key != null, "Property key '%s' does not exist", name);
        return key;
    }
}
