package com.datastax.bdp.graphv2.dsedb.schema;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * The hash is computed once at construction, and compareTo orders by name alone.
 */
@Value.Immutable(prehash = true)
public abstract class SearchColumn implements SchemaEntity, Comparable<SearchColumn> {

  public abstract String solrFieldClassName();

  public abstract List<CopyField> copyFields();

  public boolean isSolrStringField() {
    return isSolrStringField(solrFieldClassName());
  }

  public boolean isSolrTextField() {
    return isSolrTextField(solrFieldClassName());
  }

  /**
   * True only for a string field that also has a text copy field.
   */
  public boolean isBoth() {
    return isSolrStringField() && hasCopyTextField();
  }

  public boolean supportsTextPredicates() {
    return isSolrTextField() || hasCopyTextField();
  }

  private boolean hasCopyTextField() {
    return findFirstCopyTextField().isPresent();
  }

  public boolean supportsStringPredicates() {
    return isSolrStringField() || copyFields().stream().anyMatch(f -> isSolrStringField(f.typeName()));
  }

  private boolean isSolrTextField(String fieldClassName) {
    // The type is matched by class-name suffix, and a null class name is neither text nor string.
    return null != fieldClassName && fieldClassName.endsWith("TextField");
  }

  private boolean isSolrStringField(String fieldClassName) {
    return null != fieldClassName && fieldClassName.endsWith("StrField");
  }

  private Optional<CopyField> findFirstCopyTextField() {
    return copyFields().stream().filter(f -> isSolrTextField(f.typeName())).findFirst();
  }

  /**
   * Returns the Solr field to use in queries for free-text searches.
   *
   * <p>Returns the name of this column if the Solr field type is a text field, otherwise the name
   * of the first associated copy field of a text type, or the name of this column if there is none.
   */
  public String getSolrFieldNameForTextSearch() {
    // The column's own text type wins over any copy field, and only the first text copy field is
    // used.
    if (isSolrTextField()) {
      return name();
    }
    // no text field
    Optional<CopyField> copyTextField = findFirstCopyTextField();
    if (copyTextField.isPresent()) {
      return copyTextField.get().name();
    }
    // no copy text field, return name
    return name();
  }

  @Override
  public int compareTo(SearchColumn other) {
    return name().compareTo(other.name());
  }
}
