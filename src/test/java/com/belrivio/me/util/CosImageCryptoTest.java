/*
 * Round-trips bytes through CosImageCrypto. Sealing must add the magic header and hide the plain
 * text, and decryptIfNeeded must give back equal bytes.
 */
package com.belrivio.me.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CosImageCryptoTest {

    @Test
    public void encryptedBytesComeBackAndPlainBytesPassThrough() {
        byte[] plain = "a photo's bytes, long enough to carry a tag".getBytes(StandardCharsets.UTF_8);

        byte[] sealed = CosImageCrypto.encryptIfEnabled(plain);

        assertTrue(CosImageCrypto.hasMagicHeader(sealed));
        // ISO-8859-1 maps each byte to exactly one char, so searching the decoded string for
        // "photo" shows whether any plain text survived sealing.
        assertFalse(new String(sealed, StandardCharsets.ISO_8859_1).contains("photo"));
        assertArrayEquals(plain, CosImageCrypto.decryptIfNeeded(sealed));
        // Objects stored before encryption have no header and load unchanged.
        assertSame(plain, CosImageCrypto.decryptIfNeeded(plain));
    }
}
