/*
 * An unchecked exception for malformed ID strings, so callers that catch IllegalArgumentException
 * also catch parse failures.
 */
package com.datastax.bdp.graph.impl.element;

import org.antlr.runtime.RecognitionException;

/**
 * Indicates an error when parsing an ID.
 */
public class IdSyntaxException extends IllegalArgumentException {

    public IdSyntaxException(String message) {
        super(message);
    }

    public IdSyntaxException(String message, RecognitionException cause) {
        super(message, cause);
    }

    /**
     * Wraps a parser failure; the message is whatever the superclass derives from the cause.
     */
    public IdSyntaxException(RecognitionException cause) {
        super(cause);
    }

}
