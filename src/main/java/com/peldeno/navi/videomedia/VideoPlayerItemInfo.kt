package com.peldeno.navi.videomedia

/**
 * One video for VideoPlayer: its type (1 = a stream address from the server) and its url.
 */
class VideoPlayerItemInfo(var type: Int, var url: String)
