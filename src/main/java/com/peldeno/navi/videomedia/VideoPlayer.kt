package com.peldeno.navi.videomedia

import android.content.Context
import android.graphics.SurfaceTexture
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import com.peldeno.navi.databinding.VideoPlayBinding

/**
 * Plays the video stream of a monitoring device (video_play: a TextureView and a
 * VideoMediaController) on the shared MediaPlayer of MediaHelper. With several videos the
 * controller's previous/next buttons report the new index to the change listener, which loads
 * that video's address and hands it to setPlayData.
 */
class VideoPlayer(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs),
    TextureView.SurfaceTextureListener {
    private val binding = VideoPlayBinding.inflate(LayoutInflater.from(context), this, true)
    private var videoNum = 0
    private var index = 0
    private var listener: ((Int) -> Unit)? = null
    private var item: VideoPlayerItemInfo? = null
    private var surface: Surface? = null
    private var playing = false

    init {
        binding.videoView.surfaceTextureListener = this
        binding.mediaController.playButton.setOnClickListener {
            if (playing) MediaHelper.pause() else MediaHelper.play()
            playing = !playing
            binding.mediaController.setPlaying(playing)
        }
        binding.mediaController.prevButton.setOnClickListener { change(index - 1) }
        binding.mediaController.nextButton.setOnClickListener { change(index + 1) }
    }

    fun setVideoNum(num: Int) {
        videoNum = num
    }

    fun setOnVideoChangeListener(listener: (Int) -> Unit) {
        this.listener = listener
    }

    private fun change(newIndex: Int) {
        if (newIndex < 0 || newIndex >= videoNum) return
        index = newIndex
        listener?.invoke(index)
    }

    /**
     * Stops the current video and shows the empty player until the next setPlayData.
     */
    fun initViewDisplay() {
        MediaHelper.release()
        item = null
        playing = false
        binding.mediaController.setPlaying(false)
    }

    /**
     * May be called from a worker thread: the player starts on the main thread once the view's
     * surface is ready.
     */
    fun setPlayData(info: VideoPlayerItemInfo) {
        post {
            item = info
            start()
        }
    }

    private fun start() {
        val info = item ?: return
        val surface = surface ?: return
        MediaHelper.release()
        val player = MediaHelper.getInstance()
        try {
            player.setSurface(surface)
            player.setDataSource(info.url)
            player.setOnPreparedListener {
                it.start()
                playing = true
                binding.mediaController.setPlaying(true)
            }
            player.prepareAsync()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture)
        start()
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        MediaHelper.release()
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) {}

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        MediaHelper.release()
    }
}
