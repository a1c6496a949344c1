package messaging

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import androidx.work.testing.WorkManagerTestInitHelper
import app.storage.EventEntity
import com.example.live_wp.App
import com.example.live_wp.MainActivity
import com.google.firebase.messaging.RemoteMessage
import com.tordazo.messaging.data.db.MainDatabase
import com.tordazo.messaging.services.TordazoMessagingService
import com.tordazo.messaging.work.EventLogWorker
import com.tordazo.server.TordazoServer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class MessagingTest {
    private lateinit var server: TordazoServer
    private lateinit var context: Application

    @Before
    fun setUp() {
        server = TordazoServer(0)
        System.setProperty("tordazo.server.url", server.url())
        // the SDK's singletons outlive a test: start each test as a fresh install
        for ((owner, field) in listOf(TordazoMessaging::class.java to "instance", MainDatabase::class.java to "INSTANCE")) {
            owner.getDeclaredField(field).apply { isAccessible = true }.set(null, null)
        }
        context = RuntimeEnvironment.getApplication()
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun startApp() = App().apply {
        ReflectionHelpers.callInstanceMethod<Unit>(this, "attach", ClassParameter.from(Context::class.java, context))
        onCreate()
    }

    private fun <T> waitFor(what: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            what()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun <T> inBackground(block: suspend () -> T): T = runBlocking(Dispatchers.IO) { block() }

    private val database get() = MainDatabase.getDatabase(context)

    private fun event(type: String, campaignId: String = "c1", time: String = "01/01/2026 10:00:00") =
        EventEntity(0, type, "", campaignId, time)

    @Test
    fun appStartRegistersTheTokenOnceAndStoresIt() {
        startApp()
        val registration = waitFor { server.registrations.firstOrNull() }
        assertEquals("YOUR_APP_ID", registration["appId"].asString)
        assertEquals("com.example.live_wp", registration["packageName"].asString)
        val saved = waitFor { inBackground { database.getTokenDao().getLatest() } }
        assertEquals(registration["token"].asString, saved.userConfig.token)

        // the same registration again sends nothing
        TordazoMessaging.getInstance(context).registerTokenOnChange(saved.userConfig.token)
        Thread.sleep(300)
        assertEquals(1, server.registrations.size)
    }
}
