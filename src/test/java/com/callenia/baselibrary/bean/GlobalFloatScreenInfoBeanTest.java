/*
 * Checks that a float-screen bean, together with its nested jump info, survives Java
 * serialization, as passing it in an intent extra or bundle needs, and reads back equal to the
 * original.
 */
package com.callenia.baselibrary.bean;

import static org.junit.Assert.assertEquals;

import com.callenia.baselibrary.em.FloatScreenTypeEnum;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/** A global float screen, as it is passed on in an intent extra or a bundle. */
public class GlobalFloatScreenInfoBeanTest {

    @Test
    public void aFloatScreenWithItsJumpConfigIsSerializedWhole() throws Exception {
        JumpInfo jump = new JumpInfo("LIVE_ROOM", 3, "https://h5/room", "#FFFFFF", 10000001L, null);
        GlobalFloatScreenInfoBean bean = new GlobalFloatScreenInfoBean(FloatScreenTypeEnum.ALL,
                "https://img/bg.png", null, null, "Lily 开播了", null, null, null, jump);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // Writing throws if the bean or any object it holds, such as the JumpInfo, is not
            // Serializable.
            out.writeObject(bean);
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()))) {
            // The object read back is a new instance, so the test passes only if the bean's equals
            // compares fields, the nested JumpInfo included.
            assertEquals(bean, in.readObject());
        }
    }
}
