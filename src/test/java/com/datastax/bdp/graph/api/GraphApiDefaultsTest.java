/*
 * Tests default methods of graph API interfaces by running them on dynamic proxies. implement
 * answers equals and hashCode by identity, runs each default method itself, and passes every
 * abstract call to a supplied function. edge builds an edge whose abstract methods report a loop
 * when both ends are the same vertex, report OUT as its direction, and return the out or in vertex
 * by the Direction argument. The tests check withDirection, direction, vertices and equality on a
 * loop and on a plain edge, and the argument each addVertex form hands to the abstract method.
 */
package com.datastax.bdp.graph.api;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

import org.apache.tinkerpop.gremlin.structure.Direction;
import org.apache.tinkerpop.gremlin.structure.T;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.junit.jupiter.api.Test;

import shade.com.google.common.collect.ImmutableSetMultimap;

/**
 * The engines behind these interfaces are the library's callers; the tests stand in for them with
 * proxies that answer the abstract methods and run the interfaces' own default methods.
 */
class GraphApiDefaultsTest {

    @SuppressWarnings("unchecked")
    private static <I> I implement(Class<I> type, BiFunction<Method, Object[], Object> answer) {
        return (I) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            // Object's equals and hashCode reach this handler too; answering them by identity
            // keeps comparisons meaningful, since the answer functions return null or unrelated
            // values.
            if (method.getName().equals("equals")) return proxy == args[0];
            if (method.getName().equals("hashCode")) return System.identityHashCode(proxy);
            return method.isDefault() ? InvocationHandler.invokeDefault(proxy, method, args) : answer.apply(method, args);
        });
    }

    private static DsegEdge edge(DsegVertex out, DsegVertex in) {
        // Every other abstract call is taken as a vertex lookup: an OUT argument gives out, and
        // any other gives in.
        return implement(DsegEdge.class, (method, args) -> method.getName().equals("isLoop") ? out == in
                : method.getName().equals("direction") ? Direction.OUT : args[0] == Direction.OUT ? out : in);
    }

    @Test
    void edgeDirectionsAndLoops() {
        DsegVertex v = implement(DsegVertex.class, (method, args) -> null);
        DsegVertex w = implement(DsegVertex.class, (method, args) -> null);
        DsegEdge loop = edge(v, v);

        // withDirection(IN) is accepted on a loop: the wrapper then reports IN for v, and its out
        // vertex is still v.
        DsegEdge incoming = loop.withDirection(Direction.IN);
        assertEquals(Direction.IN, incoming.direction(v));
        assertSame(v, incoming.outVertex());
        // The wrapper compares and hashes as the edge it wraps.
        assertTrue(incoming.equals(loop) && incoming.hashCode() == loop.hashCode());
        // BOTH on a loop yields v twice, once for each end.
        Iterator<Vertex> both = incoming.vertices(Direction.BOTH);
        assertSame(v, both.next());
        assertSame(v, both.next());

        DsegEdge edge = edge(v, w);
        // On an edge between different vertices withDirection throws IllegalStateException, and
        // vertices(BOTH) gives the out vertex and then the in vertex.
        assertThrows(IllegalStateException.class, () -> edge.withDirection(Direction.IN));
        Iterator<Vertex> ends = edge.vertices(Direction.BOTH);
        assertSame(v, ends.next());
        assertSame(w, ends.next());
    }

    @Test
    void addVertexFormsReachTheEngine() {
        List<Object> added = new ArrayList<>();
        DsegVertex vertex = implement(DsegVertex.class, (method, args) -> null);
        DsegBaseGraph graph = implement(DsegBaseGraph.class, (method, args) -> {
            added.add(args[0]);
            return vertex;
        });

        assertSame(vertex, graph.addVertex(Map.of("name", "marko")));
        // The map form reaches the engine as an ImmutableSetMultimap, and the label form as the
        // key-value array T.label, "person".
        assertEquals(ImmutableSetMultimap.of("name", "marko"), added.get(0));
        assertSame(vertex, graph.addVertex("person"));
        assertArrayEquals(new Object[] {T.label, "person"}, (Object[]) added.get(1));
    }
}
