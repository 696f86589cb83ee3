/*
 * Keeps keys and labels in insertion-ordered maps by name and numbers them all from one counter.
 * The constructor registers the implicit keys first, so they take the lowest ids. Name lookups for
 * property keys try DSL-created keys before implicit ones, and vertex labels can also be found by
 * id.
 */
package com.datastax.bdp.graph.impl.schema;

import com.datastax.bdp.gcore.datastore.BasicValueTypeInternal;
import com.datastax.bdp.gcore.datastore.ValueTypeInternal;
import com.datastax.bdp.graph.impl.element.ElementIdMapper;
import com.datastax.bdp.graph.impl.schema.internal.EdgeLabelInternal;
import com.datastax.bdp.graph.impl.schema.internal.IdPropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.PropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.SchemaIdInternal;
import com.datastax.bdp.graph.impl.schema.internal.SchemaInternal;
import com.datastax.bdp.graph.impl.schema.internal.VertexLabelInternal;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.tinkerpop.gremlin.structure.VertexProperty;

import shade.com.google.common.base.Preconditions;
import shade.com.google.common.collect.ImmutableList;

/**
 * An in-memory schema. The library's caller creates one and hands it to the schema DSL.
 */
public class SchemaImpl implements SchemaInternal {

    /**
     * The last id given out; it starts at 0, so the first newId() returns 1.
     */
    private int lastId;
    private final Map<String, PropertyKeyInternal> propertyKeys = new LinkedHashMap<>();
    private final Map<String, VertexLabelInternal> vertexLabels = new LinkedHashMap<>();
    private final Map<String, EdgeLabelInternal> edgeLabels = new LinkedHashMap<>();
    /**
     * The keys that every schema has: the parts of relation ids and of standard vertex ids.
     */
    private final Map<String, PropertyKeyInternal> implicitKeys = new LinkedHashMap<>();
    /**
     * Built once, so every standard-id label shares the same two wrapper objects.
     */
    private final List<IdPropertyKeyInternal> standardIdKeys;
    private final PropertyKeyInternal localRelationId;

    public SchemaImpl() {
        // The call order fixes the ids: the type, out, in and local id keys get 1 to 4,
        // community_id 5 and member_id 6.
        implicit(ElementIdMapper.TYPE_KEY, ImplicitValueType.GENERIC);
        implicit(ElementIdMapper.OUT_KEY, ImplicitValueType.GENERIC);
        implicit(ElementIdMapper.IN_KEY, ImplicitValueType.GENERIC);
        localRelationId = implicit(ElementIdMapper.LOCALID_KEY, BasicValueTypeInternal.Uuid);
        standardIdKeys = ImmutableList.of(
                new IdPropertyKeyImpl(implicit(ColumnDefinitions.COMMUNITY_ID.name(), ColumnDefinitions.COMMUNITY_ID.valueType())),
                new IdPropertyKeyImpl(implicit(ColumnDefinitions.MEMBER_ID.name(), ColumnDefinitions.MEMBER_ID.valueType())));
    }

    private PropertyKeyInternal implicit(String name, ValueTypeInternal type) {
        // A repeated name replaces the earlier map entry but still consumes an id.
        PropertyKeyInternal key = new PropertyKeyInternalImpl(newId(), name, type, VertexProperty.Cardinality.single, null, null);
        implicitKeys.put(name, key);
        return key;
    }

    /**
     * Ids are never reused; VertexLabelInternalImpl draws one in its constructor whether or not
     * the label is then stored.
     */
    public SchemaIdInternal newId() {
        return new SchemaIdImpl(++lastId);
    }

    List<IdPropertyKeyInternal> standardIdKeys() {
        return standardIdKeys;
    }

    /**
     * The live map of the keys created through the DSL, by name.
     */
    public Map<String, PropertyKeyInternal> propertyKeys() {
        return propertyKeys;
    }

    /**
     * The keys of these names, in order; each must have been created through the DSL.
     */
    public List<PropertyKeyInternal> propertyKeys(List<String> names) {
        // Stops at the first unknown name with IllegalArgumentException; implicit keys are not
        // searched, so "member_id" fails unless it was also created through the DSL.
        List<PropertyKeyInternal> keys = new ArrayList<>();
        for (String name : names) {
            PropertyKeyInternal key = propertyKeys.get(name);
            Preconditions.checkArgument(key != null, "Property key '%s' does not exist", name);
            keys.add(key);
        }
        return keys;
    }

    /**
     * The live map of the vertex labels, by name.
     */
    public Map<String, VertexLabelInternal> vertexLabels() {
        return vertexLabels;
    }

    @Override
    public EdgeLabelInternal addEdgeLabel(String name) {
        // computeIfAbsent runs its function only for a new name, so an existing label is returned
        // and no id is drawn.
        return edgeLabels.computeIfAbsent(name, n -> new EdgeLabelInternalImpl(newId(), n));
    }

    @Override
    public VertexLabelInternal vertexLabel(String name) {
        return vertexLabels.get(name);
    }

    @Override
    public VertexLabelInternal vertexLabel(SchemaIdInternal id) {
        // A linear scan; it gives null when no vertex label has this id, as for the id of a key or
        // an edge label.
        return vertexLabels.values().stream().filter(v -> v.id().equals(id)).findFirst().orElse(null);
    }

    @Override
    public EdgeLabelInternal edgeLabel(String name) {
        return edgeLabels.get(name);
    }

    @Override
    public PropertyKeyInternal propertyKey(String name) {
        // A DSL key with an implicit key's name hides that implicit key.
        PropertyKeyInternal key = propertyKeys.get(name);
        return key != null ? key : implicitKeys.get(name);
    }

    @Override
    public Implicits implicits() {
        return () -> localRelationId;
    }
}
