/*
 * Parses the text once in the constructor, by recursive descent, then evaluates or prints the
 * resulting tree. parseOr, parseAnd and parseUnary each call the next tighter level. All three
 * read through accept, which skips whitespace and advances the shared position past a matched
 * token.
 */
package com.app.copticreader.expression;

/**
 * Parses "true", "false", "!", "&&", "||" and parentheses into a tree of Constant, Not, And and Or,
 * with "!" binding tightest, then "&&", then "||".
 */
final class ParsedExpression extends Expression {

    private final String text;
    private int position;
    private final Evaluable root;

    ParsedExpression( String string ) throws BoolParseException {
        text = string;
        root = parseOr();
        // Leftover text is an error: for "true false" the parse stops at 5 and throws "unexpected
        // 'false' at 5 in 'true false'".
        skipSpaces();
        if ( position != text.length() ) {
            throw error( "unexpected '" + text.substring( position ) + "'" );
        }
    }

    public final boolean evaluate() {
        return root.evaluate();
    }

    public final String toString() {
        return root.toString();
    }

    private Evaluable parseOr() throws BoolParseException {
        Evaluable left = parseAnd();
        while ( accept( "||" ) ) {
            // The loop, rather than recursion, groups operators from the left, so "true || false
            // || true" becomes Or(Or(true, false), true).
            left = new Or( left, parseAnd() );
        }
        return left;
    }

    private Evaluable parseAnd() throws BoolParseException {
        Evaluable left = parseUnary();
        while ( accept( "&&" ) ) {
            left = new And( left, parseUnary() );
        }
        return left;
    }

    private Evaluable parseUnary() throws BoolParseException {
        if ( accept( "!" ) ) {
            // Recursing here allows stacked negations such as "!!true".
            return new Not( parseUnary() );
        }
        if ( accept( "(" ) ) {
            Evaluable inner = parseOr();
            if ( !accept( ")" ) ) {
                throw error( "missing ')'" );
            }
            return inner;
        }
        if ( accept( "true" ) ) {
            return new Constant( true );
        }
        if ( accept( "false" ) ) {
            return new Constant( false );
        }
        // Empty or blank text fails here, at the position after any spaces.
        throw error( "operand expected" );
    }

    private boolean accept( String token ) {
        skipSpaces();
        // There is no word-boundary check, so "trueish" accepts "true" and then fails on the
        // leftover "ish".
        if ( text.startsWith( token, position ) ) {
            position += token.length();
            return true;
        }
        return false;
    }

    private void skipSpaces() {
        while ( position < text.length() && Character.isWhitespace( text.charAt( position ) ) ) {
            position++;
        }
    }

    private BoolParseException error( String problem ) {
        return new BoolParseException( problem + " at " + position + " in '" + text + "'" );
    }
}
