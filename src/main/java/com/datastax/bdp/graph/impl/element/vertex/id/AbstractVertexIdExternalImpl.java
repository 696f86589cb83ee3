/*
 * Presents an external vertex id as a read-only map whose base entry is the label, keyed by the
 * T.label accessor. Subclasses implement entrySet and override get to add their id components,
 * build entries with getLabelEntry and getEntry, and fall back to super.get for the label.
 * Ordering starts with the label and leaves ties to subclasses.
 */
package com.datastax.bdp.graph.impl.element.vertex.id;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.structure.T;

import shade.com.google.common.base.Preconditions;

/**
 * Abstract superclass to help reduce the amount of code necessary to implement {@link VertexIdExternal}.
 */
public abstract class AbstractVertexIdExternalImpl extends AbstractMap<String, Object>
        implements Serializable, VertexIdExternal {

    protected final String label;

    protected AbstractVertexIdExternalImpl() {
        this.label =  "";
    }

    public AbstractVertexIdExternalImpl(String label) {
        // Null, empty and whitespace-only labels such as " " throw IllegalArgumentException.
        Preconditions.checkArgument(StringUtils.isNotBlank(label), "Invalid label: %s", label);
        this.label = label;
    }

    protected Entry<String, Object> getLabelEntry() {
        return getEntry(T.label.getAccessor(), this.label);
    }

    @Override
    public Object get(Object key) {
        // Both the accessor string and the T.label constant itself find the label; any other key
        // returns null.
        if (T.label.getAccessor().equals(key) || T.label.equals(key))
            return this.label;
        else
            return null;
    }

    static Entry<String, Object> getEntry(String key, Object value) {
        return new AbstractMap.SimpleImmutableEntry<>(key, value);
    }

    /**
     * A LinkedHashMap keeps the entrySet iteration order.
     */
    public HashMap toHashMap() {
        return new LinkedHashMap(this);
    }

    @Override
    public String label() {
        return this.label;
    }

    @Override
    public int compareTo(VertexIdExternal o) {
        // Lexicographic label order only; subclasses compare components on ties.
        return this.label.compareTo(o.label());
    }
}
