/*
 * Encodes vertex ids to bytes, packs edge labels and directions into single ints, and derives
 * table names for relation and index data. Vertex ids take one of two byte layouts: a fixed
 * int-plus-long layout for standard ids, or a driver tuple built from the label's id column types.
 * Each encoder has a matching decoder that reads the same layout back. The table name overloads
 * all end in the same suffix switch, so a relation index table carries the edge or property suffix
 * of its relation type.
 */
package com.datastax.bdp.graph.impl.data;

import com.datastax.bdp.graph.api.model.VertexIndex;
import com.datastax.bdp.graph.api.model.VertexLabel;
import com.datastax.bdp.graph.impl.schema.ColumnContainer;
import com.datastax.bdp.graph.impl.schema.internal.RelationIndex;
import com.datastax.bdp.graph.impl.schema.internal.RelationType;
import com.datastax.bdp.graph.impl.schema.internal.VertexIndexInternal;
import com.datastax.bdp.graph.impl.schema.internal.VertexLabelInternal;
import com.datastax.oss.driver.api.core.ProtocolVersion;
import com.datastax.oss.driver.api.core.data.TupleValue;
import com.datastax.oss.driver.api.core.type.codec.TypeCodecs;
import com.datastax.oss.driver.internal.core.data.DefaultTupleValue;
import com.datastax.oss.driver.internal.core.type.DefaultTupleType;

import java.nio.ByteBuffer;
import java.util.stream.Collectors;

import org.apache.tinkerpop.gremlin.structure.Direction;

import shade.com.google.common.base.Preconditions;

public class QueryUtils {

    public static final String EDGE_TABLE_SUFFIX = "_e";
    public static final String PROPERTY_TABLE_SUFFIX = "_p";

    public static ByteBuffer compressVertexId(VertexLabelInternal vertexLabel, Object[] subIds) {
        // Standard ids must arrive as exactly an Integer then a Long; any other vertex label
        // encodes its components as a tuple in id-column order.
        if (vertexLabel.hasStandardId()) {
            return compressStandardVertexIdComponents((Integer) subIds[0], (Long) subIds[1]);
        } else {
            return compressGeneralVertexIdComponents(vertexLabel.idColumns(), subIds);
        }
    }

    public static ByteBuffer compressStandardVertexIdComponents(int communityId, long memberId) {
        // 12 bytes hold a 4-byte int followed by an 8-byte long; for example (5, 7) gives 00 00 00
        // 05 then seven zero bytes and 07.
        ByteBuffer buf = ByteBuffer.allocate(12);
        buf.putInt(communityId);
        buf.putLong(memberId);
        // Flipping sets the limit to 12 and the position to 0, so the buffer can be read or
        // written out straight away.
        buf.flip();
        return buf;
    }

    public static long[] getStandardVertexIdComponents(ByteBuffer idData) {
        long[] idComps = new long[2];
        // Reading through a read-only view moves only the view's position, so the caller's buffer
        // keeps its place and can be read again.
        idData = idData.asReadOnlyBuffer();
        // The community id is widened from int to long so both components fit one array.
        idComps[0] = idData.getInt();
        idComps[1] = idData.getLong();
        return idComps;
    }

    public static ByteBuffer compressGeneralVertexIdComponents(ColumnContainer idColumns, Object[] subIds) {
        // The tuple type lists each id column's CQL type in stream order, so subIds must match the
        // columns in count, order and Java type.
        DefaultTupleType tupleType = new DefaultTupleType(idColumns.stream().map(c -> c.valueType().getTypeCodec().getCqlType()).collect(Collectors.toList()));
        DefaultTupleValue tupleValue = new DefaultTupleValue(tupleType, subIds);
        return TypeCodecs.tupleOf(tupleType).encode(tupleValue, ProtocolVersion.DEFAULT);
    }

    public static Object[] getGeneralVertexIdComponents(ColumnContainer idColumns, ByteBuffer idData) {
        // The tuple type is rebuilt exactly as in the encoder; a different column order would
        // decode the bytes against the wrong types.
        DefaultTupleType tupleType = new DefaultTupleType(idColumns.stream().map(c -> c.valueType().getTypeCodec().getCqlType()).collect(Collectors.toList()));
        TupleValue tupleValue = TypeCodecs.tupleOf(tupleType).decode(idData, ProtocolVersion.DEFAULT);
        Object[] idComponents = new Object[tupleValue.size()];
        for (int i = 0; i < idComponents.length; i++) {
            idComponents[i] = tupleValue.getObject(i);
        }
        return idComponents;
    }

    public static Direction getDirection(int compressedEdgeLabel) {
        // The low bit holds the direction: 0 means OUT and 1 means IN.
        return (compressedEdgeLabel & 1) == 0 ? Direction.OUT : Direction.IN;
    }

    public static int getEdgeLabelId(int compressedEdgeLabel) {
        // The arithmetic shift drops the direction bit; for example 11 gives label id 5.
        return compressedEdgeLabel >> 1;
    }

    public static int getCompressedEdgeLabelId(Direction direction, int edgeLabel) {
        // BOTH is rejected because its ordinal, 2, does not fit the single direction bit.
        Preconditions.checkArgument(direction != Direction.BOTH);
        // TinkerPop's Direction ordinals are OUT 0 and IN 1; for example label 5 with IN gives (5
        // << 1) | 1 = 11.
        return (edgeLabel << 1) | direction.ordinal();
    }

    /**
     * For example base name "person" gives "person_e" for edge labels and "person_p" for property
     * keys.
     */
    public static String getTableName(String baseName, RelationType.Category category) {
        switch (category) {
            case EdgeLabel:
                return baseName + EDGE_TABLE_SUFFIX;
            case PropertyKey:
                return baseName + PROPERTY_TABLE_SUFFIX;
            default:
                // Any category other than the two above has no table here.
                throw new UnsupportedOperationException("Unknown category");
        }
    }

    public static String getTableName(VertexLabel vlabel, RelationType.Category category) {
        return getTableName(vlabel.name(), category);
    }

    public static String getTableName(RelationIndex index, Direction direction) {
        // For example an edge index "byName" on label "person" with OUT becomes
        // "person_e_OUT_byName", then the edge suffix gives "person_e_OUT_byName_e".
        return getTableName(index.vertexLabel().name() +
                (index.relationType().category() == RelationType.Category.EdgeLabel ? "_e_" : "_p_") + direction + "_" + index.name(),
                index.relationType().category());
    }

    public static String getTableName(VertexIndexInternal index) {
        // Materialized indexes have their own backend table; other index types resolve to the
        // vertex label's property table.
        if (index.getType() == VertexIndex.Type.Materialized) {
            return index.getBackendName();
        } else {
            return getTableName(index.vertexLabel(), RelationType.Category.PropertyKey);
        }
    }
}
