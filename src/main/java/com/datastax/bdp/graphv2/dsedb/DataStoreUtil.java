/*
 * Converts driver type metadata into Column.ColumnType values, and splits index target strings
 * into a column name and the part of that column indexed. getTypeFromDriver calls itself through
 * container and getUDTColumns for element, component and field types. A nested type such as
 * map<text, frozen<list<int>>> therefore becomes a tree of ParameterizedType nodes with native
 * types at its leaves. extractTargetColumn works on its own: it strips a collection wrapper first,
 * then quotes, then rejects an empty name.
 */
package com.datastax.bdp.graphv2.dsedb;

import com.datastax.bdp.graphv2.dsedb.schema.CollectionIndexingType;
import com.datastax.bdp.graphv2.dsedb.schema.Column;
import com.datastax.bdp.graphv2.dsedb.schema.ImmutableCollectionIndexingType;
import com.datastax.bdp.graphv2.dsedb.schema.ImmutableColumn;
import com.datastax.bdp.graphv2.dsedb.schema.ImmutableCustomType;
import com.datastax.bdp.graphv2.dsedb.schema.ImmutableParameterizedType;
import com.datastax.bdp.graphv2.dsedb.schema.ImmutableUserDefinedType;
import com.datastax.oss.driver.api.core.type.CustomType;
import com.datastax.oss.driver.api.core.type.DataType;
import com.datastax.oss.driver.api.core.type.ListType;
import com.datastax.oss.driver.api.core.type.MapType;
import com.datastax.oss.driver.api.core.type.SetType;
import com.datastax.oss.driver.api.core.type.TupleType;
import com.datastax.oss.driver.api.core.type.UserDefinedType;
import com.datastax.oss.driver.api.core.type.VectorType;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.javatuples.Pair;

/** Translation of driver metadata into schema values. */
public final class DataStoreUtil {
    /**
     * The whole target must match and the inner group is greedy, so keys(m) gives kind keys and
     * column m, while a plain c does not match and stays whole.
     */
    private static final Pattern COLLECTION_TARGET =
            Pattern.compile("(keys|values|entries|full)\\((.*)\\)");

    private DataStoreUtil() {}

    /**
     * The column type for a type the driver reports: native types, list, set and map (with their
     * frozenness), tuples, vectors, user types (with their fields) and custom types.
     *
     * @throws IllegalArgumentException for a type of none of these kinds
     */
    public static Column.ColumnType getTypeFromDriver(DataType type) {
        // Each container, user and custom kind is tested before the native lookup, because their
        // CQL text equals no native name and would reach the throw below.
        if (type instanceof ListType) {
            ListType list = (ListType) type;
            return container(Column.ParameterizedType.Container.List, list.isFrozen(), list.getElementType());
        }
        if (type instanceof SetType) {
            SetType set = (SetType) type;
            return container(Column.ParameterizedType.Container.Set, set.isFrozen(), set.getElementType());
        }
        if (type instanceof MapType) {
            MapType map = (MapType) type;
            return container(
                    Column.ParameterizedType.Container.Map, map.isFrozen(), map.getKeyType(), map.getValueType());
        }
        // A tuple is built as not frozen, with its component types converted in their declared
        // order.
        if (type instanceof TupleType) {
            return container(
                    Column.ParameterizedType.Container.Tuple,
                    false,
                    ((TupleType) type).getComponentTypes().toArray(new DataType[0]));
        }
        // A vector keeps one element type plus its dimensions, which cqlDefinition prints after
        // the element, as in vector<float, 3>.
        if (type instanceof VectorType) {
            VectorType vector = (VectorType) type;
            return ImmutableParameterizedType.builder()
                    .container(Column.ParameterizedType.Container.Vector)
                    .addParameters(getTypeFromDriver(vector.getElementType()))
                    .dimensions(vector.getDimensions())
                    .build();
        }
        // Only the class name is kept, and cqlDefinition writes it in single quotes.
        if (type instanceof CustomType) {
            return ImmutableCustomType.builder().className(((CustomType) type).getClassName()).build();
        }
        if (type instanceof UserDefinedType) {
            UserDefinedType udt = (UserDefinedType) type;
            // The keyspace and the name are taken in their internal unquoted form, and the fields
            // are converted through getUDTColumns.
            return ImmutableUserDefinedType.builder()
                    .keyspace(udt.getKeyspace().asInternal())
                    .name(udt.getName().asInternal())
                    .columns(getUDTColumns(udt))
                    .frozen(udt.isFrozen())
                    .build();
        }
        // The native lookup compares the driver's CQL text with each Type's lowercased enum name,
        // so int matches Type.Int, and a type that matches none throws.
        String cql = type.asCql(false, true);
        for (Column.Type nativeType : Column.Type.values()) {
            if (nativeType.cqlDefinition().equals(cql)) {
                return nativeType;
            }
        }
        throw new IllegalArgumentException("Unsupported driver type: " + cql);
    }

    /**
     * Converts every parameter in the order given, so a map gets its key type first and then its
     * value type.
     */
    private static Column.ColumnType container(
            Column.ParameterizedType.Container container, boolean frozen, DataType... parameters) {
        ImmutableParameterizedType.Builder builder =
                ImmutableParameterizedType.builder().container(container).frozen(frozen);
        for (DataType parameter : parameters) {
            builder.addParameters(getTypeFromDriver(parameter));
        }
        return builder.build();
    }

    /** The fields of a user type as regular columns, in declared order. */
    public static List<Column> getUDTColumns(UserDefinedType userType) {
        List<Column> columns = new ArrayList<>();
        // Names and types are read at the same index, so field i keeps its own type and position,
        // and every field becomes a Regular column.
        for (int i = 0; i < userType.getFieldNames().size(); i++) {
            columns.add(ImmutableColumn.builder()
                                       .name(userType.getFieldNames().get(i).asInternal())
                                       .type(getTypeFromDriver(userType.getFieldTypes().get(i)))
                                       .kind(Column.Kind.Regular)
                                       .build());
        }
        return columns;
    }

    /**
     * The column an index target names, and what of it is indexed: {@code keys(m)}, {@code
     * values(l)}, {@code entries(m)}, {@code full(f)}, or a plain column {@code c}. A double-quoted
     * name ({@code "Name"}, as the server writes case-sensitive names) is unquoted.
     *
     * @throws IllegalArgumentException for a target that names no column
     */
    public static Pair<String, CollectionIndexingType> extractTargetColumn(String target) {
        String column = target;
        ImmutableCollectionIndexingType.Builder type = ImmutableCollectionIndexingType.builder();
        Matcher matcher = COLLECTION_TARGET.matcher(column);
        // On a match exactly one of the four flags is set from the wrapper word; without a match
        // all four stay false, which means the plain column.
        if (matcher.matches()) {
            String kind = matcher.group(1);
            type.indexKeys(kind.equals("keys"))
                    .indexValues(kind.equals("values"))
                    .indexEntries(kind.equals("entries"))
                    .indexFull(kind.equals("full"));
            column = matcher.group(2);
        }
        // Unquoting follows unwrapping, so keys("Name") gives Name, and doubled quotes inside
        // become single, as "a""b" gives a"b.
        if (column.length() >= 2 && column.startsWith("\"") && column.endsWith("\"")) {
            column = column.substring(1, column.length() - 1).replace("\"\"", "\"");
        }
        // keys() and "" both come out empty here and are rejected.
        if (column.isEmpty()) {
            throw new IllegalArgumentException("Index target names no column: " + target);
        }
        return Pair.with(column, type.build());
    }
}
