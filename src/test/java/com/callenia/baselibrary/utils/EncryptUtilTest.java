package com.callenia.baselibrary.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EncryptUtilTest {

    // The key the request and response interceptors pass.
    private static final String KEY = "YOUR_ENCRYPT_KEY";

    @Test
    public void aRequestBodyEncryptedForTheServerDecryptsBackToItself() {
        String body = "{\"a\":1001,\"b\":\"你好 ok\"}";
        byte[] sent = EncryptUtil.encrypt(body.getBytes(StandardCharsets.UTF_8), KEY);
        byte[] back = EncryptUtil.decrypt(sent, KEY);
        assertEquals(body, new String(back, StandardCharsets.UTF_8));
    }

    @Test
    public void dataWithoutTheStartAndEndMarksIsNotDecrypted() {
        byte[] plain = android.util.Base64.encode("xyz".getBytes(StandardCharsets.UTF_8), android.util.Base64.DEFAULT);
        assertNull(EncryptUtil.decrypt(plain, KEY));
    }
}
