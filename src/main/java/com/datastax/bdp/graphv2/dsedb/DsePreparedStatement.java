package com.datastax.bdp.graphv2.dsedb;

/** A statement prepared by a {@link DataStore}; its toString() is its CQL. */
public interface DsePreparedStatement {}
