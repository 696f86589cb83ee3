/*
 * Wraps an int as a schema id; equality accepts any SchemaIdInternal with the same int, and the
 * hash is the int itself, so ids from SchemaImpl.newId are equal exactly when their numbers match.
 */
package com.datastax.bdp.graph.impl.schema;

import com.datastax.bdp.graph.impl.schema.internal.SchemaIdInternal;

import java.io.Serializable;

public class SchemaIdImpl implements SchemaIdInternal, Serializable {

    private static final long serialVersionUID = 1L;

    private final int id;

    public SchemaIdImpl(int id) {
        this.id = id;
    }

    @Override
    public int asInt() {
        return id;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof SchemaIdInternal && ((SchemaIdInternal) o).asInt() == id;
    }

    @Override
    public int hashCode() {
        return id;
    }

    @Override
    public String toString() {
        return String.valueOf(id);
    }
}
