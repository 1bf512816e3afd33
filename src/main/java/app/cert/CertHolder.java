/*
 * Empty abstract class; being abstract, it cannot be instantiated directly.
 */
package app.cert;

public abstract class CertHolder {

}
