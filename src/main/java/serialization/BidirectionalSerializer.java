/*
 * Joins ValueSerializer and DescriptorDeserializer into one type that both encodes and decodes
 * values, with a single getDescriptor declaration serving both parents.
 */
package serialization;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public interface BidirectionalSerializer extends ValueSerializer, DescriptorDeserializer {
    SerialDescriptor getDescriptor();

    Object deserialize(Decoder decoder);

    void serialize(Encoder encoder, Object value);
}
