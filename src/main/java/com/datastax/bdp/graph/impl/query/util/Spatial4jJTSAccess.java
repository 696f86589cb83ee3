/*
 * Answers whether a driver geometry lies inside a circle or a polygon on the globe. Both sides
 * become Spatial4j shapes, geometries by reading their well-known text, and the test asks
 * Spatial4j for a WITHIN relation. The single enum constant holds the shared geographic context.
 */
package com.datastax.bdp.graph.impl.query.util;

import com.datastax.dse.driver.api.core.data.geometry.Geometry;
import com.datastax.dse.driver.api.core.data.geometry.Point;
import com.datastax.dse.driver.api.core.data.geometry.Polygon;
import com.datastax.dse.driver.internal.core.data.geometry.Distance;

import java.io.IOException;
import java.text.ParseException;

import org.locationtech.spatial4j.context.jts.JtsSpatialContext;
import org.locationtech.spatial4j.shape.Shape;
import org.locationtech.spatial4j.shape.SpatialRelation;

/**
 * Geometry tests on the globe (coordinates in degrees) through Spatial4j with JTS.
 */
public enum Spatial4jJTSAccess {
    INSTANCE;

    private final JtsSpatialContext context = JtsSpatialContext.GEO;

    /**
     * Whether the geometry lies within the circle; the radius is in degrees.
     */
    public boolean testWithin(Geometry geometry, Distance distance) {
        Point center = distance.getCenter();
        return within(geometry, context.getShapeFactory().circle(center.X(), center.Y(), distance.getRadius()));
    }

    public boolean testWithin(Geometry geometry, Polygon polygon) {
        return within(geometry, toShape(polygon));
    }

    private boolean within(Geometry geometry, Shape area) {
        // Only WITHIN counts, so a geometry that crosses the area's edge relates as INTERSECTS and
        // gives false.
        return toShape(geometry).relate(area) == SpatialRelation.WITHIN;
    }

    private Shape toShape(Geometry geometry) {
        try {
            return context.getFormats().getWktReader().read(geometry.asWellKnownText());
        } catch (IOException | ParseException e) {
            // Unreadable well-known text surfaces as an unchecked IllegalArgumentException, so
            // callers of the test methods handle no checked exceptions.
            throw new IllegalArgumentException(e);
        }
    }
}
