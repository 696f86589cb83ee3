/*
 * Turns a query condition into a driver Geometry. Geometry objects pass through; anything else is
 * read from its toString as well-known text, trying the point, distance, line string and polygon
 * parsers in that order and returning null when none accepts it.
 */
package com.datastax.bdp.graph.impl.element.value;

import com.datastax.dse.driver.api.core.data.geometry.Geometry;
import com.datastax.dse.driver.api.core.data.geometry.LineString;
import com.datastax.dse.driver.api.core.data.geometry.Point;
import com.datastax.dse.driver.api.core.data.geometry.Polygon;
import com.datastax.dse.driver.internal.core.data.geometry.Distance;

import javax.annotation.Nonnull;

public class GeometryConditionHelper {
    public static Geometry convertCondition(@Nonnull Object condition) {

        if (condition instanceof Geometry) {
            return (Geometry) condition;
        }

        final String stringCondition = condition.toString();
        // The first parser that accepts the text wins, so each later shape is tried only after
        // every earlier one has rejected it with IllegalArgumentException.
        try {
            return Point.fromWellKnownText(stringCondition);
        } catch (IllegalArgumentException e) {

            // Try to convert it into a distance
            try {
                return Distance.fromWellKnownText(stringCondition);
            } catch (IllegalArgumentException e2) {

                // Try to convert it into a line string
                try {
                    return LineString.fromWellKnownText(stringCondition);
                } catch (IllegalArgumentException e3) {

                    // Try to convert it into a polygon
                    try {
                        return Polygon.fromWellKnownText(stringCondition);
                    } catch (IllegalArgumentException e4) {
                        return null;
                    }
                }
            }
        }
    }
}
