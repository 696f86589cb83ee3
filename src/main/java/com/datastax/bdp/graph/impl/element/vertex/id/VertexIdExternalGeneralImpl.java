package com.datastax.bdp.graph.impl.element.vertex.id;

import java.util.Map;
import java.util.Set;

import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.io.gryo.kryoshim.InputShim;
import org.apache.tinkerpop.gremlin.structure.io.gryo.kryoshim.KryoShim;
import org.apache.tinkerpop.gremlin.structure.io.gryo.kryoshim.OutputShim;
import org.apache.tinkerpop.gremlin.structure.io.gryo.kryoshim.SerializerShim;

import shade.com.google.common.base.Joiner;
import shade.com.google.common.base.Preconditions;
import shade.com.google.common.collect.ImmutableSet;
import shade.com.google.common.collect.Iterables;

/**
 * A VertexIdExternal implementation for vertices associated with types that do not use the
 * StandardVertexId format.  The ID components of such vertices are property values, and instances
 * of this class expose all of their ({@literal <Label>,<Property Value>*}) components as map entries.
 */
public class VertexIdExternalGeneralImpl extends AbstractVertexIdExternalImpl {

    /**
     * idKeys and idValues are parallel arrays of equal length: position i pairs key i with value
     * i.
     */
    private final String[] idKeys;
    private final Object[] idValues;

    private VertexIdExternalGeneralImpl(){
        this.idKeys = null;
        this.idValues = null;
    }

    /**
     * Constructs an instance out of a given label and set of ID components.
     *
     * @param label a non-{@code null} {@link String}
     * @param idPropertyKeyNames a non-{@code null}, non-{@code null}-containing {@link Iterable} of
     *                           {@link String}s
     * @param vertexId an already-constructed, non-{@code null} {@link VertexIdInternal} object
     */
    public VertexIdExternalGeneralImpl(String label, Iterable<String> idPropertyKeyNames, VertexIdInternal vertexId) {
        // Keys follow the iterable's order and values follow getSubIds(), so both must list the
        // components in the same order.
        this(label, Iterables.toArray(idPropertyKeyNames, String.class), vertexId.getSubIds());
    }

    /**
     * Constructs an instance out of a given label and set of ID components.
     *
     * @param label a non-{@code null} {@link String}
     * @param idKeys a non-{@code null}, non-{@code null}-containing array of {@link String}s
     * @param idValues a non-{@code null} array of {@link Object}s
     */
    public VertexIdExternalGeneralImpl(String label, String[] idKeys, Object[] idValues) {
        super(label);
        // A length mismatch is rejected, e.g. two keys with one value. The message lists both
        // sides.
        if (idKeys.length != idValues.length) {
            String msg = String.format("Malformed vertex ID for label %s: expected %s elements corresponding to property keys [%s], but found %s elements with values [%s]",
                    label,
                    idKeys.length,
                    Joiner.on(",").join(idKeys),
                    idValues.length,
                    Joiner.on(",").useForNull("null").join(idValues));
            throw new IllegalArgumentException(msg);
        }
        this.idKeys = idKeys;
        this.idValues = idValues;
    }

    @Override
    public Set<Entry<String, Object>> entrySet() {

        // ImmutableSet keeps insertion order, so iteration yields the label entry first, then the
        // components in idKeys order. An entry equal to one already added is dropped.
        ImmutableSet.Builder<Entry<String, Object>> builder = new ImmutableSet.Builder<Entry<String, Object>>();
        builder.add(getLabelEntry());
        for (int i=0; i < this.idKeys.length; i++)
            builder.add(getEntry(this.idKeys[i],this.idValues[i]));

        return builder.build();
    }

    @Override
    public Object get(Object key) {
        // Component keys are checked before the label, so a component whose key equals the label
        // accessor shadows the label.
        for (int i=0; i < this.idKeys.length; i++) {
            if (this.idKeys[i].equals(key))
                return this.idValues[i];
        }
        return super.get(key);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append('{');
        sb.append(T.label.getAccessor());
        sb.append('=');
        sb.append(this.label);

        for (int i=0; i < idKeys.length; i++) {
            sb.append(", ");
            String valueString;
            // String values are quoted with embedded quotes doubled, e.g. a"b prints as "a""b".
            // Other values print with toString, and null prints as null.
            if (this.idValues[i] instanceof String) {
                valueString = (String)this.idValues[i];
                valueString = "\"" + valueString.replaceAll("\"", "\"\"") + "\"";
            } else {
                valueString = (null == this.idValues[i]) ? "null" : this.idValues[i].toString();
            }
            sb.append(this.idKeys[i]);
            sb.append('=');
            sb.append(valueString);
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public int compareTo(VertexIdExternal o) {
        int c = super.compareTo(o);
        if (c == 0) {

            // Components are compared in array order and the first nonzero result wins. The other
            // id must be a VertexIdExternalGeneralImpl with at least as many values.
            for (int count=0; count < this.idValues.length; count++) {
                Object value = this.idValues[count];
                Object otherValue = ((VertexIdExternalGeneralImpl)o).idValues[count];

                // Only this side's value is checked. A non-Comparable component fails with
                // IllegalArgumentException naming its key.
                Preconditions.checkArgument(value instanceof Comparable,
                              "Vertex Id component '" + this.idKeys[count] + "' is not comparable");

                c = ((Comparable)value).compareTo(otherValue);
                if (c != 0)
                    return c;
            }
        }

        return c;
    }

    public static class Serializer implements SerializerShim<VertexIdExternalGeneralImpl> {


        @Override
        public <O extends OutputShim> void write(KryoShim<?, O> kryo, O output, VertexIdExternalGeneralImpl object) {
            // Layout is label, count, then each key followed by its value with a class tag, so any
            // value type can be rebuilt. read must consume the fields in this same order.
            output.writeString(object.label);
            output.writeInt(object.idKeys.length);
            for (int i=0; i < object.idKeys.length; i++) {
                output.writeString(object.idKeys[i]);
                kryo.writeClassAndObject(output, object.idValues[i]);
            }

        }

        @Override
        public <I extends InputShim> VertexIdExternalGeneralImpl read(KryoShim<I, ?> kryo, I input, Class<VertexIdExternalGeneralImpl> clazz) {
            String label = input.readString();
            int elements = input.readInt();
            String[] idKeys = new String[elements];
            Object[] idValues = new Object[elements];
            for (int i=0; i < elements; i++) {
                idKeys[i] = input.readString();
                idValues[i] = kryo.readClassAndObject(input);
            }
            // Rebuilding through the public constructor applies the label and length checks to
            // deserialized data.
            return new VertexIdExternalGeneralImpl(label, idKeys, idValues);
        }
    }
}
