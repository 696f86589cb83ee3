package com.datastax.bdp.gcore.datastore;

import com.datastax.oss.driver.api.core.type.codec.TypeCodec;

/**
 * A type that property and id values are stored as.
 */
public interface ValueTypeInternal {

    /**
     * The driver codec that writes and reads values of this type, and names its CQL type.
     */
    TypeCodec<?> getTypeCodec();
}
