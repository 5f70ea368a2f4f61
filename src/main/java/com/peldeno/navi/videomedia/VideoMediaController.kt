/*
 * Stacks three buttons in a horizontal row and exposes them as public fields; it wires no click
 * handling, so the view that holds it attaches the listeners and calls setPlaying.
 */
package com.peldeno.navi.videomedia

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.LinearLayout

/**
 * The buttons under a VideoPlayer: previous video, play/pause, next video.
 */
class VideoMediaController(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val prevButton = Button(context).apply { text = "上一个" }
    val playButton = Button(context).apply { text = "播放" }
    val nextButton = Button(context).apply { text = "下一个" }

    init {
        orientation = HORIZONTAL
        addView(prevButton)
        addView(playButton)
        addView(nextButton)
    }

    /**
     * VideoPlayer calls this after each toggle and once prepared playback starts, so the middle
     * label names the action the next tap takes.
     */
    fun setPlaying(playing: Boolean) {
        playButton.text = if (playing) "暂停" else "播放"
    }
}
