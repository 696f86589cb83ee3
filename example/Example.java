/*
 * Walks through the library in one main method. It builds a schema with the property-key and
 * vertex-label statements and prints their describe() text. It turns vertex ids given as a string
 * and as a list into internal ids, and round-trips an edge id through its printed form. It
 * converts text to an age value. Last, it builds driver metadata for one keyspace and reads it
 * back through ExternalDataStore. Property keys come first because the label steps look keys up by
 * name as they run.
 */
import com.datastax.bdp.graph.api.schema.PropertyKey;
import com.datastax.bdp.graph.api.schema.VertexLabel;
import com.datastax.bdp.graph.impl.element.ElementIdMapper;
import com.datastax.bdp.graph.impl.element.relation.id.external.EdgeIdInternalImpl;
import com.datastax.bdp.graph.impl.element.relation.id.external.RelationId;
import com.datastax.bdp.graph.impl.element.value.ValueHandler;
import com.datastax.bdp.graph.impl.element.vertex.id.VertexIdInternal;
import com.datastax.bdp.graph.impl.schema.SchemaImpl;
import com.datastax.bdp.graph.impl.schema.internal.EdgeLabelInternal;
import com.datastax.bdp.graphv2.cluster.StandInSessionBuilder;
import com.datastax.bdp.graphv2.dsedb.ExternalDataStore;
import com.datastax.bdp.graphv2.dsedb.schema.Keyspace;
import com.datastax.bdp.graphv2.dsedb.schema.Table;
import com.datastax.dse.driver.internal.core.metadata.schema.DefaultDseKeyspaceMetadata;
import com.datastax.dse.driver.internal.core.metadata.schema.DefaultDseTableMetadata;
import com.datastax.dse.driver.internal.core.metadata.schema.DefaultDseVertexMetadata;
import com.datastax.oss.driver.api.core.CqlIdentifier;
import com.datastax.oss.driver.api.core.metadata.schema.ColumnMetadata;
import com.datastax.oss.driver.api.core.type.DataTypes;
import com.datastax.oss.driver.internal.core.metadata.schema.DefaultColumnMetadata;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * One short tour of the library: a schema through the DSL, ids, a value conversion, and the schema
 * of a cluster read through ExternalDataStore (on the stand-in cluster from stubs/).
 * Run it with the command in the README.
 */
public class Example {
    public static void main(String[] args) throws Exception {
        SchemaImpl schema = new SchemaImpl();
        new PropertyKey(schema, "name").Text().create();
        new PropertyKey(schema, "age").Int().create();
        new PropertyKey(schema, "home").Point().withGeoBounds().create();
        new VertexLabel(schema, "software").properties("name").create();
        new VertexLabel(schema, "person").partitionKey("name").clusteringKey("age").properties("home").create();
        // A second chain on the same label name acts on the label created above: it adds a search
        // index byHome keyed by home with the withError option.
        new VertexLabel(schema, "person").index("byHome").search().by("home").withError(0.01, 0.025).add();
        // The cast gives the engine-side edge label that the edge-id calls below take.
        EdgeLabelInternal created = (EdgeLabelInternal) schema.addEdgeLabel("created");
        System.out.println(new VertexLabel(schema, "software").describe());
        System.out.println(new VertexLabel(schema, "person").describe());

        ElementIdMapper.VertexIdMapper vertices = new ElementIdMapper.VertexIdMapper(schema, false);
        // The string form names the label with ~label and gives name and age, the partition and
        // clustering keys given to person above.
        VertexIdInternal marko = vertices.apply("{~label=person, name=\"marko\", age=29}");
        VertexIdInternal lop = vertices.apply(List.of("software", 1, 42L));
        System.out.println("vertex id string -> sub ids " + Arrays.toString(marko.getSubIds()) + " -> " + ElementIdMapper.toId(schema, marko));
        UUID localId = UUID.randomUUID();
        // The supplier returns the fixed localId, so the id built here and the EdgeIdInternalImpl
        // below share a local id; a fresh UUID there would make the comparison false.
        Map<String, Object> edgeId = ElementIdMapper.toId(schema, marko, created, () -> localId, lop);
        // The map is printed with toString and parsed back, so the comparison below checks that an
        // edge id's printed form reads back as the same internal id.
        RelationId edge = new ElementIdMapper.RelationIdMapper(schema, false).apply(edgeId.toString());
        System.out.println("edge id " + edgeId + " -> internal id, the same as the edge's: "
                + edge.equals(new EdgeIdInternalImpl(marko, created, localId, lop)));

        // Converts the text "29" through the value handling of the age key, which was created as
        // an Int key.
        Object age = ValueHandler.convertValue(schema.propertyKey("age"), "29");
        System.out.println("\"29\" as age: " + age + " (" + age.getClass().getSimpleName() + ")");

        CqlIdentifier ks = CqlIdentifier.fromInternal("social"), person = CqlIdentifier.fromInternal("person");
        ColumnMetadata id = new DefaultColumnMetadata(ks, person, CqlIdentifier.fromInternal("id"), DataTypes.INT, false);
        ColumnMetadata name = new DefaultColumnMetadata(ks, person, CqlIdentifier.fromInternal("name"), DataTypes.TEXT, false);
        // Table person in keyspace social: id is its only partition key column, there are no
        // clustering columns, the columns are id and name, and the vertex metadata ties the table
        // to vertex label person.
        DefaultDseTableMetadata table = new DefaultDseTableMetadata(ks, person, UUID.randomUUID(), false, false, List.of(id),
                Map.of(), Map.of(id.getName(), id, name.getName(), name), Map.of(), Map.of(),
                new DefaultDseVertexMetadata(person), null);
        // Keyspace metadata for social with graph engine Core, SimpleStrategy replication with
        // factor 1, and person as its only table.
        DefaultDseKeyspaceMetadata social = new DefaultDseKeyspaceMetadata(ks, true, false, "Core",
                Map.of("class", "SimpleStrategy", "replication_factor", "1"), Map.of(), Map.of(person, table),
                Map.of(), Map.of(), Map.of());
        // try-with-resources closes the store when the loops finish or throw.
        try (ExternalDataStore store = new ExternalDataStore(new StandInSessionBuilder(social))) {
            for (Keyspace keyspace : store.schema().keyspaces()) {
                System.out.println("keyspace " + keyspace.name() + " engine " + keyspace.engine().orElse(null));
                for (Table t : keyspace.tables()) {
                    // A table without vertex metadata prints - in place of a label name.
                    System.out.println("  table " + t.name() + " vertex label " + t.vertexLabel().map(v -> v.name()).orElse("-"));
                    t.columns().forEach(c -> System.out.println("    " + c.name() + " " + c.type().cqlDefinition() + " " + c.kind()));
                }
            }
        }
    }
}
