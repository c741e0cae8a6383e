package zyxd.fish.live.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

/**
 * Opens app pages with the extras their callers hand over.
 */
object JumpPageUtils {

    /**
     * Opens a user's home page; bundle carries userId, pageFrom and isMsgPg.
     */
    fun goUserMain(context: Context, bundle: Bundle) {
        val intent = Intent(context, PersonaHomePage2::class.java)
        intent.putExtras(bundle)
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
