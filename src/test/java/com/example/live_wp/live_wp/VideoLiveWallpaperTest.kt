package com.example.live_wp.live_wp

import android.app.WallpaperManager
import android.content.ComponentName
import android.content.Intent
import android.media.MediaPlayer
import android.net.Uri
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class VideoLiveWallpaperTest {
    private val context = RuntimeEnvironment.getApplication()
    private val video = Uri.parse("file:///sdcard/Movies/wave.mp4")

    private fun engineOnASurface(): Pair<VideoLiveWallpaper.WallpaperEngine, MediaPlayer?> {
        val engine = Robolectric.setupService(VideoLiveWallpaper::class.java).onCreateEngine() as VideoLiveWallpaper.WallpaperEngine
        engine.onSurfaceCreated(FakeSurfaceHolder())
        shadowOf(Looper.getMainLooper()).idle()
        return engine to ReflectionHelpers.getField<MediaPlayer?>(engine, "mediaPlayer")
    }

    @Test
    fun applyWallpaperKeepsTheUriAndAsksForTheLiveWallpaperChange() {
        VideoLiveWallpaper.companion.applyWallpaper(context, video)
        assertEquals(video, VideoLiveWallpaper.getWallpaperUri())
        val intent = shadowOf(context).nextStartedActivity
        assertEquals(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER, intent.action)
        assertEquals(
            ComponentName(context, VideoLiveWallpaper::class.java),
            intent.getParcelableExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, ComponentName::class.java)
        )
        assertTrue(intent.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun enginePlaysTheVideoLoopedAndMutedWhileVisible() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, video), ShadowMediaPlayer.MediaInfo(1000, 0))
        VideoLiveWallpaper.setWallpaperUri(video)
        val (engine, player) = engineOnASurface()
        val shadow = shadowOf(player!!)
        assertEquals(DataSource.toDataSource(context, video), shadow.dataSource)
        assertTrue(player.isLooping)
        assertEquals(0f, shadow.leftVolume)
        assertEquals(0f, shadow.rightVolume)
        assertTrue(player.isPlaying)

        engine.onVisibilityChanged(false)
        assertFalse(player.isPlaying)
        engine.onVisibilityChanged(true)
        assertTrue(player.isPlaying)

        engine.onSurfaceDestroyed(FakeSurfaceHolder())
        assertEquals(ShadowMediaPlayer.State.END, shadow.state)

        // a surface that goes before its new player is prepared leaves no player behind
        engine.onSurfaceCreated(FakeSurfaceHolder())
        engine.onSurfaceDestroyed(FakeSurfaceHolder())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(ReflectionHelpers.getField<MediaPlayer?>(engine, "mediaPlayer"))
    }

    @Test
    fun engineWithoutAVideoPlaysNothing() {
        VideoLiveWallpaper.setWallpaperUri(null)
        assertNull(engineOnASurface().second)
    }
}
