package zyxd.fish.live.manager

import android.media.MediaPlayer
import java.util.function.Supplier
import zyxd.fish.live.ui.activity.EditHelloAtImpl

/**
 * What the text and voice hello pages reach through holder: the hello editing contract plus the
 * voice recorder's state and player.
 */
abstract class HelloApi : EditHelloAtImpl {
    abstract val player: MediaPlayer?
    abstract val isRecording: Boolean

    companion object {
        private val instance: HelloApi by lazy { EditHelloManager() }

        /** The one EditHelloManager that the hello editing pages share. */
        @JvmField
        val holder: Supplier<HelloApi> = Supplier { instance }
    }
}
