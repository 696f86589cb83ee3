/*
 * Accepts line strings, or well-known text for one, as property values. Query conditions may be
 * any Geometry and are converted by the shared geometry helper.
 */
package com.datastax.bdp.graph.impl.element.value;

import com.datastax.dse.driver.api.core.data.geometry.Geometry;
import com.datastax.dse.driver.api.core.data.geometry.LineString;

import javax.annotation.Nonnull;

public class LineStringValueHandler implements TypedValueHandler<LineString> {
    public static final LineStringValueHandler INSTANCE = new LineStringValueHandler();

    @Override
    public LineString convertValue(@Nonnull Object value) {
        if (value instanceof LineString) {
            return (LineString) value;
        }
        try {
            // Any object other than a LineString is read from its toString; text that does not
            // parse as a line string gives null.
            return LineString.fromWellKnownText(value.toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof LineString;
    }

    @Override
    public boolean isValidCondition(Object o) {
        return o instanceof Geometry;
    }

    @Override
    public Geometry convertCondition(@Nonnull Object condition) {
        return GeometryConditionHelper.convertCondition(condition);
    }
}
