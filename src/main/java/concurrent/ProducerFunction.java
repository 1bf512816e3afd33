/*
 * No-argument Kotlin function that returns an Object from invoke.
 */
package concurrent;

import kotlin.jvm.functions.Function0;

public interface ProducerFunction extends Function0 {
    Object invoke();
}
