/*
 * A leaf of the boolean expression tree that holds a fixed value and prints as true or false.
 */
package com.app.copticreader.expression;

final class Constant implements Evaluable {
    private boolean value;

    Constant( boolean value ) {
        this.value = value;
    }

    public final boolean evaluate() {
        return value;
    }

    public final String toString() {
        return "" + value;
    }
}
