/*
 * Schema ids compare by their int value alone, so id 3 sorts before id 7.
 */
package com.datastax.bdp.graph.impl.schema.internal;

public interface SchemaIdInternal extends Comparable<SchemaIdInternal> {

    int asInt();

    @Override
    default int compareTo(SchemaIdInternal o) {
        return Integer.compare(asInt(), o.asInt());
    }
}
