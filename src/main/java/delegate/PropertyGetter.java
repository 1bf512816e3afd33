/*
 * Read-only property delegate shape: getValue receives the owning object and the Kotlin property.
 */
package delegate;

import kotlin.reflect.KProperty;

public interface PropertyGetter {
    Object getValue(Object thisRef, KProperty property);
}
