package com.datastax.bdp.graphv2.engine;

/** The graph engine a keyspace is stored with. */
public enum Engine {
    Classic,
    Core;

    /**
     * The engine whose name equals {@code name} ignoring case, as in a keyspace's graph_engine
     * option ("Core", "classic").
     *
     * @throws IllegalArgumentException for null or any other name
     */
    public static Engine valueOfCaseInsensitive(String name) {
        for (Engine engine : values()) {
            if (engine.name().equalsIgnoreCase(name)) {
                return engine;
            }
        }
        throw new IllegalArgumentException("Unknown graph engine: " + name);
    }
}
