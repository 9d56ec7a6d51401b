/*
 * A checked parse error that only this package constructs, carrying ParsedExpression's message.
 */
package com.app.copticreader.expression;

/**
 * A season expression that does not parse: an unknown token, a missing operand or an unclosed
 * parenthesis.
 */
public final class BoolParseException extends Exception {

    BoolParseException( String message ) {
        super( message );
    }
}
