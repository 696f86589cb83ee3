package com.datastax.bdp.graphv2.dsedb.schema;

import java.io.Serializable;

import org.immutables.value.Value;

/** A Solr copy field of a search column: its field name and its Solr field type class name. */
@Value.Immutable
public abstract class CopyField implements Serializable {
  public abstract String name();

  public abstract String typeName();
}
