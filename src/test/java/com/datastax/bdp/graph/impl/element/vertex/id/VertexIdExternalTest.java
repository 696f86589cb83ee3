/*
 * Registers serializers for the two external vertex id classes with a Gryo Kryo mapper and checks
 * that each id survives a write and a read with the same class and an equal value. The standard id
 * carries a label and two numbers, and the general id carries a label, key names and their values.
 */
package com.datastax.bdp.graph.impl.element.vertex.id;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.apache.tinkerpop.gremlin.structure.io.gryo.GryoMapper;
import org.apache.tinkerpop.shaded.kryo.Kryo;
import org.apache.tinkerpop.shaded.kryo.io.Input;
import org.apache.tinkerpop.shaded.kryo.io.Output;
import org.junit.jupiter.api.Test;

class VertexIdExternalTest {

    @Test
    void externalIdsRoundTripThroughGryo() {
        Kryo kryo = GryoMapper.build()
                .addCustom(VertexIdExternalStandardImpl.class, new VertexIdExternalStandardImpl.Serializer())
                .addCustom(VertexIdExternalGeneralImpl.class, new VertexIdExternalGeneralImpl.Serializer())
                .create().createMapper();
        for (Object id : List.of(new VertexIdExternalStandardImpl("software", 1, 2L),
                new VertexIdExternalGeneralImpl("person", new String[]{"name", "age"}, new Object[]{"a", 3}))) {
            // With only a size given, Kryo's Output cannot grow past 256 bytes, so each serialized
            // id must fit in it.
            Output output = new Output(256);
            // writeClassAndObject records the class before the object, so readClassAndObject can
            // rebuild the right class without being told it.
            kryo.writeClassAndObject(output, id);
            Object read = kryo.readClassAndObject(new Input(output.toBytes()));
            assertEquals(id.getClass(), read.getClass());
            assertEquals(id, read);
        }
    }
}
