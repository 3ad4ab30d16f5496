/*
 * Checks Hasher.putDouble: the double's 64 bits are folded by XORing the high half into the low
 * half, and the result is added to 31.
 */
package hash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class HasherTest {

    @Test
    public void putDoubleFoldsBitsAndCombinesWith31() {
        long bits = Double.doubleToLongBits(2.5);
        assertEquals(31 + (int) (bits ^ (bits >>> 32)), new Hasher().putDouble(2.5).hashCode());
        // doubleToLongBits maps every NaN to one bit pattern, so differently encoded NaNs hash
        // alike, while 0.0 and -0.0 differ in the sign bit.
        assertEquals(new Hasher().putDouble(Double.NaN).hashCode(),
                new Hasher().putDouble(Double.longBitsToDouble(0x7ff8000000000001L)).hashCode());
        assertNotEquals(new Hasher().putDouble(0.0).hashCode(), new Hasher().putDouble(-0.0).hashCode());
    }
}
