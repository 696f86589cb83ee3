/*
 * Holds the name and value type of both standard id columns, which SchemaImpl turns into implicit
 * keys.
 */
package com.datastax.bdp.graph.impl.schema;

import com.datastax.bdp.gcore.datastore.BasicValueTypeInternal;
import com.datastax.bdp.gcore.datastore.ValueTypeInternal;

/**
 * The columns that hold a standard vertex id.
 */
public class ColumnDefinitions {

    public static final Column COMMUNITY_ID = new Column("community_id", BasicValueTypeInternal.Int);
    public static final Column MEMBER_ID = new Column("member_id", BasicValueTypeInternal.Bigint);

    /**
     * As a record, two columns with equal name and value type are equal.
     */
    public record Column(String name, ValueTypeInternal valueType) {
    }
}
