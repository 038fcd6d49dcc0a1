package unnamed

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Handler
import android.os.Looper
import android.util.Log

object SoundManager {
    private lateinit var soundPool: SoundPool
    private val soundMap: MutableMap<Int, Int> = mutableMapOf() // Maps soundResId to soundPool id
    private val loadingMap: MutableMap<Int, MutableList<() -> Unit>> = mutableMapOf() // Waiting completion handlers
    private val durationMap: MutableMap<Int, Int> = mutableMapOf() // Maps resId to sound duration

    private val handler = Handler(Looper.getMainLooper()) // Runs completion handlers on the main thread

    /**
     * Must run before playSound or release, since soundPool is lateinit.
     */
    fun init(context: Context) {
        val audioAttributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_GAME)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()

        soundPool = SoundPool.Builder()
            .setMaxStreams(10)
            .setAudioAttributes(audioAttributes)
            .build()

        soundPool.setOnLoadCompleteListener { _, sampleId, status ->
            if (status == 0) {
                // SoundPool reports only the sample id, so the resource id is found by scanning
                // soundMap values.
                val resId = soundMap.entries.find { it.value == sampleId }?.key
                resId?.let {
                    // Removing the queue here means later playSound calls with a known duration
                    // play directly instead of queuing again.
                    loadingMap.remove(it)?.let { completionList ->
                        // Asynchronously get the duration
                        retrieveSoundDurationAsync(context, it) { duration ->
                            soundPool.play(sampleId, 1f, 1f, 1, 0, 1f)
                            // Call everyone in line.
                            completionList.forEach { completion ->
                                handler.postDelayed(completion, duration.toLong())
                            }
                        }
                    }
                }
            } else {
                Log.e("SoundManager", "Failed to load sound with ID: $sampleId")
            }
        }
    }

    private fun retrieveSoundDurationAsync(context: Context, resId: Int, callback: (Int) -> Unit) {
        Thread {
            val duration = getSoundDuration(context, resId)
            synchronized(durationMap) {
                durationMap[resId] = duration
            }
            // This runs on the background thread; completions still run on the main thread through
            // handler.
            callback(duration)
        }.start()
    }

    private fun getSoundDuration(context: Context, resId: Int): Int {
        // Returns 0 when MediaPlayer.create gives null, and playSound then reads it again at each
        // play.
        val mediaPlayer = MediaPlayer.create(context, resId) ?: return 0
        val duration = mediaPlayer.duration
        mediaPlayer.release()
        return duration
    }

    fun playSound(context: Context, resId: Int, completionHandler: (() -> Unit)? = null) {
        val soundId = soundMap[resId]
        if (soundId != null) {
            val duration = synchronized(durationMap) { durationMap[resId] }
            if (duration != null && duration > 0) {
                // Sound is ready to play
                soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
                completionHandler?.let {
                    // Delay equals the clip length, e.g. 1500 ms runs the handler about 1.5 s
                    // after playback starts.
                    handler.postDelayed(it, duration.toLong())
                }
            } else if (loadingMap.containsKey(resId)) {
                // Add to the completion list to run later
                completionHandler?.let {
                    loadingMap.getOrPut(resId) { mutableListOf() }.add(it)
                }
                Log.w("SoundManager", "Duration not loaded yet for sound: $resId")
            } else {
                // Loaded, but its duration is not stored yet or is 0: read it, then play as the
                // load listener does.
                retrieveSoundDurationAsync(context, resId) { duration ->
                    soundPool.play(soundId, 1f, 1f, 1, 0, 1f)
                    completionHandler?.let { handler.postDelayed(it, duration.toLong()) }
                }
            }
        } else {
            // Sound not loaded yet: add to the list and start loading
            if (!loadingMap.containsKey(resId)) {
                loadingMap[resId] = mutableListOf()
                soundMap[resId] = soundPool.load(context, resId, 1)
            }
            completionHandler?.let {
                loadingMap[resId]?.add(it) // Queue the completion handler
            }
            Log.w("SoundManager", "Sound not loaded yet: $resId")
        }
    }

    fun release() {
        soundPool.release()
    }
}
