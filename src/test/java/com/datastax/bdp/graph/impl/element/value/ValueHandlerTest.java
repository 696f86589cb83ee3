/*
 * Checks ValueHandler conversion using one property key per data type. convertValue turns input
 * into the key's Java type or throws IllegalArgumentException, while convertCondition converts
 * predicate arguments and gives null when it cannot. A geometry key accepts any geometry as its
 * condition, and a Blob condition stays a ByteBuffer where a value becomes a byte array. The last
 * test parses and formats duration text with DurationValueHandler.
 */
package com.datastax.bdp.graph.impl.element.value;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.datastax.bdp.graph.api.schema.PropertyKey;
import com.datastax.bdp.graph.impl.schema.SchemaImpl;
import com.datastax.dse.driver.api.core.data.geometry.LineString;
import com.datastax.dse.driver.api.core.data.geometry.Point;
import com.datastax.dse.driver.api.core.data.geometry.Polygon;
import com.datastax.dse.driver.internal.core.data.geometry.Distance;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.InetAddress;
import java.nio.ByteBuffer;
import java.time.Duration;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.UUID;

import org.apache.tinkerpop.gremlin.structure.T;
import org.junit.jupiter.api.Test;

class ValueHandlerTest {

    /**
     * Shared by every test: the static block fills it once, and the tests only read keys from it.
     */
    private static final SchemaImpl SCHEMA = new SchemaImpl();

    static {
        // One key per data type, named after it.
        new PropertyKey(SCHEMA, "Boolean").Boolean().create();
        new PropertyKey(SCHEMA, "Smallint").Smallint().create();
        new PropertyKey(SCHEMA, "Int").Int().create();
        new PropertyKey(SCHEMA, "Bigint").Bigint().create();
        new PropertyKey(SCHEMA, "Float").Float().create();
        new PropertyKey(SCHEMA, "Double").Double().create();
        new PropertyKey(SCHEMA, "Decimal").Decimal().create();
        new PropertyKey(SCHEMA, "Varint").Varint().create();
        new PropertyKey(SCHEMA, "Timestamp").Timestamp().create();
        new PropertyKey(SCHEMA, "Date").Date().create();
        new PropertyKey(SCHEMA, "Time").Time().create();
        new PropertyKey(SCHEMA, "Duration").Duration().create();
        new PropertyKey(SCHEMA, "Text").Text().create();
        new PropertyKey(SCHEMA, "Uuid").Uuid().create();
        new PropertyKey(SCHEMA, "Inet").Inet().create();
        new PropertyKey(SCHEMA, "Blob").Blob().create();
        new PropertyKey(SCHEMA, "Point").Point().withGeoBounds().create();
        new PropertyKey(SCHEMA, "Linestring").Linestring().withGeoBounds().create();
        new PropertyKey(SCHEMA, "Polygon").Polygon().withGeoBounds().create();
    }

    private static Object value(String key, Object value) {
        return ValueHandler.convertValue(SCHEMA.propertyKey(key), value);
    }

    private static Object condition(String key, Object condition) {
        return ValueHandler.convertCondition(SCHEMA.propertyKey(key), condition);
    }

