/*
 * One-argument Kotlin function that takes a value and returns an Object.
 */
package concurrent;

import kotlin.jvm.functions.Function1;

public interface ValueFunction extends Function1 {
    Object invoke(Object value);
}
