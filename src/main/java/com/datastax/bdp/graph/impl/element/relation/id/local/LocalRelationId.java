/*
 * Orders local relation ids by comparing the UUIDs they expose through asUUID.
 */
package com.datastax.bdp.graph.impl.element.relation.id.local;

import java.util.UUID;

public interface LocalRelationId extends Comparable<LocalRelationId> {

    UUID asUUID();

    default int compareTo(LocalRelationId o) {
        return this.asUUID().compareTo(o.asUUID());
    }
}
