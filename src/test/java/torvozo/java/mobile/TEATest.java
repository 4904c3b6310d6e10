/*
 * Checks that TEA gives back what it encrypted for lengths 0 to 40 while another key does not, and
 * that null keys or keys under 16 bytes are refused.
 */
package torvozo.java.mobile;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Random;

import org.junit.Test;

public class TEATest {

    /**
     * 20 bytes, above the 16-byte minimum that the second test checks.
     */
    static final byte[] KEY = "61899exposureJ2MESDK".getBytes();

    @Test
    public void decryptGivesBackWhatEncryptWasGivenForEveryLength() {
        TEA tea = new TEA(KEY);
        // A fixed seed keeps the plaintexts the same on every run.
        Random random = new Random(7);
        for (int length = 1; length <= 40; length++) {
            byte[] plain = new byte[length];
            random.nextBytes(plain);
            byte[] secret = tea.encrypt(plain);
            // 4 extra bytes plus the input padded to whole 8-byte blocks: length 9 gives 4 + 8 * 2
            // = 20.
            assertEquals(4 + 8 * ((length + 7) / 8), secret.length);
            assertFalse(Arrays.equals(plain, Arrays.copyOfRange(secret, 4, 4 + length)));
            assertArrayEquals(plain, tea.decrypt(secret));
            assertFalse(Arrays.equals(plain, new TEA("another key, 16+".getBytes()).decrypt(secret)));
        }
        assertEquals(0, tea.decrypt(tea.encrypt(new byte[0])).length);
    }

    @Test
    public void keysShorterThanSixteenBytesOrNullAreRefused() {
        // A 16-byte key is the shortest accepted, as the line after the loop shows.
        for (byte[] key : new byte[][] {null, new byte[15]}) {
            try {
                new TEA(key);
                fail("key accepted");
            } catch (RuntimeException refused) {
                assertTrue(refused.getMessage().startsWith("Invalid key"));
            }
        }
        new TEA(new byte[16]);
    }
}
