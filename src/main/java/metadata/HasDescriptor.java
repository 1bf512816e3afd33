package metadata;

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;

/**
 * <p>
 *  The type that has a Descriptor.
 * </p>
 */
public interface HasDescriptor {

    DeclarationDescriptor getDescriptor();

}
