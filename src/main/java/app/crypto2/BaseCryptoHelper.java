/*
 * Declares an empty abstract base type with no fields or methods.
 */
package app.crypto2;

public abstract class BaseCryptoHelper {
}
