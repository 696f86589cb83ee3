/*
 * Converts graph element ids between their internal forms and the user-facing forms: maps, id
 * strings, lists and arrays. Static helpers build external vertex and relation maps, and they
 * parse id strings with a generated lexer and parser that share one error listener. Errors from
 * that pair surface only when throwFirstError is called after parsing. VertexIdMapper resolves a
 * vertex label and converts each id component through its id property key. RelationIdMapper reuses
 * a VertexIdMapper for the out- and in-vertex parts, and Combined picks between the two by the
 * shape of the input. Each instance's forCondition flag chooses between condition conversion and
 * plain conversion of id component values.
 */
package com.datastax.bdp.graph.impl.element;

import com.datastax.bdp.graph.api.DsegVertex;
import com.datastax.bdp.graph.api.id.ElementIdInternal;
import com.datastax.bdp.graph.api.model.IdPropertyKey;
import com.datastax.bdp.graph.impl.element.relation.DsegRelation;
import com.datastax.bdp.graph.impl.element.relation.id.external.EdgeIdInternalImpl;
import com.datastax.bdp.graph.impl.element.relation.id.external.PropertyIdInternalImpl;
import com.datastax.bdp.graph.impl.element.relation.id.external.RelationId;
import com.datastax.bdp.graph.impl.element.relation.id.local.LocalRelationId;
import com.datastax.bdp.graph.impl.element.vertex.id.VertexIdExternalGeneralImpl;
import com.datastax.bdp.graph.impl.element.vertex.id.VertexIdExternalStandardImpl;
import com.datastax.bdp.graph.impl.element.vertex.id.VertexIdInternal;
import com.datastax.bdp.graph.impl.element.vertex.id.VertexIdInternalStandardImpl;
import com.datastax.bdp.graph.impl.schema.IdPropertyKeyImpl;
import com.datastax.bdp.graph.impl.schema.SchemaIdImpl;
import com.datastax.bdp.graph.impl.schema.internal.EdgeLabelInternal;
import com.datastax.bdp.graph.impl.schema.internal.IdPropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.PropertyKeyInternal;
import com.datastax.bdp.graph.impl.schema.internal.RelationType;
import com.datastax.bdp.graph.impl.schema.internal.SchemaIdInternal;
import com.datastax.bdp.graph.impl.schema.internal.SchemaInternal;
import com.datastax.bdp.graph.impl.schema.internal.VertexLabelInternal;
import com.datastax.bdp.graph.impl.tinkerpop.ElementHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;

import javax.annotation.Nullable;

import org.antlr.runtime.ANTLRStringStream;
import org.antlr.runtime.CommonTokenStream;
import org.antlr.runtime.RecognitionException;
import org.antlr.runtime.TokenStream;
import org.apache.commons.lang3.StringUtils;
import org.apache.tinkerpop.gremlin.structure.Edge;
import org.apache.tinkerpop.gremlin.structure.Element;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.Vertex;
import org.apache.tinkerpop.gremlin.structure.VertexProperty;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import shade.com.google.common.base.Preconditions;
import shade.com.google.common.collect.Iterables;

public abstract class ElementIdMapper {

    /**
     * Resolves vertex labels, edge labels and property keys named in ids, and supplies the
     * converters for their values.
     */
    protected SchemaInternal schema;
    /**
     * When true, vertex id components go through convertCondition instead of convert.
     */
    private boolean forCondition;
    private static final Logger logger = LoggerFactory.getLogger(ElementIdMapper.class);

    protected ElementIdMapper(SchemaInternal schema, boolean forCondition) {
        this.schema = schema;
        this.forCondition = forCondition;
    }

    public boolean isForCondition() {
        return forCondition;
    }

    //
    // Translation from the internal ID to the external ID
    //

