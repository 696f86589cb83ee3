package com.datastax.bdp.graphv2.cluster;

import com.datastax.dse.driver.api.core.DseSession;
import com.datastax.dse.driver.api.core.DseSessionBuilder;
import com.datastax.oss.driver.api.core.CqlIdentifier;
import com.datastax.oss.driver.api.core.metadata.schema.KeyspaceMetadata;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

/**
 * STAND-IN for a DseSessionBuilder pointed at a cluster, whose server can't be had here. The cluster
 * is the keyspaces given here; build() answers a {@link StandInSession} on it, built with the
 * listener given to withSchemaChangeListener(...) as the driver's builder keeps it. Every session
 * it builds shares the same keyspaces, so a change through one is seen by the next.
 */
public class StandInSessionBuilder extends DseSessionBuilder {
    private final Map<CqlIdentifier, KeyspaceMetadata> keyspaces = new LinkedHashMap<>();

    public StandInSessionBuilder(KeyspaceMetadata... keyspaces) {
        for (KeyspaceMetadata keyspace : keyspaces) {
            this.keyspaces.put(keyspace.getName(), keyspace);
        }
    }

    /** build() waits on this. */
    @Override
    public CompletionStage<DseSession> buildAsync() {
        return CompletableFuture.completedFuture(
                new StandInSession(
                        keyspaces, programmaticArgumentsBuilder.build().getSchemaChangeListener()));
    }
}
