/*
 * Lists the value types a property key can take, each bound to the driver codec that reads and
 * writes it. PropertyKeyImpl's type steps pick one of these constants, and getTypeCodec hands back
 * the codec fixed when the constant was built.
 */
package com.datastax.bdp.gcore.datastore;

import com.datastax.dse.driver.api.core.type.codec.DseTypeCodecs;
import com.datastax.oss.driver.api.core.type.codec.TypeCodec;
import com.datastax.oss.driver.api.core.type.codec.TypeCodecs;

public enum BasicValueTypeInternal implements ValueTypeInternal {
    Boolean(TypeCodecs.BOOLEAN),
    Smallint(TypeCodecs.SMALLINT),
    Int(TypeCodecs.INT),
    Bigint(TypeCodecs.BIGINT),
    Float(TypeCodecs.FLOAT),
    Double(TypeCodecs.DOUBLE),
    Decimal(TypeCodecs.DECIMAL),
    Varint(TypeCodecs.VARINT),
    Timestamp(TypeCodecs.TIMESTAMP),
    Date(TypeCodecs.DATE),
    Time(TypeCodecs.TIME),
    Duration(TypeCodecs.DURATION),
    Text(TypeCodecs.TEXT),
    Uuid(TypeCodecs.UUID),
    Inet(TypeCodecs.INET),
    Blob(TypeCodecs.BLOB),
    /**
     * The three geometry types take the DSE codecs rather than the core ones;
     * PropertyKeyImpl.describe prints a bounds step only for these three.
     */
    Point(DseTypeCodecs.POINT),
    Linestring(DseTypeCodecs.LINE_STRING),
    Polygon(DseTypeCodecs.POLYGON);

    private final TypeCodec<?> typeCodec;

    BasicValueTypeInternal(TypeCodec<?> typeCodec) {
        this.typeCodec = typeCodec;
    }

    @Override
    public TypeCodec<?> getTypeCodec() {
        return typeCodec;
    }
}
