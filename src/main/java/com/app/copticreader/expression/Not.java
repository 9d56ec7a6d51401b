/*
 * A unary node of the boolean expression tree that inverts its single operand and prints as
 * (!operand).
 */
package com.app.copticreader.expression;

final class Not implements Evaluable {

    private Evaluable operand;

    /**
     * A null operand is rejected here, so evaluate needs no check.
     */
    Not( Evaluable newIBoolean ) {
        if ( newIBoolean == null ) {
            throw new IllegalArgumentException( "newIBoolean is null" );
        }
        operand = newIBoolean;
    }

    public final boolean evaluate() {
        return !operand.evaluate();
    }

    public final String toString() {
        return new StringBuffer().append(
                "(" ).append( "!" ).append( operand ).append( ")" ).toString();
    }
}
