/*
 * Memberless marker: a Leaf is a Tree, and through it a Branch.
 */
package app.types;

public interface Leaf extends Tree {
}