    /**
     * Convenience method to transform a vertex id object into the user-facing vertex id.
     */
    public static Map<String, Object> toId(SchemaInternal schema, VertexIdInternal vertexId) {
        // The label is found through the id's schema id, which supplies both its name and its id
        // property key names in the label's order.
        VertexLabelInternal vLabel = schema.vertexLabel(vertexId.getSchemaId());
        return toId(vertexId, vLabel.name(), Iterables.transform(vLabel.idPropertyKeys(), idProp -> idProp.name()));
    }

    /**
     * Transforms the internal id into the external vertex id for the show to the client
     */
    public static Map<String,Object> toId(VertexIdInternal vertexId, String vertexLabel, Iterable<String> idPropertyKeyNames) {
        Preconditions.checkArgument(StringUtils.isNotBlank(vertexLabel));
        Preconditions.checkArgument(!Iterables.isEmpty(idPropertyKeyNames));

        // Standard internal ids get the standard external form; every other internal id is exposed
        // through the general form keyed by id property names.
        if (vertexId instanceof VertexIdInternalStandardImpl) {
            return new VertexIdExternalStandardImpl(vertexLabel, (VertexIdInternalStandardImpl) vertexId);
        } else {
            return new VertexIdExternalGeneralImpl(vertexLabel, idPropertyKeyNames, vertexId);
        }
    }

    /**
     * Convenience method to transform the vertex id into a vertex id list where the first element
     * is the vertex label followed by the id components.
     */
    public static List<Object> toListId(VertexIdInternal vertexId, String vertexLabel) {
        Preconditions.checkArgument(vertexId!=null && StringUtils.isNotBlank(vertexLabel));
        // For example label "person" with sub ids [3, 42] gives ["person", 3, 42]; the capacity is
        // sized for the label plus every sub id.
        List<Object> idList = new ArrayList<>(1+vertexId.getSubIds().length);
        idList.add(vertexLabel);
        for (Object subId : vertexId.getSubIds()) idList.add(subId);
        return idList;
    }

    /**
     * Reserved keys of relation id maps; the tilde keeps them apart from ordinary property names.
     */
    public final static String OUT_KEY = "~out_vertex";
    public final static String IN_KEY = "~in_vertex";
    public final static String LOCALID_KEY = "~local_id";
    public final static String TYPE_KEY = "~label";

    //
    // Translation from the external ID to the internal ID
    //

    /**
     * Parses a vertex id string into a map of property keys.
     */
    public static Map<String,? extends Object> parseVertexMap(String vertexId) {
        GraphIdParser parser = getIdParser(vertexId);
        try {
            // Grammar errors are collected by the listener rather than thrown, so throwFirstError
            // must run before the result can be trusted.
            Map<String,Object> result = parser.vertex_id();
            parser.getErrorListener().throwFirstError(vertexId);
            return result;
        } catch (RecognitionException e) {
            // Recognition failures are wrapped so that every parse failure reaches callers as an
            // IllegalArgumentException.
            throw new IdSyntaxException(e);
        }
    }

    /**
     * Required keys of every parsed relation id; IN_KEY is left out because property ids have no
     * in-vertex.
     */
    private static final List<String> RELATION_MAP_KEYS = Arrays.asList(TYPE_KEY,OUT_KEY,LOCALID_KEY);

    public static Map<String,Object> toId(SchemaInternal schema, VertexIdInternal outVertex, RelationType relationType, LocalRelationId localId, @Nullable VertexIdInternal inVertex) {
        // The XOR requires an in-vertex for edges and none for properties; for example an edge
        // label with a null inVertex gives false ^ false and is rejected.
        Preconditions.checkArgument(relationType.category().isPropertyKey()^(inVertex!=null));

        Map<String,Object> outId = toId(schema,outVertex);
        Map<String,Object> inId = null==inVertex?null:toId(schema,inVertex);

        // The same map type serves edges and properties; for properties the in-vertex map is null.
        return new EdgeIdMap(relationType.name(),outId,inId,localId.asUUID());
    }

