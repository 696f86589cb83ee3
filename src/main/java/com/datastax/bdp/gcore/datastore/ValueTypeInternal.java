package com.datastax.bdp.gcore.datastore;

import com.datastax.oss.driver.api.core.type.codec.TypeCodec;

public interface ValueTypeInternal {
    TypeCodec<?> getTypeCodec();
}
