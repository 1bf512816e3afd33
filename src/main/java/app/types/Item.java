/*
 * Memberless marker interface that makes every Item an Element.
 */
package app.types;

public interface Item extends Element {
}
