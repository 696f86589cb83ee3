/*
 * Collects lexer and parser errors during ID parsing and later raises one for the parsed input.
 */
package com.datastax.bdp.graph.impl.element;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.RecognitionException;

public interface IdErrorListener {

    void process(RecognitionException e, String[] tokenNames, String hdr, String msg, BaseRecognizer br);

    void throwFirstError(String originalInput);

}