    @Test
    void convertsValuesToTheKeysType() {
        // "TRUE" in capitals still gives true.
        assertEquals(true, value("Boolean", "TRUE"));
        // A Long that fits in a short narrows to it; 40000 below is past the short maximum of
        // 32767 and is refused.
        assertEquals((short) 7, value("Smallint", 7L));
        assertEquals(7, value("Int", "7"));
        // 7.0 has no fraction, so it converts to 7L.
        assertEquals(7L, value("Bigint", 7.0));
        assertEquals(0.1f, value("Float", 0.1));
        // The result equals the double 0.1, so the float is not widened bit for bit, which would
        // give 0.10000000149011612.
        assertEquals(0.1, value("Double", 0.1f));
        // The result is BigDecimal("0.1") with scale 1, not the long binary expansion that new
        // BigDecimal(0.1) would give.
        assertEquals(new BigDecimal("0.1"), value("Decimal", 0.1));
        assertEquals(BigInteger.TEN, value("Varint", "10"));
        assertEquals(Instant.ofEpochSecond(1), value("Timestamp", "1970-01-01T00:00:01Z"));
        // java.sql dates refuse toInstant(); their milliseconds give the instant.
        java.sql.Date sqlDate = java.sql.Date.valueOf("2020-01-02");
        assertEquals(new java.util.Date(sqlDate.getTime()).toInstant(), value("Timestamp", sqlDate));
        // Conditions take java.sql types too: a Time of 5 ms gives the instant 5 ms after the
        // epoch.
        assertEquals(Instant.ofEpochMilli(5), condition("Timestamp", new java.sql.Time(5)));
        assertEquals(LocalDate.of(2020, 1, 31), value("Date", "2020-01-31"));
        assertEquals(LocalTime.of(10, 15), value("Time", "10:15"));
        // Duration text is a number with a unit; the formats are tested at the end of this file.
        assertEquals(Duration.ofMinutes(90), value("Duration", "90 min"));
        // Any CharSequence gives its string, while the Integer 5 is refused below.
        assertEquals("x", value("Text", new StringBuilder("x")));
        UUID uuid = UUID.randomUUID();
        assertEquals(uuid, value("Uuid", uuid.toString()));
        // A literal address converts, while the host name "localhost" is refused below.
        assertEquals(InetAddress.getLoopbackAddress(), value("Inet", "127.0.0.1"));
        // Blob strings are read as Base64, and text that is not Base64 is refused below.
        assertArrayEquals(new byte[] {1, 2}, (byte[]) value("Blob", "AQI="));
        // A buffer gives its remaining bytes and keeps its position.
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {0, 1, 2});
        buffer.get();
        assertArrayEquals(new byte[] {1, 2}, (byte[]) value("Blob", buffer));
        assertEquals(1, buffer.position());
        assertEquals(Point.fromCoordinates(1, 2), value("Point", "POINT (1 2)"));
        assertEquals(LineString.fromWellKnownText("LINESTRING (0 0, 1 1)"), value("Linestring", "LINESTRING (0 0, 1 1)"));
        assertEquals(Polygon.fromWellKnownText("POLYGON ((0 0, 1 0, 1 1, 0 0))"), value("Polygon", "POLYGON ((0 0, 1 0, 1 1, 0 0))"));
        // GENERIC keys pass any value through.
        Object any = new Object();
        // The key named by T.label's accessor is generic, so the same instance comes back
        // unchanged.
        assertSame(any, ValueHandler.convertValue(SCHEMA.propertyKey(T.label.getAccessor()), any));
    }

    @Test
    void refusesValuesThatDoNotConvert() {
        assertThrows(IllegalArgumentException.class, () -> value("Smallint", 40000));
        // 16777217 has no exact float.
        assertThrows(IllegalArgumentException.class, () -> value("Float", 16777217));
        assertThrows(IllegalArgumentException.class, () -> value("Text", 5));
        assertThrows(IllegalArgumentException.class, () -> value("Blob", "not base64!"));
        assertThrows(IllegalArgumentException.class, () -> value("Inet", "localhost"));
        assertThrows(IllegalArgumentException.class, () -> value("Point", "LINESTRING (0 0, 1 1)"));
        // A null value is refused instead of passing through.
        assertThrows(IllegalArgumentException.class, () -> value("Int", null));
    }

    @Test
    void convertsConditionsOrGivesNull() {
        ByteBuffer buffer = ByteBuffer.wrap(new byte[] {1});
        // A ByteBuffer condition comes back as the same instance, while a Base64 string becomes a
        // new buffer over its bytes.
        assertSame(buffer, condition("Blob", buffer));
        assertEquals(ByteBuffer.wrap(new byte[] {1, 2}), condition("Blob", "AQI="));
        // A geometry key takes any geometry as its condition.
        assertEquals(new Distance(Point.fromCoordinates(1, 1), 2), condition("Point", "DISTANCE((1 1) 2)"));
        assertEquals(Point.fromCoordinates(1, 1), condition("Polygon", "POINT (1 1)"));
        // "5" converts to 5L, while "five" gives null below rather than an exception.
        assertEquals(5L, condition("Bigint", "5"));
        assertNull(condition("Int", "five"));
        assertNull(condition("Point", "nonsense"));
    }

    @Test
    void parsesAndFormatsDurations() {
        // Both the ISO-8601 form and the number-and-unit form are read.
        assertEquals(Duration.ofMinutes(90), DurationValueHandler.parse("PT1H30M"));
        // Surrounding spaces, a minus sign and an upper-case unit are accepted.
        assertEquals(Duration.ofSeconds(-5), DurationValueHandler.parse(" -5 S "));
        // The amount must be digits, and weeks are not among the accepted units.
        assertNull(DurationValueHandler.parse("five min"));
        assertNull(DurationValueHandler.parse("5 weeks"));
        // Each text formats back exactly as given, so 90 minutes stays "90 minute" rather than
        // becoming hours, and 1500 ms stays in milliseconds.
        for (String text : new String[] {"3 day", "2 hour", "90 minute", "90 second", "1500 ms"}) {
            assertEquals(text, DurationValueHandler.format(DurationValueHandler.parse(text)));
        }
    }
}
