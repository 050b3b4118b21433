/*
 * Pins the app's DesCipher and SaltedHash to fixed inputs and outputs. These are the same formats
 * that the stub server's encryptUrl, decryptUrl and verifySign use.
 */
package com.ralritia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The DES layer and the salted signature that every signed request carries. */
@RunWith(RobolectricTestRunner.class)
public class SignedRequestCryptoTest {

    @Test
    public void desRoundTripAndKnownVector() throws Exception {
        // The plain text ends in sign= and a 56-character signature, the shape of a signed
        // request's body.
        String plain = "mp=13800000000&vcodeType=1&sign=0102030405060708038310652870a8e7470206fca4111181219c598e";
        String body = DesCipher.encryptUrl(plain, "USER_KEY_PREFIX");
        assertEquals(plain, DesCipher.decryptUrl(body, "USER_KEY_PREFIX"));
        // Only the first 8 bytes of the key count, as the servers rely on.
        assertEquals(plain, DesCipher.decryptUrl(body, "USER_KEY"));
        // A fixed ciphertext, URL-encoded MIME Base64 with %0A line breaks, catches any change in
        // cipher mode, padding or encoding.
        assertEquals(plain, DesCipher.decryptUrl("3bWObmw7%2F09rtcPKYxsHWw%2BvaK3Eis141meBBpHk3hMBueNArDNqTcTSVsEQTu5xRSwTrlSXsUpL%0A"
                + "kYODGGYw%2BozJe3wa%2B%2FJnWGQ%2FXyyy%2B3IgpVt8cukSXKrlLcNlVWVu%0A", "USER_KEY"));
    }

    @Test
    public void saltedSignatureVerifiesAndRefusesTampering() {
        String msg = "RemoteBackend-v1.0.13usergetMPRegCodemp=13800000000&vcodeType=1";
        String sign = SaltedHash.hash(msg);
        // 16 hex characters of salt followed by the 40 hex characters of a SHA-1 digest.
        assertEquals(56, sign.length());
        assertTrue(SaltedHash.verify(msg, sign));
        assertFalse(SaltedHash.verify(msg + "0", sign));
        char last = sign.charAt(55);
        // Changing only the last hex digit must fail, which shows the whole digest is compared.
        assertFalse(SaltedHash.verify(msg, sign.substring(0, 55) + (last == '0' ? '1' : '0')));
        // This fixed signature of the same message, also found inside the plain text of the DES
        // test, must still verify.
        assertTrue(SaltedHash.verify(msg, "0102030405060708038310652870a8e7470206fca4111181219c598e"));
    }
}
