/*
 * Decoding side of a serializer: a descriptor plus deserialize, which reads an Object from a
 * Decoder.
 */
package serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;

public interface DescriptorDeserializer {

    SerialDescriptor getDescriptor();
    Object deserialize(Decoder decoder);

}
