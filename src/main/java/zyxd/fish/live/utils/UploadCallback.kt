package zyxd.fish.live.utils

/**
 * The upload listener under the name the album and web pages use.
 */
interface UploadCallback : UploadListener
