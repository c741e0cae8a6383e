// Stand-in for SVGAPlayer (com.opensource.svgaplayer): a parsed animation. No SVGA renderer runs
// here, so an entity holds no frames.
package com.opensource.svgaplayer

class SVGAVideoEntity {
    var frames: Int = 0
    var FPS: Int = 20
}
