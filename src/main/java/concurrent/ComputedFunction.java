/*
 * No-argument Kotlin function whose implementers also report a flag through isComputed.
 */
package concurrent;

import kotlin.jvm.functions.Function0;

public interface ComputedFunction extends Function0 {
    Object invoke();

    boolean isComputed();
}