    public static GraphIdParser getIdParser(String s) {
        // One listener is shared by lexer and parser, so lexical and syntax errors land in one
        // list in the order they occur.
        IdErrorListener cb = new IdErrorListenerImpl();
        ANTLRStringStream charStream = new ANTLRStringStream(s);
        GraphIdLexer lexer = new GraphIdLexer(charStream);
        lexer.setErrorListener(cb);
        TokenStream tokenStream = new CommonTokenStream(lexer);
        GraphIdParser parser = new GraphIdParser(tokenStream);
        parser.setErrorListener(cb);
        return parser;
    }

    /**
     * A UUID is returned as is and a string is parsed; a missing key, an unparseable string or a
     * value of any other type gives null.
     */
    public static UUID getLocalRelationId(Map relationId) {
        Object uuid = relationId.get(LOCALID_KEY);
        if (uuid != null) {
            if (uuid instanceof UUID) {
                return (UUID) uuid;
            } else if (uuid instanceof String) {
                try {
                    return UUID.fromString((String) uuid);
                } catch (Throwable ignored) {
                }
            }
        }
        return null;
    }

    /**
     * Parses an edge / property id string into a map of property keys, throwing an
     * {@link IllegalArgumentException} in case the string can not be parsed.
     */
    public static Map<String,? extends Object> parseRelationMap(String relationId) {
        GraphIdParser parser = getIdParser(relationId);
        try {
            Map<String,Object> result = parser.relation_id();
            parser.getErrorListener().throwFirstError(relationId);
            // Key checking comes after syntax checking, so a well-formed string that lacks a
            // required key fails with a plain IllegalArgumentException.
            Preconditions.checkArgument(result.keySet().containsAll(RELATION_MAP_KEYS), "Invalid edge or property id: %s", relationId);
            return result;
        } catch (RecognitionException e) {
            throw new IdSyntaxException(e);
        }
    }

