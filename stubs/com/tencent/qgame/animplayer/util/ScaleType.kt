// Stand-in for the VAP animation player (com.tencent.qgame.animplayer): how a frame fits the view.
package com.tencent.qgame.animplayer.util

enum class ScaleType { FIT_XY, FIT_CENTER, CENTER_CROP }
