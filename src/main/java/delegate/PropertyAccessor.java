/*
 * Read-write property delegate shape: adds setValue to the getValue inherited from PropertyGetter.
 */
package delegate;

import kotlin.reflect.KProperty;

public interface PropertyAccessor extends PropertyGetter {
    Object getValue(Object thisRef, KProperty property);

    void setValue(Object thisRef, KProperty property, Object value);
}
