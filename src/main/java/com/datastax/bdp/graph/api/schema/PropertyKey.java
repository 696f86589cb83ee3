/*
 * Builds a property-key schema statement through a fluent chain in which each call returns an
 * object that offers only the calls allowed next. Every chain starts from one of PropertyKey's own
 * methods, which makes a fresh PropertyKey__Initial; that holder asks the factory for a single
 * PropertyKeyImpl, and every later state object forwards to that same impl through the shared
 * holder. Terminal calls (create, add, drop, describe, exists) mark the holder released whether
 * they succeed or throw, and a step that throws releases it too. After that, any call through the
 * same chain fails with IllegalStateException. Each toString lists the calls expected next.
 */
package com.datastax.bdp.graph.api.schema;

import com.datastax.bdp.graph.api.model.Schema;

/**
 * A full chain such as key.Point().withGeoBounds().multiple().ttl(60).ifNotExists().create() walks
 * through PropertyKey__1, PropertyKey__0, PropertyKey__4, PropertyKey__6 and PropertyKey__3, and
 * the final create() releases the shared holder.
 */
public class PropertyKey {
    /**
     * Asked for a new PropertyKeyImpl each time a PropertyKey__Initial is constructed, which means
     * once per chain.
     */
    private final Factory implFactory;

    /**
     * State reached by calling properties(...) directly on the initial state, before any type is
     * chosen; only add() or drop() can follow, and both end the chain.
     */
    public final class PropertyKey__2 {
        /**
         * The same holder is shared by every state object of one chain, so all of them keep
         * working until a terminal call releases it, and all of them refuse afterwards.
         */
        private final PropertyKey__Initial implHolder;

        private PropertyKey__2(PropertyKey__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private PropertyKey__Initial getImplHolder() {
            return implHolder;
        }

        /**
         * Goes through the holder so the released check runs on every call; once the chain has
         * ended, this throws IllegalStateException before the impl is reached.
         */
        private PropertyKeyImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        /**
         * Terminal step: the finally releases the holder even when the impl call throws, so a
         * failed drop cannot be retried on this chain and a new chain must be started.
         */
        public void drop() {
            try {
                getImpl().drop();
            } finally {
                releaseImpl();
            }
        }
        public void add() {
            try {
                getImpl().add();
            } finally {
                releaseImpl();
            }
        }
        /**
         * Describes the allowed calls rather than any impl state; this one always yields
         * "Expected: add() | drop()".
         */
        @Override
        public String toString() {
            String actions = "Expected: ";
            actions += "add() | drop()";
            return actions;
        }
    }
    /**
     * State after properties(...) following a type or cardinality; only ttl, ifNotExists or create
     * can follow, so properties cannot be given twice along this path.
     */
    public final class PropertyKey__5 {
        private final PropertyKey__Initial implHolder;

