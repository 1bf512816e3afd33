package metadata;

import descriptors.Descriptor;

/**
 * <p>
 *  The type that has a Descriptor.
 * </p>
 */
public interface HasDescriptor {

    Descriptor getDescriptor();

}
