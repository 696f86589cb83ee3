/*
 * Turns raw bytes, byte buffers or Base64 text into a byte array for blob properties, and into a
 * ByteBuffer for query conditions. Any input it cannot convert gives null, so the caller can
 * reject it.
 */
package com.datastax.bdp.graph.impl.element.value;

import com.datastax.spark.connector.util.ByteBufferUtil;

import java.nio.ByteBuffer;
import java.util.Base64;

import javax.annotation.Nonnull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlobValueHandler implements TypedValueHandler<byte[]> {

    private static final Logger log = LoggerFactory.getLogger(BlobValueHandler.class);

    public static final BlobValueHandler INSTANCE = new BlobValueHandler();

    @Override
    public byte[] convertValue(@Nonnull Object value) {
        if (value instanceof byte[]) return (byte[]) value;
        if (value instanceof ByteBuffer) {
            return ByteBufferUtil.toArray((ByteBuffer) value);
        }
        // Text is read as standard Base64; malformed text is logged and yields null rather than
        // throwing.
        if (value instanceof String) {
            String str = (String) value;
            try {
                return Base64.getDecoder().decode(str);
            } catch (IllegalArgumentException e) {
                log.error("String is not Base64-encoded: {}", str, e);
                return null;
            }
        }
        return null;
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof byte[];
    }

    @Override
    public boolean isValidCondition(Object o) {
        // Stored values must be byte arrays but conditions must be ByteBuffers, so a byte[]
        // condition still goes through convertCondition and is wrapped.
        return o instanceof ByteBuffer;
    }

    @Override
    public ByteBuffer convertCondition(@Nonnull Object condition) {
        if (condition instanceof ByteBuffer) return (ByteBuffer)condition;
        // Try to convert to byte[] first
        final byte[] bytes = convertValue(condition);
        if (bytes == null) return null;
        return ByteBuffer.wrap(bytes);
    }
}
