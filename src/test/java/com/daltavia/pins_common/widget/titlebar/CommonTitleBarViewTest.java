/*
 * Builds a CommonTitleBarView in code, with no XML attributes, and checks that white set on the
 * title text, the menu text and the bottom line is what each of those views ends up with.
 */
package com.daltavia.pins_common.widget.titlebar;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import com.daltavia.pins_common.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonTitleBarViewTest {

    @Test
    public void whiteTitleMenuAndLineColorsAreKept() {
        // A null attribute set means only the view's defaults apply before the three setters run.
        CommonTitleBarView bar = new CommonTitleBarView(RuntimeEnvironment.getApplication(), null);

        bar.setTitleColor(Color.WHITE);
        bar.setMenuTextColor(Color.WHITE);
        bar.setBottomLineColor(Color.WHITE);

        assertEquals(Color.WHITE, ((TextView) bar.findViewById(R.id.tvTitle)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) bar.findViewById(R.id.tvMenu)).getCurrentTextColor());
        // The line's colour is read from its background, so the check expects a ColorDrawable
        // there.
        assertEquals(Color.WHITE, ((ColorDrawable) bar.findViewById(R.id.viewLine).getBackground()).getColor());
    }
}