    public static void verifyArgsMustBeEitherIdorElement(Object...ids) {
        // An empty argument list is rejected; otherwise the arguments must be all Elements or all
        // non-Elements, so (vertex, "id") counts 1 of 2 and throws.
        Preconditions.checkArgument(ids.length>0);
        int numElements = 0;
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] instanceof Element) numElements++;
        }
        if (numElements>0 && numElements<ids.length) throw Graph.Exceptions.idArgsMustBeEitherIdOrElement();
    }

    public final Map<String,Object> convertMap(final Map<String,Object> input) {
        // Values are converted in a copy, so the caller's map is left unchanged; every value goes
        // through condition conversion of the property key named by its map key, whatever
        // forCondition holds.
        Map<String,Object> converted = new HashMap<>(input);
        converted.replaceAll((k,v) -> schema.propertyKey(k).convertCondition(v));
        return converted;
    }

    /**
     * Turns a vertex, a vertex id, an id string, a map, a list or an array into an internal vertex
     * id, returning null for anything it cannot interpret.
     */
    public static class VertexIdMapper extends ElementIdMapper implements Function<Object,VertexIdInternal> {

        public VertexIdMapper(SchemaInternal schema, boolean forCondition) {
            super(schema, forCondition);
        }

        @Override
        public VertexIdInternal apply(Object o) {
            return getVertexId(o);
        }

        private VertexIdInternal getVertexId(Object id) {
            if (null==id) return null;
            if (id instanceof DsegVertex) {
                return ((DsegVertex)id).assignedId();
            }
            // Other elements are replaced by their id, which is then handled like any raw id
            // below.
            if (id instanceof Element) id = ((Element)id).id();
            if (id instanceof VertexIdInternal) return (VertexIdInternal)id;

            try {
                Map<String,Object> map = null;
                List<Object> idArray = null;
                // A string goes through the vertex id grammar, while a given map is
                // schema-converted; both paths end in the map branch below.
                if (id instanceof String) map = (Map<String, Object>) parseVertexMap((String)id);
                if (id instanceof Map) map = convertMap((Map)id);

                // Lists and arrays must already be laid out as the label followed by the id
                // components.
                if (id instanceof List) {
                    idArray = (List)id;
                } else  if (id instanceof Object[]) {
                    idArray = Arrays.asList((Object[])id);
                } else if (map != null) {
                    String label = ElementHelper.getVertexLabel(map, null);
                    Preconditions.checkArgument(StringUtils.isNotBlank(label), "Invalid vertex id, does not contain label: %s", id);
                    VertexLabelInternal vlabel = schema.vertexLabel(label);
                    Preconditions.checkArgument(vlabel != null, "Unrecognized vertex label in vertex id: %s", label);
                    // The map is turned into the list layout: the resolved label first, then the
                    // values taken in the label's id key order.
                    idArray = new ArrayList<>(vlabel.idPropertyKeys().size() + 1);
                    idArray.add(vlabel);
                    for (IdPropertyKeyInternal idPropKey : vlabel.idPropertyKeys()) {
                        Object value = map.get(idPropKey.name());
                        Preconditions.checkArgument(value != null, "No value specified for id property key: %s", idPropKey);
                        idArray.add(value);
                    }
                }

                // At least a label and one component are needed before the label is resolved.
                Preconditions.checkArgument(idArray != null && idArray.size() > 1, "Unrecognized vertex id: %s", id);
                Object vLabelObj = idArray.get(0);
                VertexLabelInternal vlabel;
                // The first element may be a resolved label, a numeric schema id, a schema id
                // object, or anything else, which is looked up by its string value; for example
                // ["person", 1, 2] resolves by name and [7, ...] by schema id 7.
                if (vLabelObj instanceof VertexLabelInternal) vlabel = (VertexLabelInternal)vLabelObj;
                else if (vLabelObj instanceof Number) {
                    vlabel = schema.vertexLabel(new SchemaIdImpl(((Number) vLabelObj).intValue()));
                } else if (vLabelObj instanceof SchemaIdInternal) {
                    vlabel = schema.vertexLabel((SchemaIdInternal)vLabelObj);
                }
                else vlabel = schema.vertexLabel(String.valueOf(vLabelObj));
                Preconditions.checkArgument(vlabel != null, "Unrecognized vertex label in vertex id: %s", vLabelObj);

                final Set<? extends IdPropertyKey> idKeys = vlabel.idPropertyKeys();
                Object[] idComponents = new Object[idKeys.size()];
                // For example a label with two id keys given ["person", 1] has list size 2 instead
                // of 3 and is rejected.
                Preconditions.checkArgument(idArray.size() == idComponents.length + 1,
                        "Invalid number of id components; expected [%s] but given [%s] for vertex id: %s",
                        idComponents.length, idArray.size() - 1, id);

                // Components are matched to keys by the iteration order of the label's id key set,
                // so list positions must follow that order.
                final Iterator<? extends IdPropertyKey> pos = idKeys.iterator();
                for (int i = 0; i < idComponents.length; i++) {
                    IdPropertyKeyImpl idKey = (IdPropertyKeyImpl) pos.next();
                    Preconditions.checkArgument(idArray.get(i + 1) != null,
                            "Invalid id since idComponent for [%s] at position [%s] is null in vertex id: %s",
                            idKey, i, id);
                    idComponents[i] =  isForCondition()?idKey.convertCondition(idArray.get(i + 1)):idKey.convert(idArray.get(i + 1));
                }
                return VertexIdInternal.of(vlabel, idComponents);
            } catch (Throwable ex) {
                return null;
            }
        }
    }

    /**
     * Turns an edge, a vertex property, a relation id, an id string or a map into an internal edge
     * id or property id.
     */
    public static class RelationIdMapper extends ElementIdMapper implements Function<Object,RelationId> {

        /**
         * Built with the same schema and forCondition flag, so out- and in-vertex parts convert
         * the same way as a standalone vertex id.
         */
        private final VertexIdMapper vertexIdMapper;

        public RelationIdMapper(SchemaInternal schema, boolean forCondition) {
            super(schema, forCondition);
            vertexIdMapper = new VertexIdMapper(schema, forCondition);
        }

        @Override
        public RelationId apply(Object id) {

            if (null==id) return null;

            try {
                if (id instanceof DsegRelation) return ((DsegRelation)id).assignedId();
                if (id instanceof Element) id = ((Element)id).id();
                if (id instanceof RelationId) return (RelationId)id;

                Map<String, Object> map = null;
                if (id instanceof String) map = (Map<String, Object>) parseRelationMap((String) id);
                if (id instanceof Map) map = convertMap((Map)id);

                // Inputs other than strings and maps, such as numbers, leave the map null and are
                // rejected here.
                Preconditions.checkArgument(map != null, "Invalid edge or property id: %s", id);
                VertexIdInternal outVertex = vertexIdMapper.apply(map.get(OUT_KEY));
                // The vertex mapper returns null instead of throwing, so a bad out-vertex is
                // caught by this check.
                Preconditions.checkArgument(outVertex != null, "Missing or invalid out-vertex in id: %s", id);
                // The local id is converted by the schema's implicit local relation id key, so
                // UUIDs and other forms that key accepts are both handled.
                UUID localId = (UUID)schema.implicits().localRelationId().convert(map.get(LOCALID_KEY));

                // Only the presence of an in-vertex key tells edge ids from property ids.
                if (map.containsKey(IN_KEY)) {
                    //Edge
                    EdgeLabelInternal edgeLabel = schema.edgeLabel(String.valueOf(map.get(TYPE_KEY)));
                    Preconditions.checkArgument(edgeLabel != null, "Invalid edge label in id: %s", id);
                    VertexIdInternal inVertex = vertexIdMapper.apply(map.get(IN_KEY));
                    Preconditions.checkArgument(inVertex != null, "Missing or invalid in-vertex in id: %s", id);

                    return new EdgeIdInternalImpl(outVertex, edgeLabel, localId, inVertex);
                } else {
                    //Property

                    PropertyKeyInternal propertyKey = schema.propertyKey(String.valueOf(map.get(TYPE_KEY)));
                    Preconditions.checkArgument(propertyKey != null, "Invalid property key in id: %s", id);
                    return new PropertyIdInternalImpl(outVertex, propertyKey, localId);
                }
            } catch (IllegalArgumentException e) {
                // Only IllegalArgumentException, which includes IdSyntaxException and failed
                // preconditions, is logged and turned into null; any other exception propagates.
                logger.info("Object \"{}\" could not be interpreted as an ID", id, e);
                return null;
            }
        }
    }

    /**
     * Sends any id-like input to the vertex or the relation mapper, judged by its type and, for
     * maps and strings, by the keys or text it contains.
     */
    public static class Combined implements Function<Object, ElementIdInternal> {

        private final VertexIdMapper vertexMapper;
        private final RelationIdMapper relationMapper;

        public Combined(SchemaInternal schema, boolean forCondition) {
             vertexMapper = new VertexIdMapper(schema, forCondition);
             relationMapper = new RelationIdMapper(schema, forCondition);
        }

        @Override
        public ElementIdInternal apply(Object id) {
            if (null==id) return null;
            // Relation elements and relation ids go to the relation mapper before the general
            // checks below.
            if (id instanceof DsegRelation || id instanceof Edge
                    || id instanceof VertexProperty || id instanceof RelationId) {
                return relationMapper.apply(id);
            } else if (id instanceof VertexIdInternal || id instanceof Vertex) {
                return vertexMapper.apply(id);
            } else if (id.getClass().isArray() || id instanceof List) {
                return vertexMapper.apply(id);
            } else if (id instanceof Map) {
                // A map is a relation id only if it has an out-vertex key.
                if (((Map)id).containsKey(OUT_KEY)) return relationMapper.apply(id);
                else return vertexMapper.apply(id);
            } else {
                // Any other value becomes a string; it goes to the relation grammar only if the
                // text contains both the out-vertex and the local-id keys, so for example 42
                // becomes "42" and is parsed as a vertex id.
                String idString = String.valueOf(id);
                if (idString.contains(OUT_KEY) && idString.contains(LOCALID_KEY))
                    return relationMapper.apply(idString);
                else return vertexMapper.apply(idString);
            }
        }
    }
}
