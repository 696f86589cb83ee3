package com.datastax.bdp.graph.impl.element;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * The id of an edge or a vertex property as callers see it. It prints as the relation ids that
 * GraphIdParser.relation_id reads, e.g. {~label=knows, ~out_vertex={...}, ~in_vertex={...},
 * ~local_id=...}; a property's id has no ~in_vertex entry.
 */
public class EdgeIdMap extends LinkedHashMap<String, Object> {

    public EdgeIdMap(String label, Map<String, Object> outId, @Nullable Map<String, Object> inId, UUID localId) {
        put(ElementIdMapper.TYPE_KEY, label);
        put(ElementIdMapper.OUT_KEY, outId);
        if (inId != null) put(ElementIdMapper.IN_KEY, inId);
        put(ElementIdMapper.LOCALID_KEY, localId);
    }
}
