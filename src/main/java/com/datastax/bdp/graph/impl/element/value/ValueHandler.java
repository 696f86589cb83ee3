/*
 * Routes property values and query conditions to the handler registered for a property key's data
 * type. Values pass through convertValue and then verifyValue; an IllegalArgumentException from
 * either step, or a null result, becomes an IllegalArgumentException naming the key. Conditions
 * are returned as they are when the handler already accepts them and are otherwise converted, with
 * an IllegalArgumentException or an unknown type giving null instead of an error. Generic keys
 * skip all of this and keep their input.
 */
package com.datastax.bdp.graph.impl.element.value;

import com.datastax.bdp.gcore.datastore.BasicValueTypeInternal;
import com.datastax.bdp.gcore.datastore.ValueTypeInternal;
import com.datastax.bdp.graph.impl.schema.ImplicitValueType;
import com.datastax.bdp.graph.impl.schema.internal.PropertyKeyInternal;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

import shade.com.google.common.base.Preconditions;
import shade.com.google.common.collect.ImmutableMap;

public class ValueHandler {

    public static final ValueHandler INSTANCE = new ValueHandler();

    private ValueHandler() {
    }

    /**
     * Fixed table from each basic data type to its singleton handler; a type missing here makes
     * convertValue throw and convertCondition return null.
     */
    private static final Map<ValueTypeInternal, TypedValueHandler<?>> valueHandlers = ImmutableMap.<ValueTypeInternal, TypedValueHandler<?>>builder()
            .put(BasicValueTypeInternal.Boolean, BooleanValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Smallint, ShortValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Int, IntegerValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Bigint, LongValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Float, FloatValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Double, DoubleValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Decimal, BigDecimalValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Varint, BigIntegerValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Timestamp, InstantValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Date, DateValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Time, TimeValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Duration, DurationValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Text, StringValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Uuid, UUIDValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Inet, InetAddressValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Blob, BlobValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Point, PointValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Linestring, LineStringValueHandler.INSTANCE)
            .put(BasicValueTypeInternal.Polygon, PolygonValueHandler.INSTANCE)
            .build();

    public static Object convertValue(PropertyKeyInternal key, Object value) {
        return convertValue(key.name(), key.dataType(), value);
    }

    private static <T> T convertValue(String keyName, ValueTypeInternal datatype, Object value) {
        // A null, empty or whitespace-only key name is rejected, as is a null value, before any
        // handler lookup.
        Preconditions.checkArgument(StringUtils.isNotBlank(keyName), "Property key cannot be null");
        Preconditions.checkArgument(value != null, "Property value cannot be null");

        // Generic keys accept any value unchanged, with no handler lookup or verification.
        if (datatype == ImplicitValueType.GENERIC) return (T)value;
        Object converted = null;
        final TypedValueHandler tvh = valueHandlers.get(datatype);
        if (tvh != null) {
            try {
                converted = tvh.convertValue(value);
                // verifyValue runs on the converted result, so a value that converts but makes
                // verifyValue throw IllegalArgumentException is rejected the same way as one that
                // cannot convert.
                tvh.verifyValue(converted);
            } catch (IllegalArgumentException e) {
                converted = null;
            }
            // A handler signals failure either by returning null or by throwing
            // IllegalArgumentException; both end in one error that names the value, the key, the
            // expected type and the value's class.
            if (converted == null) {
                throw new IllegalArgumentException(String.format("Value [%s] is not an instance of the expected data type or invalid for property key [%s] and cannot be converted. Expected: %s, found: %s",
                        value, keyName, datatype, value.getClass()));
            }
            return (T)converted;
        } else {
            throw new IllegalArgumentException("Not a valid data type: " + datatype);
        }
    }

    public static Object convertCondition(PropertyKeyInternal key, Object value) {
        return convertCondition(key.dataType(), value);
    }

    /**
     * Unlike convertValue, this does not throw for a condition that fails to convert or for an
     * unknown type: it returns null, so callers must check the result.
     */
    private static <T> T convertCondition(ValueTypeInternal datatype, Object condition) {
        Preconditions.checkArgument(condition != null, "Property condition cannot be null");

        if (datatype == ImplicitValueType.GENERIC) return (T)condition;
        Object converted = null;

        final TypedValueHandler tvh = valueHandlers.get(datatype);
        if (tvh != null) {
            // A condition the handler already accepts, such as a ByteBuffer for blobs or any
            // Geometry for the geometry types, is returned without conversion.
            if (tvh.isValidCondition(condition)) return (T)condition;

            try {
                converted = tvh.convertCondition(condition);
            } catch (IllegalArgumentException e) {
                converted = null;
            }
        }
        return (T)converted;
    }
}
