/*
 * Identifies a standard-format vertex by its label, an int community id and a long member id. It
 * exposes them as three map entries keyed by the label accessor and the COMMUNITY_ID and MEMBER_ID
 * column names. Ordering goes by label, then community id, then member id. The nested Serializer
 * writes the label, the int and the long in that order and reads them back in the same order
 * through the public constructor.
 */
package com.datastax.bdp.graph.impl.element.vertex.id;

import com.datastax.bdp.graph.impl.schema.ColumnDefinitions;

import java.util.Comparator;
import java.util.Map;
import java.util.Set;

import org.apache.tinkerpop.gremlin.structure.io.gryo.kryoshim.InputShim;
import org.apache.tinkerpop.gremlin.structure.io.gryo.kryoshim.KryoShim;
import org.apache.tinkerpop.gremlin.structure.io.gryo.kryoshim.OutputShim;
import org.apache.tinkerpop.gremlin.structure.io.gryo.kryoshim.SerializerShim;

import shade.com.google.common.collect.ImmutableSet;

public class VertexIdExternalStandardImpl extends AbstractVertexIdExternalImpl {

    /**
     * Community ids compare first and member ids only break ties, so (1, 99) sorts before (2, 0).
     */
    private static final Comparator<VertexIdExternalStandardImpl> comparator = Comparator.
            comparingInt((VertexIdExternalStandardImpl p) -> p.communityId).
            thenComparingLong(p -> p.memberId);

    private final int communityId;
    private final long memberId;

    /**
     * Both fields are final, so even this constructor must assign them; the label comes from the
     * superclass no-arg constructor.
     */
    private VertexIdExternalStandardImpl(){
        this.communityId = Integer.MIN_VALUE;
        this.memberId = Long.MIN_VALUE;
    }

    public VertexIdExternalStandardImpl(String label, VertexIdInternalStandardImpl vertexId) {
        this(label, vertexId.getCommunityId(), vertexId.getMemberId());
    }

    public VertexIdExternalStandardImpl(String label, int communityId, long memberId) {
        super(label);
        this.communityId = communityId;
        this.memberId = memberId;
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {
        // The two numeric values are autoboxed into Integer and Long entries.
        return ImmutableSet.of(getLabelEntry(),
                               getEntry(ColumnDefinitions.COMMUNITY_ID.name(),communityId),
                               getEntry(ColumnDefinitions.MEMBER_ID.name(),memberId));
    }

    @Override
    public Object get(Object key) {
        // Component keys are checked first; any other key falls through to the label lookup.
        if (ColumnDefinitions.COMMUNITY_ID.name().equals(key))
            return this.communityId;
        else if(ColumnDefinitions.MEMBER_ID.name().equals(key))
            return this.memberId;
        else
            return super.get(key);
    }

    @Override
    public int compareTo(VertexIdExternal o) {
        int c = super.compareTo(o);
        // When labels tie, o must also be a VertexIdExternalStandardImpl, or the cast throws
        // ClassCastException.
        if (c == 0)
            c = comparator.compare(this,(VertexIdExternalStandardImpl)o);

        return c;
    }

    public static class Serializer implements SerializerShim<VertexIdExternalStandardImpl> {

        @Override
        public <O extends OutputShim> void write(KryoShim<?, O> kryo, O output, VertexIdExternalStandardImpl object) {
            // The write order must match read exactly, because the stream carries no field names.
            output.writeString(object.label);
            output.writeInt(object.communityId);
            output.writeLong(object.memberId);
        }

        @Override
        public <I extends InputShim> VertexIdExternalStandardImpl read(KryoShim<I, ?> kryo, I input, Class<VertexIdExternalStandardImpl> clazz) {

            String label = input.readString();
            int communityId = input.readInt();
            long memberId = input.readLong();

            // Rebuilding through the public constructor re-runs its label check, so a blank label
            // in the stream throws.
            return new VertexIdExternalStandardImpl(label, communityId, memberId);
        }
    }
}
