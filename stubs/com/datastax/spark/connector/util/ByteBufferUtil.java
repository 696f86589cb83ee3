// Stand-in for the Spark Cassandra connector's com.datastax.spark.connector.util.ByteBufferUtil
// (the connector would bring Spark and Scala into the build); only the method the library calls.
package com.datastax.spark.connector.util;

import java.nio.ByteBuffer;

public final class ByteBufferUtil {

    private ByteBufferUtil() {
    }

    /**
     * Copies the buffer's remaining bytes; the buffer's position is left where it was.
     */
    public static byte[] toArray(ByteBuffer buffer) {
        byte[] bytes = new byte[buffer.remaining()];
        buffer.duplicate().get(bytes);
        return bytes;
    }
}
