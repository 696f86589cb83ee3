/*
 * Unchecked exception for graph errors; the cause-only constructor attaches a fixed generic
 * message instead of deriving one from the cause.
 */
package com.datastax.bdp.graph.api.exception;

public class DsegException extends RuntimeException {

  private static final long serialVersionUID = 4056436257763972423L;

  public DsegException(String msg) {
    super(msg);
  }

  public DsegException(String msg, Throwable cause) {
    super(msg, cause);
  }

  public DsegException(Throwable cause) {
    this("Exception in DSE Graph", cause);
  }

}
