package com.datastax.bdp.graph.impl.schema;

import com.datastax.bdp.gcore.datastore.ValueTypeInternal;
import com.datastax.oss.driver.api.core.type.codec.TypeCodec;

public enum ImplicitValueType implements ValueTypeInternal {
    /**
     * Any value; ValueHandler passes it through without conversion.
     */
    GENERIC;

    /**
     * A generic value has no single CQL type, so there is no codec (null).
     */
    @Override
    public TypeCodec<?> getTypeCodec() {
        return null;
    }
}