        private PropertyKey__5(PropertyKey__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private PropertyKey__Initial getImplHolder() {
            return implHolder;
        }

        private PropertyKeyImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        /**
         * error stays true unless the impl call returns normally, so the finally releases the
         * holder only when ttl throws; on success the holder stays live and the chain moves on to
         * PropertyKey__6.
         */
        public PropertyKey__6 ttl(int timeToLiveInSeconds) {
            boolean error = true;
            try {
                getImpl().ttl(timeToLiveInSeconds);
                error = false;
                // The new state wraps the same holder, so later calls reach the same impl that
                // just recorded the ttl.
                return new PropertyKey__6(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        /**
         * Ends the chain: the impl performs the creation, and the holder is released afterwards
         * even if that fails.
         */
        public void create() {
            try {
                getImpl().create();
            } finally {
                releaseImpl();
            }
        }
        /**
         * Moves to PropertyKey__3, where create() is the only remaining call.
         */
        public PropertyKey__3 ifNotExists() {
            boolean error = true;
            try {
                getImpl().ifNotExists();
                error = false;
                return new PropertyKey__3(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        @Override
        public String toString() {
            String actions = "Expected: ";
            actions += "create() | ifNotExists() | ttl(timeToLiveInSeconds)";
            return actions;
        }
    }
    /**
     * State after choosing a value type, or after setting bounds for a geometric type. single()
     * and multiple() both lead to PropertyKey__4, which offers neither, so cardinality can be set
     * at most once when moving forward from here.
     */
    public final class PropertyKey__0 {
        private final PropertyKey__Initial implHolder;

        private PropertyKey__0(PropertyKey__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private PropertyKey__Initial getImplHolder() {
            return implHolder;
        }

        private PropertyKeyImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        public PropertyKey__6 ttl(int timeToLiveInSeconds) {
            boolean error = true;
            try {
                getImpl().ttl(timeToLiveInSeconds);
                error = false;
                return new PropertyKey__6(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        /**
         * Same transition as single(); the two differ only in what the impl records.
         */
        public PropertyKey__4 multiple() {
            boolean error = true;
            try {
                getImpl().multiple();
                error = false;
                return new PropertyKey__4(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        /**
         * first is separate from the varargs so that at least one name is required at compile
         * time; both are passed to the impl as given, and the chain moves to PropertyKey__5.
         */
        public PropertyKey__5 properties(String first, String... properties) {
            boolean error = true;
            try {
                getImpl().properties(first, properties);
                error = false;
                return new PropertyKey__5(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public PropertyKey__4 single() {
            boolean error = true;
            try {
                getImpl().single();
                error = false;
                return new PropertyKey__4(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        /**
         * Allowed straight after the type, so cardinality, properties and ttl are all optional
         * before creation.
         */
        public void create() {
            try {
                getImpl().create();
            } finally {
                releaseImpl();
            }
        }
        /**
         * The failure path releases the holder; on success the chain can only finish with
         * create().
         */
        public PropertyKey__3 ifNotExists() {
            boolean error = true;
            try {
                getImpl().ifNotExists();
                error = false;
                return new PropertyKey__3(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        @Override
        public String toString() {
            String actions = "Expected: ";
            actions += "create() | ifNotExists() | multiple() | properties(first,properties) | single() | ttl(timeToLiveInSeconds)";
            return actions;
        }
    }
    /**
     * State after Point(), Polygon() or Linestring(); this state offers nothing but a bounds call,
     * so bounds must be given before the chain reaches cardinality or create.
     */
    public final class PropertyKey__1 {
        private final PropertyKey__Initial implHolder;

        private PropertyKey__1(PropertyKey__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private PropertyKey__Initial getImplHolder() {
            return implHolder;
        }

        private PropertyKeyImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        /**
         * Both bounds calls lead to PropertyKey__0, which rejoins the path used by the
         * non-geometric types.
         */
        public PropertyKey__0 withGeoBounds() {
            boolean error = true;
            try {
                getImpl().withGeoBounds();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        /**
         * The four coordinates go to the impl unchanged; no check of min against max is made here.
         */
        public PropertyKey__0 withBounds(double minX, double minY, double maxX, double maxY) {
            boolean error = true;
            try {
                getImpl().withBounds(minX, minY, maxX, maxY);
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        @Override
        public String toString() {
            String actions = "Expected: ";
            actions += "withBounds(minX,minY,maxX,maxY) | withGeoBounds()";
            return actions;
        }
    }
    /**
     * State after single() or multiple(); cardinality cannot be chosen again, but properties, ttl,
     * ifNotExists and create remain.
     */
    public final class PropertyKey__4 {
        private final PropertyKey__Initial implHolder;

        private PropertyKey__4(PropertyKey__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private PropertyKey__Initial getImplHolder() {
            return implHolder;
        }

        private PropertyKeyImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        /**
         * Skips properties: from here ttl leads to PropertyKey__6, which offers only ifNotExists
         * or create.
         */
        public PropertyKey__6 ttl(int timeToLiveInSeconds) {
            boolean error = true;
            try {
                getImpl().ttl(timeToLiveInSeconds);
                error = false;
                return new PropertyKey__6(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        /**
         * Same step as in PropertyKey__0, reached after cardinality instead of directly after the
         * type.
         */
        public PropertyKey__5 properties(String first, String... properties) {
            boolean error = true;
            try {
                getImpl().properties(first, properties);
                error = false;
                return new PropertyKey__5(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public void create() {
            try {
                getImpl().create();
            } finally {
                releaseImpl();
            }
        }
        public PropertyKey__3 ifNotExists() {
            boolean error = true;
            try {
                getImpl().ifNotExists();
                error = false;
                return new PropertyKey__3(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        @Override
        public String toString() {
            String actions = "Expected: ";
            actions += "create() | ifNotExists() | properties(first,properties) | ttl(timeToLiveInSeconds)";
            return actions;
        }
    }
    /**
     * State after ttl(...); properties and cardinality are no longer offered, only ifNotExists()
     * or create().
     */
    public final class PropertyKey__6 {
        private final PropertyKey__Initial implHolder;

        private PropertyKey__6(PropertyKey__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private PropertyKey__Initial getImplHolder() {
            return implHolder;
        }

        private PropertyKeyImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        public void create() {
            try {
                getImpl().create();
            } finally {
                releaseImpl();
            }
        }
        public PropertyKey__3 ifNotExists() {
            boolean error = true;
            try {
                getImpl().ifNotExists();
                error = false;
                return new PropertyKey__3(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        @Override
        public String toString() {
            String actions = "Expected: ";
            actions += "create() | ifNotExists()";
            return actions;
        }
    }
    /**
     * Last state of every building chain, reached only through ifNotExists(); create() is the sole
     * call left.
     */
    public final class PropertyKey__3 {
        private final PropertyKey__Initial implHolder;

        private PropertyKey__3(PropertyKey__Initial implHolder) {
            this.implHolder = implHolder;
        }

        private PropertyKey__Initial getImplHolder() {
            return implHolder;
        }

        private PropertyKeyImpl getImpl() {
            return implHolder.getImpl();
        }

        private void releaseImpl() {
            implHolder.releaseImpl();
        }

        /**
         * Releases the holder in all cases, so this state object and every earlier one of the
         * chain become unusable afterwards.
         */
        public void create() {
            try {
                getImpl().create();
            } finally {
                releaseImpl();
            }
        }
        @Override
        public String toString() {
            String actions = "Expected: ";
            actions += "create()";
            return actions;
        }
    }
    /**
     * Root state of a chain and also the holder that every later state shares; it is an inner
     * class so that its constructor can reach implFactory.
     */
    public final class PropertyKey__Initial {
        /**
         * Fixed for the life of the holder, so every step of a chain configures the same impl.
         */
        private final PropertyKeyImpl impl;
        /**
         * Starts false; releaseImpl sets it to true and nothing ever clears it, so a holder serves
         * exactly one statement.
         */
        private boolean released;

        private PropertyKey__Initial() {
            // The only place the factory is called, which is why each new PropertyKey__Initial
            // gets its own impl.
            this.impl = implFactory.create();
        }

        /**
         * Returns itself, so transition code here can pass the holder to the next state in the
         * same way the other states do.
         */
        private PropertyKey__Initial getImplHolder() {
            return this;
        }

        /**
         * Guard shared by every state: any call made after a terminal call or a failed step throws
         * here, before the impl is touched.
         */
        private PropertyKeyImpl getImpl() {
            if (released)
                throw new IllegalStateException("This DSL object cannot be reused");

            return impl;
        }

        /**
         * Only flips the flag; the impl itself is neither cleared nor closed here.
         */
        private void releaseImpl() {
            this.released = true;
        }

        /**
         * Like every scalar type below, this leads to PropertyKey__0; only Point, Polygon and
         * Linestring take the PropertyKey__1 path that requires bounds.
         */
        public PropertyKey__0 Varint() {
            boolean error = true;
            try {
                getImpl().Varint();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        /**
         * Terminal: the impl's description is returned, and the finally releases the holder after
         * the return value is computed.
         */
        public String describe() {
            try {
                return getImpl().describe();
            } finally {
                releaseImpl();
            }
        }
        public PropertyKey__0 Date() {
            boolean error = true;
            try {
                getImpl().Date();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public PropertyKey__0 Float() {
            boolean error = true;
            try {
                getImpl().Float();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public PropertyKey__0 Boolean() {
            boolean error = true;
            try {
                getImpl().Boolean();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        /**
         * Called before any type, this leads to PropertyKey__2 (add or drop); after a type, the
         * same call on the other states leads to PropertyKey__5 instead.
         */
        public PropertyKey__2 properties(String first, String... properties) {
            boolean error = true;
            try {
                getImpl().properties(first, properties);
                error = false;
                return new PropertyKey__2(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public PropertyKey__0 Uuid() {
            boolean error = true;
            try {
                getImpl().Uuid();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public PropertyKey__0 Int() {
            boolean error = true;
            try {
                getImpl().Int();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public PropertyKey__0 Time() {
            boolean error = true;
            try {
                getImpl().Time();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public PropertyKey__0 Double() {
            boolean error = true;
            try {
                getImpl().Double();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public PropertyKey__0 Timestamp() {
            boolean error = true;
            try {
                getImpl().Timestamp();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        /**
         * Geometric type: the next state demands bounds before cardinality or create are offered.
         */
        public PropertyKey__1 Polygon() {
            boolean error = true;
            try {
                getImpl().Polygon();
                error = false;
                return new PropertyKey__1(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public PropertyKey__0 Decimal() {
            boolean error = true;
            try {
                getImpl().Decimal();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public PropertyKey__1 Point() {
            boolean error = true;
            try {
                getImpl().Point();
                error = false;
                return new PropertyKey__1(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public PropertyKey__0 Text() {
            boolean error = true;
            try {
                getImpl().Text();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public PropertyKey__1 Linestring() {
            boolean error = true;
            try {
                getImpl().Linestring();
                error = false;
                return new PropertyKey__1(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public PropertyKey__0 Bigint() {
            boolean error = true;
            try {
                getImpl().Bigint();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        /**
         * Terminal drop of the key itself, as opposed to PropertyKey__2.drop(), which follows
         * properties(...).
         */
        public void drop() {
            try {
                getImpl().drop();
            } finally {
                releaseImpl();
            }
        }
        public PropertyKey__0 Inet() {
            boolean error = true;
            try {
                getImpl().Inet();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public PropertyKey__0 Blob() {
            boolean error = true;
            try {
                getImpl().Blob();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        /**
         * Terminal query: the holder is released whatever the answer, so checking existence and
         * then creating needs two separate chains.
         */
        public boolean exists() {
            try {
                return getImpl().exists();
            } finally {
                releaseImpl();
            }
        }
        public PropertyKey__0 Smallint() {
            boolean error = true;
            try {
                getImpl().Smallint();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        public PropertyKey__0 Duration() {
            boolean error = true;
            try {
                getImpl().Duration();
                error = false;
                return new PropertyKey__0(getImplHolder());
            } finally {
                if (error)
                    releaseImpl();
            }
        }
        /**
         * Lists every call the root state offers, in the same text as PropertyKey.toString().
         */
        @Override
        public String toString() {
            String actions = "Expected: ";
            actions += "Bigint() | Blob() | Boolean() | Date() | Decimal() | Double() | Duration() | Float() | Inet() | Int() | Linestring() | Point() | Polygon() | Smallint() | Text() | Time() | Timestamp() | Uuid() | Varint() | describe() | drop() | exists() | properties(first,properties)";
            return actions;
        }
    }

    /**
     * Lets a caller choose how impls are built; the factory is only used later, once per started
     * chain.
     */
    public PropertyKey(Factory implFactory) {
        this.implFactory = implFactory;
    }

    /**
     * Convenience form: every chain started from this object gets a PropertyKeyImpl built from
     * this schema and name.
     */
    public PropertyKey(final Schema schema, final String name) {
        this.implFactory = new SchemaNameFactory(schema, name);
    }

    /**
     * Holds the schema and name and passes both to a fresh PropertyKeyImpl on each create(), so
     * separate chains never share an impl.
     */
    private final class SchemaNameFactory implements Factory {
        private final Schema schema;
        private final String name;

        private SchemaNameFactory(Schema schema, String name) {
            this.schema = schema;
            this.name = name;
        }

        @Override
        public PropertyKeyImpl create() {
            return new PropertyKeyImpl(schema, name);
        }
    }

    /**
     * Single-method hook called from PropertyKey__Initial's constructor; the impl it returns
     * receives every call of that one chain.
     */
    public interface Factory {
        PropertyKeyImpl create();
    }

    /**
     * Each public entry point starts a new chain: it builds a fresh PropertyKey__Initial, and
     * therefore a new impl, and then makes the matching first call. For example,
     * key.Int().single().create() followed by key.exists() runs against two different impls.
     */
    public PropertyKey__0 Varint() {
        return new PropertyKey__Initial().Varint();
    }
    public String describe() {
        return new PropertyKey__Initial().describe();
    }
    public PropertyKey__0 Date() {
        return new PropertyKey__Initial().Date();
    }
    public PropertyKey__0 Float() {
        return new PropertyKey__Initial().Float();
    }
    public PropertyKey__0 Boolean() {
        return new PropertyKey__Initial().Boolean();
    }
    public PropertyKey__2 properties(String first, String... properties) {
        return new PropertyKey__Initial().properties(first,properties);
    }
    public PropertyKey__0 Uuid() {
        return new PropertyKey__Initial().Uuid();
    }
    public PropertyKey__0 Int() {
        return new PropertyKey__Initial().Int();
    }
    public PropertyKey__0 Time() {
        return new PropertyKey__Initial().Time();
    }
    public PropertyKey__0 Double() {
        return new PropertyKey__Initial().Double();
    }
    public PropertyKey__0 Timestamp() {
        return new PropertyKey__Initial().Timestamp();
    }
    public PropertyKey__1 Polygon() {
        return new PropertyKey__Initial().Polygon();
    }
    public PropertyKey__0 Decimal() {
        return new PropertyKey__Initial().Decimal();
    }
    public PropertyKey__1 Point() {
        return new PropertyKey__Initial().Point();
    }
    public PropertyKey__0 Text() {
        return new PropertyKey__Initial().Text();
    }
    public PropertyKey__1 Linestring() {
        return new PropertyKey__Initial().Linestring();
    }
    public PropertyKey__0 Bigint() {
        return new PropertyKey__Initial().Bigint();
    }
    /**
     * Builds and ends a chain in one call; the temporary holder is released by the drop and is
     * never reachable again.
     */
    public void drop() {
        new PropertyKey__Initial().drop();
    }
    public PropertyKey__0 Inet() {
        return new PropertyKey__Initial().Inet();
    }
    public PropertyKey__0 Blob() {
        return new PropertyKey__Initial().Blob();
    }
    /**
     * Uses its own short-lived chain, so the result says nothing about impls held by chains that
     * are still open.
     */
    public boolean exists() {
        return new PropertyKey__Initial().exists();
    }
    public PropertyKey__0 Smallint() {
        return new PropertyKey__Initial().Smallint();
    }
    public PropertyKey__0 Duration() {
        return new PropertyKey__Initial().Duration();
    }
    /**
     * Matches PropertyKey__Initial's list because every entry point forwards to the method of the
     * same name there.
     */
    @Override
    public String toString() {
        String actions = "Expected: ";
        actions += "Bigint() | Blob() | Boolean() | Date() | Decimal() | Double() | Duration() | Float() | Inet() | Int() | Linestring() | Point() | Polygon() | Smallint() | Text() | Time() | Timestamp() | Uuid() | Varint() | describe() | drop() | exists() | properties(first,properties)";
        return actions;
    }
}
