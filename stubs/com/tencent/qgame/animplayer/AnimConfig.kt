// Stand-in for the VAP animation player (com.tencent.qgame.animplayer): the settings of one
// animation. No VAP decoder runs here, so it holds only the size and frame rate.
package com.tencent.qgame.animplayer

class AnimConfig {
    var width: Int = 0
    var height: Int = 0
    var fps: Int = 0
    var totalFrames: Int = 0
}
