/*
 * Memberless marker: a Root is a Tree, and through it a Branch.
 */
package app.types;

public interface Root extends Tree {
}
