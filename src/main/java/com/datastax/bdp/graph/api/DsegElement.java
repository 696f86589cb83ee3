package com.datastax.bdp.graph.api;

import com.datastax.bdp.graph.api.id.ElementIdInternal;
import com.datastax.bdp.graph.api.model.PropertyKey;

import java.util.Map;

import org.apache.tinkerpop.gremlin.structure.Element;
import org.apache.tinkerpop.gremlin.structure.Graph;
import org.apache.tinkerpop.gremlin.structure.Property;

public interface DsegElement extends Element {

  /**
   * @see Element#graph()
   */
  @Override
  default Graph graph() { return tx(); }

  /**
   * @see Element#id()
   */
  @Override
  public Map<String, Object> id();

  @Override
  public int hashCode();

  @Override
  public void remove();

  @Override
  public <V> Property<V> property(String key, V value);

  public boolean isNew();

  public boolean isLoaded();

  public boolean isRemoved();

  /**
   * Return the instance behind the wrappers.
   */
  public DsegElement it();

  /**
   * Return the transaction (if any) associated with this element.
   */
  Graph tx();

  /**
   * Gets the assigned ID for this element.
   *
   * @return The ID value
   */
  ElementIdInternal assignedId();

  <V> V valueOrNull(final PropertyKey key);

  byte getLifeCycle();

  /**
   * Factories return the exception rather than throw it, so callers write "throw
   * Exceptions.elementRemoved(e)".
   */
  public class Exceptions {

      /**
       * Private so the holder is never instantiated.
       */
      private Exceptions() {}

      public static IllegalStateException elementRemoved(DsegElement element) {
          return new IllegalStateException("Element has been removed: " + element.toString());
      }

  }
}
