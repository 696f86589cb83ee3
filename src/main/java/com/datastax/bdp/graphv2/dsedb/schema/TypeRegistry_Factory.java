/*
 * Dagger factory that makes a new TypeRegistry on each get call, taking the keyspace from its
 * provider at that point rather than when the factory is created.
 */
package com.datastax.bdp.graphv2.dsedb.schema;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TypeRegistry_Factory implements Factory<TypeRegistry> {
  private final Provider<Keyspace> keyspaceProvider;

  public TypeRegistry_Factory(Provider<Keyspace> keyspaceProvider) {
    this.keyspaceProvider = keyspaceProvider;
  }

  @Override
  public TypeRegistry get() {
    return newInstance(keyspaceProvider.get());
  }

  public static TypeRegistry_Factory create(Provider<Keyspace> keyspaceProvider) {
    return new TypeRegistry_Factory(keyspaceProvider);
  }

  /**
   * Builds directly from a keyspace already in hand, skipping the provider.
   */
  public static TypeRegistry newInstance(Keyspace keyspace) {
    return new TypeRegistry(keyspace);
  }
}
