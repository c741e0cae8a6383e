/*
 * Checks that a MaxTextLengthFilter set on an EditText caps the text at ten characters when more
 * text is appended.
 */
package com.callenia.baselibrary.widget.filter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;

import com.callenia.baselibrary.utils.ZyBaseAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MaxTextLengthFilterTest {

    @Test
    public void roomTitleIsCutAtItsMaximumLength() {
        ZyBaseAgent.cacheApplication(RuntimeEnvironment.getApplication());
        EditText title = new EditText(RuntimeEnvironment.getApplication());
        title.setFilters(new InputFilter[]{new MaxTextLengthFilter(10, "最多只能输入10个字符")});

        title.setText("周末聊天室");
        // Five characters are set and eight more appended. The filter keeps only the first five
        // appended ones, so the text ends at ten characters and the rest is dropped without an
        // error.
        title.getText().append("欢迎大家一起来玩");

        assertEquals("周末聊天室欢迎大家一", title.getText().toString());
    }
}
