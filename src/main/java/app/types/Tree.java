/*
 * Memberless marker that makes every Tree a Branch, which Leaf and Root build on.
 */
package app.types;

public interface Tree extends Branch {
}
