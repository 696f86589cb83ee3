/*
 * Buffers lexer and parser error messages in the order they arrive and throws an IdSyntaxException
 * that carries only the first one.
 */
package com.datastax.bdp.graph.impl.element;

import java.util.LinkedList;

import org.antlr.runtime.BaseRecognizer;
import org.antlr.runtime.RecognitionException;

public class IdErrorListenerImpl implements IdErrorListener {

    private final LinkedList<String> errorMsgs = new LinkedList<>();


    @Override
    public void process(RecognitionException e, String[] tokenNames, String hdr, String msg, BaseRecognizer br) {
        errorMsgs.add(hdr + ' ' + msg);
    }

    @Override
    public void throwFirstError(String originalInput) throws IdSyntaxException {
        // With no recorded errors the method returns normally; any later messages stay in the
        // list.
        if (!errorMsgs.isEmpty()) {
            throw new IdSyntaxException("Malformed ID string \"" + originalInput + "\": " + errorMsgs.getFirst());
        }
    }


}
