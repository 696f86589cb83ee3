/*
 * Defines four spatial predicates that test a geometry value against a condition. inside and
 * insideCartesian hand the test straight to the driver's GeoPredicate; the two geospatialWithin
 * constants treat a null value as no match, check argument types, then compute the result through
 * Spatial4jJTSAccess. Every constant reports no negation and throws from negate().
 */
package com.datastax.bdp.graph.api.property;

import com.datastax.bdp.graph.impl.query.util.Spatial4jJTSAccess;
import com.datastax.dse.driver.api.core.data.geometry.Geometry;
import com.datastax.dse.driver.api.core.data.geometry.Polygon;
import com.datastax.dse.driver.internal.core.data.geometry.Distance;
import com.datastax.dse.driver.internal.core.graph.GeoPredicate;

import shade.com.google.common.base.Preconditions;

public enum SpatialPredicate implements DsegPredicate {

    /**
     * x is inside y
     */
    inside {
        @Override
        public boolean test(Object value, Object condition) {
            // Value and condition pass through unchanged, with no null or type check here.
            return GeoPredicate.inside.test(value, condition);
        }

        @Override
        public String toString() {
            return "inside";
        }

        @Override
        public boolean hasNegation() {
            return false;
        }

        @Override
        public DsegPredicate negate() {
            throw new UnsupportedOperationException();
        }
    },

    /**
     * x is inside y in Cartesian plane
     */
    insideCartesian {
        @Override
        public boolean test(Object value, Object condition) {
            return GeoPredicate.insideCartesian.test(value, condition);
        }

        @Override
        public String toString() {
            return "insideCartesian";
        }

        @Override
        public boolean hasNegation() {
            return false;
        }

        @Override
        public DsegPredicate negate() {
            throw new UnsupportedOperationException();
        }
    },

    /**
     * geospatial distance between the x and y is less than the given distance
     */
    geospatialWithinDistance {
        @Override
        public boolean test(Object value, Object condition) {
            // A missing value never matches, so false returns before the type checks can throw.
            if (null == value) {
                return false;
            }
            Preconditions.checkArgument(value instanceof Geometry);
            // checkArgument throws IllegalArgumentException unless the condition is a Distance, a
            // narrower type than isValidCondition accepts.
            Preconditions.checkArgument(condition instanceof Distance);
            return Spatial4jJTSAccess.INSTANCE.testWithin(((Geometry)value), ((Distance)condition));
        }

        @Override
        public String toString() {
            return name();
        }

        @Override
        public boolean hasNegation() {
            return false;
        }

        @Override
        public DsegPredicate negate() {
            // hasNegation returns false for this constant, so callers that check it first never
            // reach this throw.
            throw new UnsupportedOperationException();
        }
    },

    /**
     * whether the x is contained in y
     */
    geospatialWithinPolygon {
        @Override
        public boolean test(Object value, Object condition) {
            if (null == value) {
                return false;
            }
            Preconditions.checkArgument(value instanceof Geometry);
            // Same pattern as the distance test, but the condition must be a Polygon.
            Preconditions.checkArgument(condition instanceof Polygon);
            return Spatial4jJTSAccess.INSTANCE.testWithin(((Geometry)value), ((Polygon)condition));
        }

        @Override
        public String toString() {
            return name();
        }

        @Override
        public boolean hasNegation() {
            return false;
        }

        @Override
        public DsegPredicate negate() {
            throw new UnsupportedOperationException();
        }
    };

    @Override
    public boolean isValidCondition(Object condition) {
        // Shared by all constants: any Geometry passes, so the narrower Distance or Polygon checks
        // only happen inside test.
        return condition instanceof Geometry;
    }

    @Override
    public boolean isValidValueType(Class<?> clazz) {
        Preconditions.checkNotNull(clazz);
        // True for Geometry itself or any subtype such as Polygon; a null class throws
        // NullPointerException.
        return Geometry.class.isAssignableFrom(clazz);
    }
}
