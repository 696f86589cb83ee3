/*
 * Builds vertex-label schema statements through a chain of stage objects, where each stage class
 * offers only the calls allowed next and forwards them to one shared VertexLabelImpl. Every chain
 * starts at one of the outer class's methods, which creates a fresh VertexLabel__Initial. That
 * holder asks the factory for a new impl, and every later stage keeps a reference back to the
 * holder. Calls that return a stage leave the holder usable. Calls returning void, String or
 * boolean end the chain by setting the holder's released flag, and after that any forwarding call
 * on that chain throws IllegalStateException. A forwarded call that throws also sets the flag, so
 * a failed chain cannot be resumed.
 */
package com.datastax.bdp.graph.api.schema;

// This code is auto-generated
public class VertexLabel {

    /**
     * Source of impls, called once per chain in VertexLabel__Initial's constructor. Two chains
     * started from the same VertexLabel therefore share state only if the factory itself hands
     * back a shared object.
     */
    private final Factory implFactory;

    /**
     * Lets callers supply their own way of building the impl. The result is stored without a
     * check, so a null impl would first show up as a NullPointerException at the first forwarded
     * call, which then also releases the holder.
     */
    public interface Factory {
        VertexLabelImpl create();
    }

    /**
     * Default factory used by the (schema, name) constructor. It keeps both values and builds a
     * new VertexLabelImpl from them on each create(), so repeated chains on one VertexLabel each
     * work against a separate impl for the same schema and name.
     */
    private final class SchemaFactory implements Factory {
        private final com.datastax.bdp.graph.api.model.Schema schema;
        private final String name;

        private SchemaFactory(com.datastax.bdp.graph.api.model.Schema schema, String name) {
            this.schema = schema;
            this.name = name;
        }

        @Override
        public VertexLabelImpl create() {
            return new VertexLabelImpl(schema, name);
        }
    }

    /**
     * The factory is not called here but at the start of each chain, so a factory that fails shows
     * up only when a DSL method is first used.
     */
    public VertexLabel(Factory implFactory) {
        this.implFactory = implFactory;
    }

    /**
     * Neither value is checked here; both reach VertexLabelImpl only when a chain begins.
     */
    public VertexLabel(com.datastax.bdp.graph.api.model.Schema schema, String name) {
        this.implFactory = new SchemaFactory(schema, name);
    }


    /**
     * Starting stage and owner of the chain's state. It holds the impl and the released flag, and
     * every later stage reaches both only through it, so a release here ends the whole chain no
     * matter which stage triggered it.
     */
    public final class VertexLabel__Initial {

        /**
         * Set once per holder and never replaced. All stages of this chain forward to this one
         * object, so settings from earlier calls build up on it.
         */
        private final VertexLabelImpl impl;
        /**
         * Starts false and is only ever set to true. No path clears it, so a released chain stays
         * unusable.
         */
        private boolean released;

        /**
         * Each construction draws a fresh impl from the factory. If the factory throws, no holder
         * exists and nothing needs releasing.
         */
        private VertexLabel__Initial() {
            this.impl = implFactory.create();
        }

        // all calls which can return the DSL object instance will not release the DSL object
        private VertexLabel__Initial getImplHolder() {
            return this;
        }

        /**
         * Single gate for every forwarded call. Because the flag is checked here, each stage and
         * each varargs helper that loops over by refuses work after release without needing its
         * own check.
         */
        private VertexLabelImpl getImpl() {
            if(released) {
                throw new IllegalStateException("This DSL object cannot be reused");
            }
            return impl;
        }

