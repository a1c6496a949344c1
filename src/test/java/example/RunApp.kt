package example

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import androidx.work.testing.WorkManagerTestInitHelper
import com.example.live_wp.App
import com.example.live_wp.MainActivity
import com.example.live_wp.live_wp.VideoLiveWallpaper
import com.google.firebase.messaging.RemoteMessage
import com.tordazo.messaging.data.db.MainDatabase
import com.tordazo.messaging.services.TordazoMessagingService
import com.tordazo.server.TordazoServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder
import org.robolectric.shadows.ShadowWebView
import org.robolectric.shadows.util.DataSource
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import parallax.IndexedBitmap
import parallax.ParallaxPlatformView
import parallax.ParallaxRenderer
import webview.WebViewCompat
import webview.WebViewFeatureChecker
import java.io.File

// The start: the host's part of running the app (what Android, FCM, the Tordazo server and Flutter would do),
// printing what came back from the app's own code. Started by name (README), not in the default test run.
@RunWith(RobolectricTestRunner::class)
class RunApp {
    private val context = RuntimeEnvironment.getApplication()

    private fun settle(millis: Long = 1500) {
        repeat((millis / 50).toInt()) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    @Test
    fun run() {
        val server = TordazoServer(0)
        System.setProperty("tordazo.server.url", server.url())
        println("Tordazo server stand-in on ${server.url()}")

        // the phone's start-up: WorkManager, then the application
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        App().apply {
            ReflectionHelpers.callInstanceMethod<Unit>(this, "attach", ClassParameter.from(Context::class.java, context))
            onCreate()
        }
        settle()
        println("server received registrations: ${server.registrations}")

        // FCM hands the service a new token and a push message
        val service = Robolectric.setupService(TordazoMessagingService::class.java)
        service.onNewToken("cX1:APA91bExampleToken")
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Hello")
            putString("body", "A new wallpaper is out")
            putString("campaignId", "spring")
        }))
        settle()
        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        val notificationIntent = shadowOf(notification.contentIntent).savedIntent
        println("notification: ${notification.extras.getString(Notification.EXTRA_TITLE)} / " +
            "${notification.extras.getString(Notification.EXTRA_TEXT)} -> $notificationIntent ${notificationIntent.extras}")

        // the user opens the notification
        Robolectric.buildActivity(MainActivity::class.java, notificationIntent).setup()
        settle()
        println("server received registrations: ${server.registrations}")
        println("server received event batches: ${server.eventBatches}")
        runBlocking(Dispatchers.IO) {
            val database = MainDatabase.getDatabase(context)
            println("stored registration: ${database.getTokenDao().getLatest()}")
            println("stored events (uploaded ones are deleted): ${database.getEventDao().getAll()}")
        }
        server.stop()

        // the video wallpaper
        val video = Uri.parse("file:///sdcard/Movies/wave.mp4")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, video), ShadowMediaPlayer.MediaInfo(5000, 0))
        VideoLiveWallpaper.companion.applyWallpaper(context, video)
        val wallpaperIntent = shadowOf(context).nextStartedActivity
        println("wallpaper intent: $wallpaperIntent ${wallpaperIntent.extras}")
        val engine = Robolectric.setupService(VideoLiveWallpaper::class.java).onCreateEngine()
        engine.onSurfaceCreated(FakeSurfaceHolder())
        settle(200)
        val player = ReflectionHelpers.getField<MediaPlayer>(engine, "mediaPlayer")
        println("player: state ${shadowOf(player).state}, playing ${player.isPlaying}, looping ${player.isLooping}, " +
            "volume ${shadowOf(player).leftVolume}/${shadowOf(player).rightVolume}")

        // the parallax view, as Flutter would create it
        val images = listOf("sky" to 1080, "hills" to 720).map { (name, width) ->
            File(context.cacheDir, "$name.png").apply {
                outputStream().use { Bitmap.createBitmap(width, 1920, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }.path
        }
        val platformView = ParallaxPlatformView(context, 1, mapOf("list" to images))
        val view = platformView.view
        println("parallax view: $view, the same on a second call: ${view === platformView.view}")
        // the GL thread's part: a surface of the phone's size
        val renderer = ReflectionHelpers.getField<ParallaxRenderer>(ReflectionHelpers.getField(platformView, "view"), "renderer")
        renderer.onSurfaceCreated(null, null)
        renderer.onSurfaceChanged(null, 1080, 1920)
        println("parallax layers: " + ReflectionHelpers.getField<List<IndexedBitmap>>(renderer, "wallPapersList").map {
            val bitmap = ReflectionHelpers.getField<Bitmap>(it, "bitmap")
            "layer ${it.index}: ${bitmap.width}x${bitmap.height}"
        })
        platformView.dispose()

        // the WebView helpers; no WebView APK is installed here, so androidx.webkit finds no features
        ShadowWebView.setCurrentWebViewPackage(PackageInfo().apply { packageName = "com.google.android.webview"; versionName = "120.0" })
        println("WebView package: ${WebViewCompat.getPackageInfo().packageName}, MULTI_PROCESS supported: " +
            "${WebViewFeatureChecker.isSupported("MULTI_PROCESS")}, multi-process enabled: " +
            runCatching { WebViewCompat.isMultiProcessEnabled2() }.getOrElse { it.toString() })
    }
}
