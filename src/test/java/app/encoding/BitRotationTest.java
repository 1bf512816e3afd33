package app.encoding;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Right rotations carry every low bit round to the top. */
public class BitRotationTest {

    @Test
    public void rightRotationWrapsTheLowBits() {
        assertEquals((byte) 0x80, BitRotation.rotr((byte) 0x01, 1));
        assertEquals((byte) 0x61, BitRotation.rotr((byte) 0x16, 4));
        assertEquals(0x80000001, BitRotation.rotr(0x00000003, 1));
    }
}
