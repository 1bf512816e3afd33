/*
 * Declares an empty abstract class with no fields or methods.
 */
package app.cert;

public abstract class CertBase {
}
