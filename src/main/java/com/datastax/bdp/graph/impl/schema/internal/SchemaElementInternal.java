/*
 * A schema element has an internal id and a name.
 */
package com.datastax.bdp.graph.impl.schema.internal;

public interface SchemaElementInternal {

    SchemaIdInternal id();

    String name();
}
