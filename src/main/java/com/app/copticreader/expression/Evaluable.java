/*
 * The common contract for expression tree nodes: evaluate returns the node's truth value.
 */
package com.app.copticreader.expression;

interface Evaluable {
    boolean evaluate();
}
