/*
 * Abstract holder of a static prepare method whose body performs no work.
 */
package app.cert;

public abstract class Preparer {

    static public void prepare() {
    }
}
