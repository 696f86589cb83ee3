package com.datastax.bdp.graph.impl.schema;

import com.datastax.bdp.gcore.datastore.ValueTypeInternal;
import com.datastax.oss.driver.api.core.type.codec.TypeCodec;

public enum ImplicitValueType implements ValueTypeInternal {
    GENERIC;
    public TypeCodec<?> getTypeCodec() { return null; }
}
