/*
 * Shows the dice layout, loads the current user's icon into it and plays one of six dice
 * animations picked at random.
 */
package zyxd.fish.live.ui.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bbk.garvirio.R;
import com.callenia.baselibrary.utils.AppUtils;
import com.callenia.baselibrary.utils.GlideUtilNew;
import com.callenia.baselibrary.utils.SvgaPlayUtil;
import com.opensource.svgaplayer.SVGAImageView;

import java.util.Random;

import zyxd.fish.live.base.BasePage;

public class TestActivity extends BasePage {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_page_dice_right);
        topicContent();
    }

    private void topicContent() {
        SVGAImageView svgaImageView = findViewById(R.id.chatPageDice);

        Random random = new Random();
        // nextInt(6) returns 0 to 5, and 0 is turned into 6, so the value is always 1 to 6; a roll
        // of 0 plays "dice_action_6.svga".
        int diceValue = random.nextInt(6);
        if (diceValue == 0) {
            diceValue = 6;
        }

        ImageView imageView = findViewById(R.id.chatPageIcon);
        GlideUtilNew.load(imageView, AppUtils.getUserIcon());
        SvgaPlayUtil.play(svgaImageView, "dice_action_" + diceValue + ".svga");
    }
}
