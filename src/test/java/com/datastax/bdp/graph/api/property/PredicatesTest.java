/*
 * Checks the text and spatial predicates by calling test with a value and a condition and reading
 * the boolean result, along with the type and condition checks each predicate offers. The text
 * cases show that token matches whole words without regard to case, while tokenPrefix also accepts
 * the start of a word. The spatial cases use a circle of radius 2 around the origin and a 3 by 3
 * square, and try points, a line, a null value and a condition of the wrong shape.
 */
package com.datastax.bdp.graph.api.property;

import static com.datastax.bdp.graph.api.property.SpatialPredicate.geospatialWithinDistance;
import static com.datastax.bdp.graph.api.property.SpatialPredicate.geospatialWithinPolygon;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.datastax.dse.driver.api.core.data.geometry.LineString;
import com.datastax.dse.driver.api.core.data.geometry.Point;
import com.datastax.dse.driver.api.core.data.geometry.Polygon;
import com.datastax.dse.driver.internal.core.data.geometry.Distance;

import org.junit.jupiter.api.Test;

class PredicatesTest {

    @Test
    void textPredicatesMatchTokens() {
        assertTrue(TextPredicate.token.test("Hello big World", "world"));
        // "wor" is only the start of "world", so token rejects it, though tokenPrefix on the next
        // line accepts it.
        assertFalse(TextPredicate.token.test("Hello big World", "wor"));
        assertTrue(TextPredicate.tokenPrefix.test("Hello big World", "wor"));
        assertTrue(TextPredicate.token.isValidValueType(String.class));
        assertFalse(TextPredicate.token.isValidValueType(Integer.class));
        assertFalse(TextPredicate.token.hasNegation());
        // token has no negation, so negate throws instead of returning a predicate.
        assertThrows(UnsupportedOperationException.class, TextPredicate.token::negate);
    }

    @Test
    void spatialPredicatesTestCirclesAndPolygons() {
        Point in = Point.fromCoordinates(1, 1);
        Point out = Point.fromCoordinates(5, 5);
        Distance circle = new Distance(Point.fromCoordinates(0, 0), 2);
        Polygon square = Polygon.fromWellKnownText("POLYGON ((0 0, 3 0, 3 3, 0 3, 0 0))");
        assertTrue(geospatialWithinDistance.test(in, circle));
        // (5, 5) lies far beyond radius 2 from the origin, while (1, 1) lies about 1.4 away.
        assertFalse(geospatialWithinDistance.test(out, circle));
        assertTrue(geospatialWithinPolygon.test(in, square));
        assertFalse(geospatialWithinPolygon.test(out, square));
        // On the globe: at latitude 60, 3 degrees of longitude span about 1.5 degrees of arc.
        assertTrue(geospatialWithinDistance.test(Point.fromCoordinates(3, 60), new Distance(Point.fromCoordinates(0, 60), 2)));
        // A line is within only when all of it is: (2 2) lies outside the circle.
        LineString line = LineString.fromWellKnownText("LINESTRING (1 1, 2 2)");
        // Both ends of the line, (1 1) and (2 2), fall within the 0 to 3 square, so the whole line
        // is within it.
        assertTrue(geospatialWithinPolygon.test(line, square));
        assertFalse(geospatialWithinDistance.test(line, circle));
        // A null value gives false rather than an exception.
        assertFalse(geospatialWithinDistance.test(null, circle));
        // A polygon predicate given a Distance condition throws instead of answering false.
        assertThrows(IllegalArgumentException.class, () -> geospatialWithinPolygon.test(in, circle));
        // inside accepts the same circle condition as geospatialWithinDistance.
        assertTrue(SpatialPredicate.inside.test(in, circle));
        assertTrue(SpatialPredicate.inside.isValidCondition(square));
        // A WKT string is refused as a condition, while a Polygon object is accepted.
        assertFalse(SpatialPredicate.inside.isValidCondition("POINT (1 1)"));
        assertTrue(SpatialPredicate.inside.isValidValueType(Point.class));
    }
}
