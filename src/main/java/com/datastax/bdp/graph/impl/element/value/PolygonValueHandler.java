/*
 * Accepts polygons, or polygon well-known text, as property values, while conditions accept any
 * Geometry and are converted through the shared geometry helper.
 */
package com.datastax.bdp.graph.impl.element.value;

import com.datastax.dse.driver.api.core.data.geometry.Geometry;
import com.datastax.dse.driver.api.core.data.geometry.Polygon;

import javax.annotation.Nonnull;

public class PolygonValueHandler implements TypedValueHandler<Polygon> {
    public static final PolygonValueHandler INSTANCE = new PolygonValueHandler();

    @Override
    public Polygon convertValue(@Nonnull Object value) {
        if (value instanceof Polygon) {
            return (Polygon) value;
        }
        try {
            // A non-polygon object is read from its toString, and unparseable text gives null,
            // which ValueHandler.convertValue turns into an error.
            return Polygon.fromWellKnownText(value.toString());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public boolean isValid(Object o) {
        return o instanceof Polygon;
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
