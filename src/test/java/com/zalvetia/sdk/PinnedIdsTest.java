/*
 * Checks that each public field of the listed R classes holds the same int that the app's
 * Resources return for that field's name and type in package com.bbk.garvirio. This covers R$id,
 * R$drawable and R$layout of this package and the lifecycle runtime's R$id.
 */
package com.zalvetia.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PinnedIdsTest {

    // R$anim is left out: its type byte 0x01 is the attr type in this aapt's tables.
    @Test
    public void theFirstCommitsRClassesNameTheResourcesOfTheirNames() throws Exception {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        Class<?>[] classes = {R$id.class, R$drawable.class, R$layout.class, androidx.lifecycle.runtime.R$id.class};
        for (Class<?> c : classes) {
            // Drops the "R$" prefix: "R$id" gives "id" and "R$drawable" gives "drawable", the type
            // name getIdentifier expects.
            String type = c.getSimpleName().substring(2);
            for (Field f : c.getFields()) {
                // The failure message names the class and field; getInt(null) reads the static
                // field's value.
                assertEquals(c.getName() + "." + f.getName(), f.getInt(null),
                        res.getIdentifier(f.getName(), type, "com.bbk.garvirio"));
            }
        }
    }
}
