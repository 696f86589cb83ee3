package com.datastax.bdp.gcore.datastore;

import com.datastax.oss.driver.api.core.type.codec.TypeCodec;
import com.datastax.oss.driver.api.core.type.codec.TypeCodecs;

public enum BasicValueTypeInternal implements ValueTypeInternal {
    Boolean, Smallint, Int(TypeCodecs.INT), Bigint(TypeCodecs.BIGINT), Float, Double, Decimal, Varint, Timestamp, Date, Time, Duration, Text(TypeCodecs.TEXT), Uuid(TypeCodecs.UUID), Inet, Blob, Point, Linestring, Polygon;
    private final TypeCodec<?> codec;
    BasicValueTypeInternal() { this(null); }
    BasicValueTypeInternal(TypeCodec<?> codec) { this.codec = codec; }
    public TypeCodec<?> getTypeCodec() { return codec; }
}
