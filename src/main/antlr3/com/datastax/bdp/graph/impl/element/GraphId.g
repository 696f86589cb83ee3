/*
 * The printed forms of element ids: vertex ids {~label=person, community_id=1, member_id=2} or
 * {~label=person, name="a""b", age=3}, and relation ids whose ~out_vertex and ~in_vertex values
 * are vertex ids. Values come back as strings ("" inside quotes is a quote); the id mappers convert
 * them through the id keys. Errors go to the IdErrorListener.
 */
grammar GraphId;

@header {
package com.datastax.bdp.graph.impl.element;

import java.util.LinkedHashMap;
import java.util.Map;
}

@lexer::header {
package com.datastax.bdp.graph.impl.element;
}

@members {
private IdErrorListener errorListener;

public void setErrorListener(IdErrorListener errorListener) { this.errorListener = errorListener; }

public IdErrorListener getErrorListener() { return errorListener; }

@Override
public void displayRecognitionError(String[] tokenNames, RecognitionException e) {
    errorListener.process(e, tokenNames, getErrorHeader(e), getErrorMessage(e, tokenNames), this);
}
}

@lexer::members {
private IdErrorListener errorListener;

public void setErrorListener(IdErrorListener errorListener) { this.errorListener = errorListener; }

@Override
public void displayRecognitionError(String[] tokenNames, RecognitionException e) {
    errorListener.process(e, tokenNames, getErrorHeader(e), getErrorMessage(e, tokenNames), this);
}
}

vertex_id returns [Map<String, Object> map]
    : m=vertex_map EOF { $map = $m.map; }
    ;

relation_id returns [Map<String, Object> map]
@init { $map = new LinkedHashMap<String, Object>(); }
    : '{' relation_entry[$map] (',' relation_entry[$map])* '}' EOF
    ;

relation_entry[Map<String, Object> map]
    : k=WORD '=' (v=value { $map.put($k.text, $v.value); } | m=vertex_map { $map.put($k.text, $m.map); })
    ;

vertex_map returns [Map<String, Object> map]
@init { $map = new LinkedHashMap<String, Object>(); }
    : '{' vertex_entry[$map] (',' vertex_entry[$map])* '}'
    ;

vertex_entry[Map<String, Object> map]
    : k=WORD '=' v=value { $map.put($k.text, $v.value); }
    ;

value returns [String value]
    : WORD { $value = $WORD.text; }
    | QUOTED { $value = $QUOTED.text.substring(1, $QUOTED.text.length() - 1).replace("\"\"", "\""); }
    ;

QUOTED : '"' (~'"' | '""')* '"' ;

WORD : ~(',' | '=' | '{' | '}' | '"' | ' ' | '\t' | '\r' | '\n')+ ;

WS : (' ' | '\t' | '\r' | '\n')+ { skip(); } ;
