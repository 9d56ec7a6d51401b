/*
 * The public entry point for boolean expressions; parse hands the string to ParsedExpression, and
 * the package-private constructor keeps subclasses inside this package.
 */
package com.app.copticreader.expression;

public abstract class Expression implements Evaluable {
    Expression() {
    }

    public static Expression parse( String string ) throws BoolParseException {
        return new ParsedExpression( string );
    }
}
