/*
 * Records a copy of the AR view into a temporary MP4 by drawing each displayed frame a second time
 * into a MediaRecorder input surface, using its own EGL context that shares objects with the
 * display context. The calls run in order: prepare sizes and configures the recorder and creates
 * the file, attachToCurrentGlContext builds the EGL context and surface on the display thread, and
 * start begins encoding. After that, renderFrame runs per display frame and switches to the
 * encoder surface, draws, stamps a presentation time, swaps and restores the display context.
 * stopAndGetFile returns the file only if it passes checks, while cancel discards it; recorder
 * callbacks and failed frames clear isAcceptingFrames, so later frames are dropped.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure.ar

import android.content.Context
import android.media.MediaRecorder
import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLExt
import android.opengl.EGLSurface
import android.opengl.GLES20
import android.os.Build
import android.util.Log
import android.view.Surface
import java.io.File
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt
import kotlin.ranges.coerceIn

internal class ArVideoRecorder(context: Context) {
    /**
     * Encoder output dimensions; calculateVideoSize makes both multiples of 16 and at least 16.
     */
    data class VideoSize(val width: Int, val height: Int)

    private val appContext = context.applicationContext
    private var mediaRecorder: MediaRecorder? = null
    private var recorderSurface: Surface? = null
    private var temporaryFile: File? = null
    /**
     * These three handles stay at the NO_* values until attachToCurrentGlContext succeeds;
     * renderFrame and finishPendingFrames return false while any of them is unset, and
     * releaseGlResources resets all three.
     */
    private var eglDisplay: EGLDisplay = EGL14.EGL_NO_DISPLAY
    private var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
    private var eglSurface: EGLSurface = EGL14.EGL_NO_SURFACE
    /**
     * Gates the calls to MediaRecorder.stop so that stop is only attempted after start has run.
     */
    @Volatile
    private var recorderStarted = false
    @Volatile
    private var renderedFrameCount = 0
    /**
     * Long.MIN_VALUE marks that no frame has been taken since start, which disables pacing and the
     * monotonic adjustment for the first frame.
     */
    private var lastSourceFrameTimestampNanos = Long.MIN_VALUE
    private var lastPresentationTimestampNanos = Long.MIN_VALUE

    val videoSize: VideoSize
        get() = _videoSize
    /**
     * Placeholder until prepare computes the real size.
     */
    private var _videoSize = VideoSize(2, 2)

    /**
     * True once at least three frames reached the encoder.
     */
    val hasRecordedVideoFrames: Boolean
        get() = renderedFrameCount >= MINIMUM_RECORDED_FRAME_COUNT

    @Volatile
    var isAcceptingFrames: Boolean = false
        private set

    /**
     * Receives MediaRecorder's what and extra codes; releaseMediaRecorder clears both callbacks.
     */
    var onError: ((Int, Int) -> Unit)? = null
    var onLimitReached: ((ArRecordingStopReason) -> Unit)? = null

    /** Prepares the encoder and its input surface. */
    fun prepare(sourceWidth: Int, sourceHeight: Int) {
        check(mediaRecorder == null) { "AR video recorder is already prepared" }

        _videoSize = calculateVideoSize(sourceWidth, sourceHeight)
        val folder = File(appContext.cacheDir, TEMPORARY_DIRECTORY)
        if (!folder.exists() && !folder.mkdirs()) {
            throw IllegalStateException("Unable to create AR video cache directory")
        }
        // createTempFile picks a unique name in the cache folder, so repeated recordings do not
        // collide.
        val outputFile = File.createTempFile(TEMPORARY_PREFIX, TEMPORARY_SUFFIX, folder)

        // The Context-taking constructor exists from API 31 on.
        val configuredRecorder = if (Build.VERSION.SDK_INT >= 31) {
            MediaRecorder(appContext)
        } else {
            @Suppress("DEPRECATION")
            MediaRecorder()
        }

        // MediaRecorder needs sources before the output format, and the format before sizes, rates
        // and encoders, so this order cannot be rearranged freely.
        try {
            configuredRecorder.apply {
                setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                setVideoSource(MediaRecorder.VideoSource.SURFACE)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setVideoSize(_videoSize.width, _videoSize.height)
                setVideoFrameRate(VIDEO_FRAME_RATE)
                setVideoEncodingBitRate(videoBitRate(_videoSize))
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setAudioChannels(AUDIO_CHANNEL_COUNT)
                setAudioSamplingRate(AUDIO_SAMPLE_RATE)
                setAudioEncodingBitRate(AUDIO_BIT_RATE)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                // 300_000 ms is five minutes, and 536_870_912 bytes is 512 MiB; reaching either
                // triggers the info listener below.
                setMaxDuration(300_000)
                setMaxFileSize(536_870_912L)
                setOutputFile(outputFile.absolutePath)
                // Clearing isAcceptingFrames makes renderFrame return early for every later frame
                // after an encoder error.
                setOnErrorListener { _, what, extra ->
                    isAcceptingFrames = false
                    onError?.invoke(what, extra)
                }
                setOnInfoListener { _, what, extra ->
                    Log.i(TAG, "AR video recorder info: what=$what extra=$extra")
                    when (what) {
                        MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED -> {
                            isAcceptingFrames = false
                            onLimitReached?.invoke(ArRecordingStopReason.MAXIMUM_DURATION)
                        }
                        MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED -> {
                            isAcceptingFrames = false
                            onLimitReached?.invoke(ArRecordingStopReason.FILE_SIZE_LIMIT)
                        }
                    }
                }
                // This is MediaRecorder.prepare inside apply, not this class's prepare; the input
                // surface is only valid after it.
                prepare()
            }
            mediaRecorder = configuredRecorder
            recorderSurface = configuredRecorder.surface
            temporaryFile = outputFile
        } catch (exception: Exception) {
            // On failure the fields stay null, so prepare can be called again; the half-configured
            // recorder and the empty file are discarded before rethrowing.
            runCatching { configuredRecorder.reset() }
            runCatching { configuredRecorder.release() }
            outputFile.delete()
            throw exception
        }
    }

    /** Creates a separate EGL context on the active AR display so recording never uses RGB565. */
    fun attachToCurrentGlContext() {
        val encoderSurface = recorderSurface
            ?: throw IllegalStateException("AR video input surface is unavailable")
        // Must be called on the thread where the AR display context is current, since its display
        // and context are read from the calling thread.
        val currentDisplay = EGL14.eglGetCurrentDisplay()
        val currentContext = EGL14.eglGetCurrentContext()
        if (currentDisplay == EGL14.EGL_NO_DISPLAY || currentContext == EGL14.EGL_NO_CONTEXT) {
            throw IllegalStateException("AR display context is unavailable")
        }

        // Tries 8-bit alpha with a 16-bit depth buffer first, then drops depth, then drops alpha
        // too; each config must still be recordable and window-capable.
        val config = chooseRecordableConfig(currentDisplay, alphaSize = 8, depthSize = 16)
            ?: chooseRecordableConfig(currentDisplay, alphaSize = 8, depthSize = 0)?.also {
                Log.w(TAG, "Recording without an encoder depth buffer")
            }
            ?: chooseRecordableConfig(currentDisplay, alphaSize = 0, depthSize = 0)?.also {
                Log.w(TAG, "Recording with a reduced encoder EGL config")
            }
            ?: throw IllegalStateException("No recordable EGL config is available")
        eglDisplay = currentDisplay

        val contextAttributes = intArrayOf(
            EGL14.EGL_CONTEXT_CLIENT_VERSION, 2,
            EGL14.EGL_NONE,
        )
        // Passing currentContext as the share context lets drawFrame use textures and buffers
        // created by the display context.
        eglContext = EGL14.eglCreateContext(
            eglDisplay,
            config,
            currentContext,
            contextAttributes,
            0,
        )
        if (eglContext == EGL14.EGL_NO_CONTEXT) {
            // At this point eglDisplay is set, but the context is unset, so this call only resets
            // state; nothing is destroyed.
            releaseGlResources()
            throw IllegalStateException("Unable to create AR video EGL context: ${eglError()}")
        }

        val surfaceAttributes = intArrayOf(EGL14.EGL_NONE)
        eglSurface = EGL14.eglCreateWindowSurface(
            eglDisplay,
            config,
            encoderSurface,
            surfaceAttributes,
            0,
        )
        if (eglSurface == EGL14.EGL_NO_SURFACE) {
            releaseGlResources()
            throw IllegalStateException("Unable to create AR video EGL surface: ${eglError()}")
        }
    }

    /**
     * Resets pacing, presentation timestamps and the frame count, so a prepared recorder starts
     * from a clean state.
     */
    fun start() {
        val recorder = mediaRecorder ?: throw IllegalStateException("AR video recorder is unavailable")
        recorder.start()
        lastSourceFrameTimestampNanos = Long.MIN_VALUE
        lastPresentationTimestampNanos = Long.MIN_VALUE
        renderedFrameCount = 0
        recorderStarted = true
        isAcceptingFrames = true
    }

    fun stopAcceptingFrames() {
        isAcceptingFrames = false
    }

    /**
     * Duplicates the displayed frame to the recorder. Returns false when the video EGL
     * resources are missing or a required video EGL operation fails.
     */
    fun renderFrame(timestampNanos: Long, drawFrame: () -> Unit): Boolean {
        // Skipped frames return true because skipping is not a failure; only EGL problems return
        // false.
        if (!isAcceptingFrames || timestampNanos <= 0L) return true
        // Pacing to 30 fps uses an interval of 33_333_333 ns; at a 60 Hz display a frame 16.7 ms
        // after the last recorded one is dropped, and the next, about 33.3 ms after it, is
        // recorded.
        if (lastSourceFrameTimestampNanos != Long.MIN_VALUE &&
            timestampNanos - lastSourceFrameTimestampNanos < VIDEO_FRAME_INTERVAL_NANOS
        ) {
            return true
        }
        // Stored before the EGL checks, so a frame that later fails still moves the pacing window
        // forward.
        lastSourceFrameTimestampNanos = timestampNanos

        val display = eglDisplay
        val context = eglContext
        val surface = eglSurface
        if (display == EGL14.EGL_NO_DISPLAY || context == EGL14.EGL_NO_CONTEXT || surface == EGL14.EGL_NO_SURFACE) {
            return false
        }

        // Saves the caller's current EGL state so the finally block can put the display context
        // back.
        val previousDraw = EGL14.eglGetCurrentDisplay()
        val previousContext = EGL14.eglGetCurrentContext()
        val previousDrawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW)
        val previousReadSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ)
        var succeeded = false
        try {
            if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
                Log.e(TAG, "Unable to activate the AR video EGL context: ${eglError()}")
            } else {
                // The viewport must match the encoder size; otherwise the draw would use the
                // display's viewport and be cropped or scaled.
                GLES20.glViewport(0, 0, _videoSize.width, _videoSize.height)
                GLES20.glClearColor(0f, 0f, 0f, 1f)
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
                drawFrame()
                // Presentation time comes from System.nanoTime rather than the source timestamp
                // and is forced strictly increasing; if two frames read the same time t, the
                // second gets t+1.
                val systemNanos = System.nanoTime()
                val presentationNanos = if (lastPresentationTimestampNanos == Long.MIN_VALUE) {
                    systemNanos
                } else {
                    max(systemNanos, lastPresentationTimestampNanos + 1L)
                }
                lastPresentationTimestampNanos = presentationNanos
                EGLExt.eglPresentationTimeANDROID(display, surface, presentationNanos)
                // The swap hands the frame to the encoder; only a successful swap counts toward
                // renderedFrameCount.
                succeeded = EGL14.eglSwapBuffers(display, surface)
                if (succeeded) renderedFrameCount += 1
            }
        } catch (exception: RuntimeException) {
            Log.e(TAG, "Unable to render an AR video frame", exception)
        } finally {
            // If the display context cannot be restored, the frame counts as failed even when the
            // swap succeeded, because the display would be left without its context.
            if (
                previousDraw == EGL14.EGL_NO_DISPLAY ||
                previousContext == EGL14.EGL_NO_CONTEXT ||
                !EGL14.eglMakeCurrent(previousDraw, previousDrawSurface, previousReadSurface, previousContext)
            ) {
                succeeded = false
                Log.e(TAG, "Unable to restore the AR display EGL context: ${eglError()}")
            }
        }
        // Any failure stops further frames, so one broken frame does not retry EGL work on every
        // display frame.
        if (!succeeded) isAcceptingFrames = false
        return succeeded
    }

    /** Waits until mirrored GPU work submitted to the encoder surface has completed. */
    fun finishPendingFrames(): Boolean {
        // Uses the same guard and context swap as renderFrame.
        val display = eglDisplay
        val context = eglContext
        val surface = eglSurface
        if (display == EGL14.EGL_NO_DISPLAY || context == EGL14.EGL_NO_CONTEXT || surface == EGL14.EGL_NO_SURFACE) {
            return false
        }
        val previousDraw = EGL14.eglGetCurrentDisplay()
        val previousContext = EGL14.eglGetCurrentContext()
        val previousDrawSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_DRAW)
        val previousReadSurface = EGL14.eglGetCurrentSurface(EGL14.EGL_READ)
        var finished = false
        try {
            finished = if (!EGL14.eglMakeCurrent(display, surface, surface, context)) {
                Log.e(TAG, "Unable to finish AR video frames: ${eglError()}")
                false
            } else {
                // glFinish blocks until every command queued on this context is done, so the
                // encoder has the last frames before stop is called.
                GLES20.glFinish()
                GLES20.glGetError() == GLES20.GL_NO_ERROR
            }
        } finally {
            if (
                previousDraw == EGL14.EGL_NO_DISPLAY ||
                previousContext == EGL14.EGL_NO_CONTEXT ||
                !EGL14.eglMakeCurrent(previousDraw, previousDrawSurface, previousReadSurface, previousContext)
            ) {
                finished = false
                Log.e(TAG, "Unable to restore the AR display after finishing video: ${eglError()}")
            }
        }
        return finished
    }

    /**
     * Unbinds the recorder context only when it is current on this thread, and leaves any other
     * current context alone.
     */
    fun releaseGlResources() {
        isAcceptingFrames = false
        val display = eglDisplay
        if (display != EGL14.EGL_NO_DISPLAY) {
            if (eglContext != EGL14.EGL_NO_CONTEXT && EGL14.eglGetCurrentContext() == eglContext) {
                // Destroying a context while it is current would defer the release, so it is
                // unbound first.
                EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT)
            }
            if (eglSurface != EGL14.EGL_NO_SURFACE) EGL14.eglDestroySurface(display, eglSurface)
            if (eglContext != EGL14.EGL_NO_CONTEXT) EGL14.eglDestroyContext(display, eglContext)
        }
        eglDisplay = EGL14.EGL_NO_DISPLAY
        eglContext = EGL14.EGL_NO_CONTEXT
        eglSurface = EGL14.EGL_NO_SURFACE
    }

    /**
     * temporaryFile is cleared before anything else, so a later cancel cannot delete a file this
     * method has returned.
     */
    fun stopAndGetFile(): File? {
        isAcceptingFrames = false
        val outputFile = temporaryFile
        temporaryFile = null
        var stopped = false
        val recorder = mediaRecorder
        if (recorderStarted && recorder != null) {
            try {
                // MediaRecorder.stop throws a RuntimeException when no valid data was recorded;
                // that case is logged and the file is deleted below.
                recorder.stop()
                stopped = true
            } catch (exception: RuntimeException) {
                Log.e(TAG, "Unable to finish the AR video", exception)
            }
        }
        recorderStarted = false

        // EGL resources go before the recorder, because the EGL window surface wraps the
        // recorder's input surface.
        releaseGlResources()
        releaseMediaRecorder()

        val fileLength = if (outputFile?.exists() == true) outputFile.length() else 0L
        Log.d(
            TAG,
            "Stopped AR video: success=$stopped frames=$renderedFrameCount bytes=$fileLength",
        )
        // The file is kept only if stop succeeded, at least one frame was swapped and it holds at
        // least 1024 bytes; for example, a stopped recording with 0 frames is deleted and null is
        // returned.
        if (stopped && renderedFrameCount > 0 && outputFile != null && outputFile.exists() &&
            fileLength >= MINIMUM_FILE_BYTES
        ) {
            return outputFile
        }
        outputFile?.delete()
        return null
    }

    fun cancel() {
        isAcceptingFrames = false
        // A failing stop is ignored because the file is deleted anyway.
        if (recorderStarted) runCatching { mediaRecorder?.stop() }
        recorderStarted = false
        releaseMediaRecorder()
        temporaryFile?.let(File::delete)
        temporaryFile = null
    }

    private fun releaseMediaRecorder() {
        // Callbacks are cleared first, so listeners firing during reset or release cannot reach
        // the caller.
        onError = null
        onLimitReached = null
        val recorder = mediaRecorder
        mediaRecorder = null
        if (recorder != null) {
            runCatching { recorder.reset() }
            runCatching { recorder.release() }
                .onFailure { Log.w(TAG, "Unable to release the AR video recorder", it) }
        }
        recorderSurface?.release()
        recorderSurface = null
    }

    /**
     * eglGetError also clears the pending EGL error, so each message reports the most recent
     * failure.
     */
    private fun eglError(): String = "0x${Integer.toHexString(EGL14.eglGetError())}"

    /**
     * Asks for a single 8-bit RGB, ES 2 window config with the Android recordable attribute, so
     * the encoder can accept the rendered buffers.
     */
    private fun chooseRecordableConfig(
        display: EGLDisplay,
        alphaSize: Int,
        depthSize: Int,
    ): EGLConfig? {
        val attributes = intArrayOf(
            EGL14.EGL_RED_SIZE, 8,
            EGL14.EGL_GREEN_SIZE, 8,
            EGL14.EGL_BLUE_SIZE, 8,
            EGL14.EGL_ALPHA_SIZE, alphaSize,
            EGL14.EGL_DEPTH_SIZE, depthSize,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
            EGL14.EGL_SURFACE_TYPE, EGL14.EGL_WINDOW_BIT,
            EGL_RECORDABLE_ANDROID, 1,
            EGL14.EGL_NONE,
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val configCount = IntArray(1)
        val chosen = EGL14.eglChooseConfig(
            display,
            attributes,
            0,
            configs,
            0,
            1,
            configCount,
            0,
        )
        // Returns null when EGL fails or no config matches, which lets the caller try the next
        // fallback.
        return if (chosen && configCount[0] > 0) configs[0] else null
    }

    companion object {
        private const val TAG = "ArVideoRecorder"
        private const val TEMPORARY_DIRECTORY = "ar_video"
        private const val TEMPORARY_PREFIX = "GLandMeasure_AR_"
        private const val TEMPORARY_SUFFIX = ".mp4"

        private const val MAXIMUM_VIDEO_EDGE = 1280
        private const val VIDEO_DIMENSION_ALIGNMENT = 16
        private const val MINIMUM_VIDEO_DIMENSION = 16
        private const val VIDEO_FRAME_RATE = 30
        private const val VIDEO_FRAME_INTERVAL_NANOS = 1_000_000_000L / VIDEO_FRAME_RATE
        private const val MINIMUM_VIDEO_BIT_RATE = 4_000_000
        private const val MAXIMUM_VIDEO_BIT_RATE = 10_000_000
        private const val AUDIO_SAMPLE_RATE = 48_000
        private const val AUDIO_BIT_RATE = 128_000
        private const val AUDIO_CHANNEL_COUNT = 1
        private const val EGL_RECORDABLE_ANDROID = 0x3142
        private const val MINIMUM_FILE_BYTES = 1024L
        private const val MINIMUM_RECORDED_FRAME_COUNT = 3

        /**
         * Scales so that the longer edge is at most 1280, then aligns: 1920x1080 gives a scale of
         * 0.667, or 1280x720; 1080x2400 gives a scale of 0.533, or 576x1280; smaller sources keep
         * a scale of 1.
         */
        internal fun calculateVideoSize(sourceWidth: Int, sourceHeight: Int): VideoSize {
            require(sourceWidth > 0 && sourceHeight > 0) { "Video dimensions must be positive" }
            val scale = min(
                1.0,
                MAXIMUM_VIDEO_EDGE.toDouble() / max(sourceWidth, sourceHeight).toDouble(),
            )
            val encoderWidth = alignForEncoder((sourceWidth * scale).roundToInt())
            val encoderHeight = alignForEncoder((sourceHeight * scale).roundToInt())
            return VideoSize(encoderWidth, encoderHeight)
        }

        /**
         * Rounds down to a multiple of 16 after raising to 16: 100 becomes 96, and 5 becomes 16.
         */
        private fun alignForEncoder(value: Int): Int {
            val positiveValue = max(MINIMUM_VIDEO_DIMENSION, value)
            return (positiveValue / VIDEO_DIMENSION_ALIGNMENT) * VIDEO_DIMENSION_ALIGNMENT
        }

        /**
         * The bit rate is five bits per pixel per second, multiplied as Long so large sizes cannot
         * overflow, then clamped: 1280x720 gives 4_608_000, while 576x1280 gives 3_686_400 and is
         * raised to 4_000_000.
         */
        private fun videoBitRate(size: VideoSize): Int {
            return (size.width.toLong() * size.height.toLong() * 5L)
                .coerceIn(MINIMUM_VIDEO_BIT_RATE.toLong(), MAXIMUM_VIDEO_BIT_RATE.toLong())
                .toInt()
        }
    }
}
