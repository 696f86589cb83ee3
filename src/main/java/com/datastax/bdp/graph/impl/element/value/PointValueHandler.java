/*
 * Accepts points, or point well-known text, as property values, while conditions accept any
 * Geometry and are converted through the shared geometry helper.
 */
package com.datastax.bdp.graph.impl.element.value;

import com.datastax.dse.driver.api.core.data.geometry.Geometry;
import com.datastax.dse.driver.api.core.data.geometry.Point;

import javax.annotation.Nonnull;

public class PointValueHandler implements TypedValueHandler<Point> {
    public static final PointValueHandler INSTANCE = new PointValueHandler();

    @Override
    public Point convertValue(@Nonnull Object value) {
        if (value instanceof Point) {
            return (Point) value;
        }
        try {
            return Point.fromWellKnownText(value.toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof Point;
    }

    @Override
    public boolean isValidCondition(Object o) {
        // Conditions are not limited to points: any Geometry passes unchanged, and text may parse
        // as a point, distance, line string or polygon.
        return o instanceof Geometry;
    }

    @Override
    public Geometry convertCondition(@Nonnull Object condition) {
        return GeometryConditionHelper.convertCondition(condition);
    }
}
