/*
 * Declares a single computeIfAbsent pairing a key with a no-argument Kotlin function.
 */
package concurrent;

import kotlin.jvm.functions.Function0;

public interface ComputingMap {
    Object computeIfAbsent(Object key, Function0 computation);
}
