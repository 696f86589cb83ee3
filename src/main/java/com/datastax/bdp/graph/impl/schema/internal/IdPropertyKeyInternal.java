/*
 * Joins the public id key type with the internal property key type.
 */
package com.datastax.bdp.graph.impl.schema.internal;

import com.datastax.bdp.graph.api.model.IdPropertyKey;

public interface IdPropertyKeyInternal extends IdPropertyKey, PropertyKeyInternal {
}
