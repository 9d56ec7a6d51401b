/*
 * A binary node of a boolean expression tree that is true only when both children are.
 */
package com.app.copticreader.expression;

final class And implements Evaluable {

    private Evaluable left, right;

    /**
     * Null children are rejected here, so evaluate never meets a null operand.
     */
    And( Evaluable newIBoolean1, Evaluable newIBoolean2 ) {
        if ( newIBoolean1 == null ) {
            throw new IllegalArgumentException( "newIBoolean1 is null" );
        }
        left = newIBoolean1;
        if ( newIBoolean2 == null ) {
            throw new IllegalArgumentException( "newIBoolean2 is null" );
        }
        right = newIBoolean2;
    }

    public final boolean evaluate() {
        // && short-circuits, so right is not evaluated when left is false.
        return left.evaluate() && right.evaluate();
    }

    public final String toString() {
        // The output is fully parenthesized; for example, children true and false print as
        // (true&&false).
        return new StringBuffer().append( "(" ).append( left ).append( "&&" ).append( right ).append( ")" ).toString();
    }
}
