/*
 * One-argument Kotlin function mapping an input Object to an Object result.
 */
package concurrent;

import kotlin.jvm.functions.Function1;

public interface TransformFunction extends Function1 {
    Object invoke(Object input);
}