        /**
         * Setting the flag again is harmless. That happens when getImpl itself throws inside a
         * stage-returning method and its finally releases a holder that is already released.
         */
        private void releaseImpl() {
            this.released = true;
        }

        
    /**
     * Pattern shared by every stage-returning method: forward to the impl, and only if that
     * returns normally, wrap the same holder in the next stage. Example: if impl.properties
     * throws, error is still true, the finally releases the holder, and the exception propagates.
     * The chain therefore cannot be continued in an unknown state.
     */
    public VertexLabel__4 properties(String first, String... properties) {
      boolean error = true;
      try {
        this.getImpl().properties(first, properties);
        error = false;
        // The next stage is built only after the impl call succeeded, so no stage object is ever
        // handed out for a failed step.
        return new VertexLabel__4(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__5 ttl(int timeToLiveInSeconds) {
      boolean error = true;
      try {
        this.getImpl().ttl(timeToLiveInSeconds);
        error = false;
        return new VertexLabel__5(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * The no-argument form leads to the same stage as the form with keys; the impl decides what an
     * empty list means.
     */
    public VertexLabel__4 properties() {
      boolean error = true;
      try {
        this.getImpl().properties();
        error = false;
        return new VertexLabel__4(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * The separate first parameter forces at least one key, while the rest may be an empty array.
     * This opens the stage where clusteringKey becomes available.
     */
    public VertexLabel__3 partitionKey(String first, String... properties) {
      boolean error = true;
      try {
        this.getImpl().partitionKey(first, properties);
        error = false;
        return new VertexLabel__3(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * Moves to VertexLabel__2. There the kind of index is picked, or the chain ends with drop or
     * remove.
     */
    public VertexLabel__2 index(String name) {
      boolean error = true;
      try {
        this.getImpl().index(name);
        error = false;
        return new VertexLabel__2(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * Ending call. Unlike the stage-returning methods, it releases unconditionally after the impl
     * returns or throws, so the description is read once and the chain is closed either way.
     */
    public String describe() {
      try {
        return this.getImpl().describe();
      } finally {
        releaseImpl();
      }
    }

    /**
     * Releases in finally even when the impl's drop fails, so a failed drop cannot be retried on
     * this chain; a new chain must be started from the outer object.
     */
    public void drop() {
      try {
        this.getImpl().drop();
      } finally {
        releaseImpl();
      }
    }

    /**
     * Follows the same ending rule as describe. The boolean comes straight from the impl, and the
     * chain is already closed when the caller receives it.
     */
    public boolean exists() {
      try {
        return this.getImpl().exists();
      } finally {
        releaseImpl();
      }
    }

    /**
     * Narrows the chain to VertexLabel__1, whose only call is create(). The flag can therefore
     * only be followed by a create from here.
     */
    public VertexLabel__1 ifNotExists() {
      boolean error = true;
      try {
        this.getImpl().ifNotExists();
        error = false;
        return new VertexLabel__1(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * Ends the chain at once; no settings have been forwarded to the impl yet at this stage.
     */
    public void create() {
      try {
        this.getImpl().create();
      } finally {
        releaseImpl();
      }
    }

    /**
     * Leads to VertexLabel__0, where edge selections through bothE or a property list follow.
     */
    public VertexLabel__0 cache() {
      boolean error = true;
      try {
        this.getImpl().cache();
        error = false;
        return new VertexLabel__0(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    @Override
    public String toString() {
        // Diagnostic text naming the calls this stage accepts, in alphabetical order; for example
        // VertexLabel__5 gives "Expected: create() | ifNotExists()". It never touches the impl, so
        // it still works after release.
        String actions = "Expected: ";
        
            actions += "cache()";actions += " | ";actions += "create()";actions += " | ";actions += "describe()";actions += " | ";actions += "drop()";actions += " | ";actions += "exists()";actions += " | ";actions += "ifNotExists()";actions += " | ";actions += "index(name)";actions += " | ";actions += "partitionKey(first,properties)";actions += " | ";actions += "properties(first,properties)";actions += " | ";actions += "properties()";actions += " | ";actions += "ttl(timeToLiveInSeconds)";
        return actions;
    }
    }

    /**
     * Stage after cache(). Every call here advances to VertexLabel__6, whichever edge or property
     * variant was used.
     */
    public final class VertexLabel__0 {

        /**
         * Back-reference to the chain's owner. Stages keep no impl or flag of their own.
         */
        private final VertexLabel__Initial holder;

        private VertexLabel__0(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        /**
         * Delegating keeps the released check in one place, so a stage obtained earlier still
         * fails once the holder is released.
         */
        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        /**
         * Marks the shared holder rather than this stage, so every other stage of the same chain
         * is closed too.
         */
        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    public VertexLabel__6 properties(String first, String... properties) {
      boolean error = true;
      try {
        this.getImpl().properties(first, properties);
        error = false;
        return new VertexLabel__6(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__6 properties() {
      boolean error = true;
      try {
        this.getImpl().properties();
        error = false;
        return new VertexLabel__6(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * A call with exactly one String, such as bothE("knows"), binds to the single-label overload
     * below, because Java prefers a fixed-arity method over a varargs one. bothE() with no
     * arguments binds here with an empty array.
     */
    public VertexLabel__6 bothE(String... labels) {
      boolean error = true;
      try {
        this.getImpl().bothE(labels);
        error = false;
        return new VertexLabel__6(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__6 bothE(String label) {
      boolean error = true;
      try {
        this.getImpl().bothE(label);
        error = false;
        return new VertexLabel__6(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

        @Override
        public String toString() {
            String actions = "Expected: ";
            
            actions += "bothE(labels)";actions += " | ";actions += "bothE(label)";actions += " | ";actions += "properties(first,properties)";actions += " | ";actions += "properties()";
            return actions;
        }
    }

    /**
     * Reached by ifNotExists from several stages. create() is the only way forward, so the
     * condition can only be followed by a create.
     */
    public final class VertexLabel__1 {

        private final VertexLabel__Initial holder;

        private VertexLabel__1(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    /**
     * Like the other ending calls, this releases whether or not the impl's create succeeds.
     */
    public void create() {
      try {
        this.getImpl().create();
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
     * Index stage after index(name). Most calls pick how the index is built and lead to
     * VertexLabel__7, search() branches to VertexLabel__8, and drop or remove end the chain.
     */
    public final class VertexLabel__2 {

        private final VertexLabel__Initial holder;

        private VertexLabel__2(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    public VertexLabel__7 inE(String label) {
      boolean error = true;
      try {
        this.getImpl().inE(label);
        error = false;
        return new VertexLabel__7(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__7 secondary() {
      boolean error = true;
      try {
        this.getImpl().secondary();
        error = false;
        return new VertexLabel__7(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__7 bothE(String... labels) {
      boolean error = true;
      try {
        this.getImpl().bothE(labels);
        error = false;
        return new VertexLabel__7(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * Only search leads to VertexLabel__8, which accepts several keys and the property forms that
     * the other index kinds here do not.
     */
    public VertexLabel__8 search() {
      boolean error = true;
      try {
        this.getImpl().search();
        error = false;
        return new VertexLabel__8(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__7 bothE(String label) {
      boolean error = true;
      try {
        this.getImpl().bothE(label);
        error = false;
        return new VertexLabel__7(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__7 materialized() {
      boolean error = true;
      try {
        this.getImpl().materialized();
        error = false;
        return new VertexLabel__7(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public void drop() {
      try {
        this.getImpl().drop();
      } finally {
        releaseImpl();
      }
    }

    public VertexLabel__7 outE(String label) {
      boolean error = true;
      try {
        this.getImpl().outE(label);
        error = false;
        return new VertexLabel__7(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__7 property(String propertyKey) {
      boolean error = true;
      try {
        this.getImpl().property(propertyKey);
        error = false;
        return new VertexLabel__7(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * The impl's String is computed before the finally runs, so the caller still receives it even
     * though the chain is closed by the time it returns.
     */
    public String remove() {
      try {
        return this.getImpl().remove();
      } finally {
        releaseImpl();
      }
    }

        @Override
        public String toString() {
            String actions = "Expected: ";
            
            actions += "bothE(labels)";actions += " | ";actions += "bothE(label)";actions += " | ";actions += "drop()";actions += " | ";actions += "inE(label)";actions += " | ";actions += "materialized()";actions += " | ";actions += "outE(label)";actions += " | ";actions += "property(propertyKey)";actions += " | ";actions += "remove()";actions += " | ";actions += "search()";actions += " | ";actions += "secondary()";
            return actions;
        }
    }

    /**
     * Stage after partitionKey, where clusteringKey, properties, ttl, ifNotExists or create may
     * follow. properties skips clusteringKey by going to VertexLabel__10, which no longer offers
     * it.
     */
    public final class VertexLabel__3 {

        private final VertexLabel__Initial holder;

        private VertexLabel__3(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    public VertexLabel__10 properties(String first, String... properties) {
      boolean error = true;
      try {
        this.getImpl().properties(first, properties);
        error = false;
        return new VertexLabel__10(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * Leads to VertexLabel__9, which offers the same calls as this stage minus clusteringKey, so
     * all clustering keys must be given in this one call.
     */
    public VertexLabel__9 clusteringKey(String first, String... properties) {
      boolean error = true;
      try {
        this.getImpl().clusteringKey(first, properties);
        error = false;
        return new VertexLabel__9(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * ttl here, and in several other stages, leads to VertexLabel__5, which leaves only
     * ifNotExists or create.
     */
    public VertexLabel__5 ttl(int timeToLiveInSeconds) {
      boolean error = true;
      try {
        this.getImpl().ttl(timeToLiveInSeconds);
        error = false;
        return new VertexLabel__5(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__10 properties() {
      boolean error = true;
      try {
        this.getImpl().properties();
        error = false;
        return new VertexLabel__10(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__1 ifNotExists() {
      boolean error = true;
      try {
        this.getImpl().ifNotExists();
        error = false;
        return new VertexLabel__1(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public void create() {
      try {
        this.getImpl().create();
      } finally {
        releaseImpl();
      }
    }

        @Override
        public String toString() {
            String actions = "Expected: ";
            
            actions += "clusteringKey(first,properties)";actions += " | ";actions += "create()";actions += " | ";actions += "ifNotExists()";actions += " | ";actions += "properties(first,properties)";actions += " | ";actions += "properties()";actions += " | ";actions += "ttl(timeToLiveInSeconds)";
            return actions;
        }
    }

    /**
     * Stage after a property list given at the start. Besides the ttl, ifNotExists and create
     * paths, it offers add and drop, which end the chain.
     */
    public final class VertexLabel__4 {

        private final VertexLabel__Initial holder;

        private VertexLabel__4(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    public VertexLabel__5 ttl(int timeToLiveInSeconds) {
      boolean error = true;
      try {
        this.getImpl().ttl(timeToLiveInSeconds);
        error = false;
        return new VertexLabel__5(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * drop is offered after a property list from the start but not after partitionKey. Like the
     * other ending calls, it releases in finally.
     */
    public void drop() {
      try {
        this.getImpl().drop();
      } finally {
        releaseImpl();
      }
    }

    public VertexLabel__1 ifNotExists() {
      boolean error = true;
      try {
        this.getImpl().ifNotExists();
        error = false;
        return new VertexLabel__1(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * Ends the chain the same way create does and releases even on failure; the impl decides what
     * add changes in the schema.
     */
    public void add() {
      try {
        this.getImpl().add();
      } finally {
        releaseImpl();
      }
    }

    public void create() {
      try {
        this.getImpl().create();
      } finally {
        releaseImpl();
      }
    }

        @Override
        public String toString() {
            String actions = "Expected: ";
            
            actions += "add()";actions += " | ";actions += "create()";actions += " | ";actions += "drop()";actions += " | ";actions += "ifNotExists()";actions += " | ";actions += "ttl(timeToLiveInSeconds)";
            return actions;
        }
    }

    /**
     * Stage after ttl. Nothing else can be set, so the chain goes on only to ifNotExists or ends
     * with create.
     */
    public final class VertexLabel__5 {

        private final VertexLabel__Initial holder;

        private VertexLabel__5(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    public VertexLabel__1 ifNotExists() {
      boolean error = true;
      try {
        this.getImpl().ifNotExists();
        error = false;
        return new VertexLabel__1(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public void create() {
      try {
        this.getImpl().create();
      } finally {
        releaseImpl();
      }
    }

        @Override
        public String toString() {
            String actions = "Expected: ";
            
            actions += "create()";actions += " | ";actions += "ifNotExists()";
            return actions;
        }
    }

    /**
     * Reached from VertexLabel__0. ttl leads to VertexLabel__11, where add is the sole remaining
     * call, while drop and remove end the chain here.
     */
    public final class VertexLabel__6 {

        private final VertexLabel__Initial holder;

        private VertexLabel__6(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    /**
     * Returns VertexLabel__11 rather than VertexLabel__5, so this branch finishes with add, not
     * create.
     */
    public VertexLabel__11 ttl(int timeToLiveInSeconds) {
      boolean error = true;
      try {
        this.getImpl().ttl(timeToLiveInSeconds);
        error = false;
        return new VertexLabel__11(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public void drop() {
      try {
        this.getImpl().drop();
      } finally {
        releaseImpl();
      }
    }

    /**
     * Applies the same unconditional release as the other ending calls, after the String has been
     * obtained.
     */
    public String remove() {
      try {
        return this.getImpl().remove();
      } finally {
        releaseImpl();
      }
    }

        @Override
        public String toString() {
            String actions = "Expected: ";
            
            actions += "drop()";actions += " | ";actions += "remove()";actions += " | ";actions += "ttl(timeToLiveInSeconds)";
            return actions;
        }
    }

    /**
     * After a non-search index kind is chosen, exactly one key must be named with by; this stage
     * offers no other call.
     */
    public final class VertexLabel__7 {

        private final VertexLabel__Initial holder;

        private VertexLabel__7(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    /**
     * VertexLabel__12 offers no further by, so these index kinds take a single key in this chain.
     */
    public VertexLabel__12 by(String propertyKey) {
      boolean error = true;
      try {
        this.getImpl().by(propertyKey);
        error = false;
        return new VertexLabel__12(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

        @Override
        public String toString() {
            String actions = "Expected: ";
            
            actions += "by(propertyKey)";
            return actions;
        }
    }

    /**
     * Search-index stage. Keys may be given one at a time or all at once, or properties may be
     * chosen, which leads to VertexLabel__14 where only drop or remove remain.
     */
    public final class VertexLabel__8 {

        private final VertexLabel__Initial holder;

        private VertexLabel__8(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    public VertexLabel__14 properties(String first, String... properties) {
      boolean error = true;
      try {
        this.getImpl().properties(first, properties);
        error = false;
        return new VertexLabel__14(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__14 properties() {
      boolean error = true;
      try {
        this.getImpl().properties();
        error = false;
        return new VertexLabel__14(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * Moves to VertexLabel__13, where more keys or per-key options can follow.
     */
    public VertexLabel__13 by(String propertyKey) {
      boolean error = true;
      try {
        this.getImpl().by(propertyKey);
        error = false;
        return new VertexLabel__13(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * Shortcut for repeated single-key calls. Example: by("a", "b", "c") forwards impl.by("a"),
     * impl.by("b") and impl.by("c") in that order and returns the stage from the first call; the
     * stages made inside the loop are discarded because they share the same holder. A call with
     * one argument, by("a"), resolves to the single-key method instead.
     */
    @SafeVarargs
    public final VertexLabel__13 by(String propertyKey, String... propertyKeys) {
        VertexLabel__13 succ = by(propertyKey);
        // If any key fails, the holder is released and the exception propagates, while the keys
        // before it remain forwarded to the impl.
        for(String element : propertyKeys) {
            succ.by(element);
        }
        return succ;
    }

        @Override
        public String toString() {
            String actions = "Expected: ";
            
            actions += "by(propertyKey)";actions += " | ";actions += "properties(first,properties)";actions += " | ";actions += "properties()";
            return actions;
        }
    }

    /**
     * Stage after clusteringKey. It mirrors VertexLabel__3 without clusteringKey, so properties
     * still leads to VertexLabel__10.
     */
    public final class VertexLabel__9 {

        private final VertexLabel__Initial holder;

        private VertexLabel__9(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    public VertexLabel__10 properties(String first, String... properties) {
      boolean error = true;
      try {
        this.getImpl().properties(first, properties);
        error = false;
        return new VertexLabel__10(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__5 ttl(int timeToLiveInSeconds) {
      boolean error = true;
      try {
        this.getImpl().ttl(timeToLiveInSeconds);
        error = false;
        return new VertexLabel__5(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__10 properties() {
      boolean error = true;
      try {
        this.getImpl().properties();
        error = false;
        return new VertexLabel__10(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__1 ifNotExists() {
      boolean error = true;
      try {
        this.getImpl().ifNotExists();
        error = false;
        return new VertexLabel__1(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public void create() {
      try {
        this.getImpl().create();
      } finally {
        releaseImpl();
      }
    }

        @Override
        public String toString() {
            String actions = "Expected: ";
            
            actions += "create()";actions += " | ";actions += "ifNotExists()";actions += " | ";actions += "properties(first,properties)";actions += " | ";actions += "properties()";actions += " | ";actions += "ttl(timeToLiveInSeconds)";
            return actions;
        }
    }

    /**
     * Stage after the property list of a keyed label. Only ttl, ifNotExists or create remain, and
     * ttl narrows the choice further to VertexLabel__5.
     */
    public final class VertexLabel__10 {

        private final VertexLabel__Initial holder;

        private VertexLabel__10(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    public VertexLabel__5 ttl(int timeToLiveInSeconds) {
      boolean error = true;
      try {
        this.getImpl().ttl(timeToLiveInSeconds);
        error = false;
        return new VertexLabel__5(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__1 ifNotExists() {
      boolean error = true;
      try {
        this.getImpl().ifNotExists();
        error = false;
        return new VertexLabel__1(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * Ends the keyed-label path. After release, the stage objects collected along the way can no
     * longer forward anything.
     */
    public void create() {
      try {
        this.getImpl().create();
      } finally {
        releaseImpl();
      }
    }

        @Override
        public String toString() {
            String actions = "Expected: ";
            
            actions += "create()";actions += " | ";actions += "ifNotExists()";actions += " | ";actions += "ttl(timeToLiveInSeconds)";
            return actions;
        }
    }

    /**
     * Last stage of several index and ttl paths. add is its only call and ends the chain.
     */
    public final class VertexLabel__11 {

        private final VertexLabel__Initial holder;

        private VertexLabel__11(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    public void add() {
      try {
        this.getImpl().add();
      } finally {
        releaseImpl();
      }
    }

        @Override
        public String toString() {
            String actions = "Expected: ";
            
            actions += "add()";
            return actions;
        }
    }

    /**
     * Stage after the single key of a non-search index. ifNotExists leads to VertexLabel__11, so
     * add is the only ending either way.
     */
    public final class VertexLabel__12 {

        private final VertexLabel__Initial holder;

        private VertexLabel__12(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    /**
     * Adds the condition but keeps the chain on the add path, since VertexLabel__11 offers nothing
     * else.
     */
    public VertexLabel__11 ifNotExists() {
      boolean error = true;
      try {
        this.getImpl().ifNotExists();
        error = false;
        return new VertexLabel__11(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public void add() {
      try {
        this.getImpl().add();
      } finally {
        releaseImpl();
      }
    }

        @Override
        public String toString() {
            String actions = "Expected: ";
            
            actions += "add()";actions += " | ";actions += "ifNotExists()";
            return actions;
        }
    }

    /**
     * Search-index stage after at least one key. More keys loop back here, an indexing option
     * moves to VertexLabel__15, and ifNotExists or add finish the chain.
     */
    public final class VertexLabel__13 {

        private final VertexLabel__Initial holder;

        private VertexLabel__13(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    /**
     * asString and its three siblings all lead to VertexLabel__15, which offers no further option,
     * so at most one option can follow each by before another key is named.
     */
    public VertexLabel__15 asString() {
      boolean error = true;
      try {
        this.getImpl().asString();
        error = false;
        return new VertexLabel__15(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * Both numbers are forwarded unchecked; their meaning and valid range are up to the impl.
     */
    public VertexLabel__15 withError(double maxDistErr, double distErrPct) {
      boolean error = true;
      try {
        this.getImpl().withError(maxDistErr, distErrPct);
        error = false;
        return new VertexLabel__15(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public VertexLabel__15 asStringAndText() {
      boolean error = true;
      try {
        this.getImpl().asStringAndText();
        error = false;
        return new VertexLabel__15(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * Returns a new VertexLabel__13 over the same holder, so keys build up on the impl as the
     * chain grows.
     */
    public VertexLabel__13 by(String propertyKey) {
      boolean error = true;
      try {
        this.getImpl().by(propertyKey);
        error = false;
        return new VertexLabel__13(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * Expands the keys the same way as in VertexLabel__8: each extra key is forwarded in order
     * after the first, and the stage from the first call is returned.
     */
    @SafeVarargs
    public final VertexLabel__13 by(String propertyKey, String... propertyKeys) {
        VertexLabel__13 succ = by(propertyKey);
        for(String element : propertyKeys) {
            succ.by(element);
        }
        return succ;
    }

    /**
     * From here ifNotExists ends the option calls, because VertexLabel__11 offers only add.
     */
    public VertexLabel__11 ifNotExists() {
      boolean error = true;
      try {
        this.getImpl().ifNotExists();
        error = false;
        return new VertexLabel__11(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    public void add() {
      try {
        this.getImpl().add();
      } finally {
        releaseImpl();
      }
    }

    public VertexLabel__15 asText() {
      boolean error = true;
      try {
        this.getImpl().asText();
        error = false;
        return new VertexLabel__15(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

        @Override
        public String toString() {
            String actions = "Expected: ";
            
            actions += "add()";actions += " | ";actions += "asString()";actions += " | ";actions += "asStringAndText()";actions += " | ";actions += "asText()";actions += " | ";actions += "by(propertyKey)";actions += " | ";actions += "ifNotExists()";actions += " | ";actions += "withError(maxDistErr,distErrPct)";
            return actions;
        }
    }

    /**
     * Stage after properties on a search index. Only drop or remove remain, and both close the
     * chain.
     */
    public final class VertexLabel__14 {

        private final VertexLabel__Initial holder;

        private VertexLabel__14(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    public void drop() {
      try {
        this.getImpl().drop();
      } finally {
        releaseImpl();
      }
    }

    public String remove() {
      try {
        return this.getImpl().remove();
      } finally {
        releaseImpl();
      }
    }

        @Override
        public String toString() {
            String actions = "Expected: ";
            
            actions += "drop()";actions += " | ";actions += "remove()";
            return actions;
        }
    }

    /**
     * Stage after an option on a search key. Another key returns to VertexLabel__13, where a new
     * option may follow, or the chain moves on to ifNotExists or add.
     */
    public final class VertexLabel__15 {

        private final VertexLabel__Initial holder;

        private VertexLabel__15(VertexLabel__Initial holder) {
            this.holder = holder;
        }

        private VertexLabel__Initial getImplHolder() {
            return holder;
        }

        private VertexLabelImpl getImpl() {
            return holder.getImpl();
        }

        private void releaseImpl() {
            holder.releaseImpl();
        }

        
    public VertexLabel__13 by(String propertyKey) {
      boolean error = true;
      try {
        this.getImpl().by(propertyKey);
        error = false;
        return new VertexLabel__13(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * Same expansion again. The returned VertexLabel__13 lets the next option call be forwarded
     * after the last of these keys.
     */
    @SafeVarargs
    public final VertexLabel__13 by(String propertyKey, String... propertyKeys) {
        VertexLabel__13 succ = by(propertyKey);
        for(String element : propertyKeys) {
            succ.by(element);
        }
        return succ;
    }

    public VertexLabel__11 ifNotExists() {
      boolean error = true;
      try {
        this.getImpl().ifNotExists();
        error = false;
        return new VertexLabel__11(getImplHolder());
      } finally {
        if (error) {
          releaseImpl();
        }
      }
    }

    /**
     * Ending call, with the same release in finally as the other add methods.
     */
    public void add() {
      try {
        this.getImpl().add();
      } finally {
        releaseImpl();
      }
    }

        @Override
        public String toString() {
            String actions = "Expected: ";
            
            actions += "add()";actions += " | ";actions += "by(propertyKey)";actions += " | ";actions += "ifNotExists()";
            return actions;
        }
    }

    /**
     * Each outer entry method builds a new VertexLabel__Initial, and so a new impl, then delegates
     * to it. A VertexLabel can therefore start any number of independent chains, and a released
     * chain does not affect later ones.
     */
    public VertexLabel__4 properties(String first, String... properties) {
      return new VertexLabel__Initial().properties(first, properties);
    }

    public VertexLabel__5 ttl(int timeToLiveInSeconds) {
      return new VertexLabel__Initial().ttl(timeToLiveInSeconds);
    }

    public VertexLabel__4 properties() {
      return new VertexLabel__Initial().properties();
    }

    public VertexLabel__3 partitionKey(String first, String... properties) {
      return new VertexLabel__Initial().partitionKey(first, properties);
    }

    public VertexLabel__2 index(String name) {
      return new VertexLabel__Initial().index(name);
    }

    /**
     * Opens and closes a chain in one step: the fresh holder is released as soon as the
     * description returns or the impl throws.
     */
    public String describe() {
      return new VertexLabel__Initial().describe();
    }

    /**
     * Also a single-call chain. Any exception from the impl propagates after the throwaway holder
     * has been released.
     */
    public void drop() {
      new VertexLabel__Initial().drop();
    }

    public boolean exists() {
      return new VertexLabel__Initial().exists();
    }

    public VertexLabel__1 ifNotExists() {
      return new VertexLabel__Initial().ifNotExists();
    }

    public void create() {
      new VertexLabel__Initial().create();
    }

    public VertexLabel__0 cache() {
      return new VertexLabel__Initial().cache();
    }

    /**
     * Lists the same calls as VertexLabel__Initial.toString, because the outer methods mirror the
     * initial stage one for one.
     */
    @Override
    public String toString() {
      String actions = "Expected: ";
      
      actions += "cache()";actions += " | ";actions += "create()";actions += " | ";actions += "describe()";actions += " | ";actions += "drop()";actions += " | ";actions += "exists()";actions += " | ";actions += "ifNotExists()";actions += " | ";actions += "index(name)";actions += " | ";actions += "partitionKey(first,properties)";actions += " | ";actions += "properties(first,properties)";actions += " | ";actions += "properties()";actions += " | ";actions += "ttl(timeToLiveInSeconds)";
      return actions;
    }
}
// This code is auto-generated
