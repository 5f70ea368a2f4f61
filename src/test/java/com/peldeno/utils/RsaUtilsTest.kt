package com.peldeno.utils

import android.app.Application
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The login password: LoginTask encrypts "password&time" with the server's public key. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RsaUtilsTest {
    @Test
    fun passwordEncryptedWithPublicKeyDecryptsWithPrivateKey() {
        val keys = RsaUtils.generateKeyPair()
        val sent = RsaUtils.encryptByPublicKey(keys.publicKey, "secret&1700000000000")
        assertEquals("secret&1700000000000", RsaUtils.decryptByPrivateKey(keys.privateKey, sent))
        assertNull(RsaUtils.encryptByPublicKey("not a key", "secret"))
    }
}
