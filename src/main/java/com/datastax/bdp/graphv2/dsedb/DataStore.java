package com.datastax.bdp.graphv2.dsedb;

import com.datastax.bdp.graphv2.dsedb.schema.Index;
import com.datastax.bdp.graphv2.dsedb.schema.Schema;

import java.util.Optional;
import java.util.function.Consumer;

/** A store of tables whose schema can be read and followed, and whose CQL can be prepared. */
public interface DataStore {
    /** Prepares {@code cql}, to be run against the given index when one is named. */
    DsePreparedStatement prepare(String cql, Optional<Index> index);

    /** The latest complete schema snapshot. */
    Schema schema();

    /** Calls {@code callback} with the new schema after each schema change. */
    void addSchemaChangeListener(Consumer<Schema> callback);

    /** Whether all nodes agree on the schema version. */
    boolean isInSchemaAgreement();
}
