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
import androidx.work.WorkManager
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

    // The upload is enqueued beside the insert and may run before it: an event is either still stored or sent.
    private fun recordedEvents(): List<Pair<String, String>> = waitFor {
        val sent = server.eventBatches.flatMap { batch ->
            batch["events"].asJsonArray.map { it.asJsonObject.run { Triple(this["id"].asInt, this["type"].asString, this["campaignId"].asString) } }
        }
        val stored = inBackground { database.getEventDao().getAll() }.map { Triple(it.id, it.type, it.campaignId) }
        (sent + stored).distinct().map { it.second to it.third }.takeIf { it.isNotEmpty() }
    }

    private fun uploadsEnqueued() = WorkManager.getInstance(context).getWorkInfosByTag(EventLogWorker::class.java.name).get().size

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

    @Test
    fun newTokenIsRegisteredWhenValidAndRefusedOtherwise() {
        val service = Robolectric.setupService(TordazoMessagingService::class.java)
        service.onNewToken("not a token")
        Thread.sleep(300)
        assertTrue(server.registrations.isEmpty())

        service.onNewToken("fAbc123:APA91bXyz-_9")
        assertEquals("fAbc123:APA91bXyz-_9", waitFor { server.registrations.firstOrNull() }["token"].asString)
    }

    @Test
    fun pushMessageShowsTheNotificationAndUploadsItsEvent() {
        val service = Robolectric.setupService(TordazoMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply {
            putString("title", "Sale")
            putString("body", "Half price")
            putString("campaignId", "c42")
        }))

        val notification = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("Sale", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Half price", notification.extras.getString(Notification.EXTRA_TEXT))
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        assertEquals("c42", intent.getStringExtra("campaignId"))
        assertTrue(intent.getBooleanExtra("opened", false))

        assertEquals(listOf("RECEIVED" to "c42"), recordedEvents())
        assertEquals(1, uploadsEnqueued())
    }

    @Test
    fun messageWithoutTitleOrBodyDoesNothing() {
        val service = Robolectric.setupService(TordazoMessagingService::class.java)
        service.onMessageReceived(RemoteMessage(Bundle().apply { putString("campaignId", "c42") }))
        Thread.sleep(300)
        assertTrue(shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.isEmpty())
        assertTrue(inBackground { database.getEventDao().getAll() }.isEmpty())
    }

    @Test
    fun eventUploadSendsDuplicatesOnceAndDeletesTheEvents() {
        inBackground {
            database.getEventDao().insert(event("RECEIVED"))
            database.getEventDao().insert(event("RECEIVED"))
            database.getEventDao().insert(event("OPENED"))
        }
        val worker = TestListenableWorkerBuilder<EventLogWorker>(context).build()
        assertEquals(ListenableWorker.Result.success(), runBlocking { worker.doWork() })
        val sent = server.eventBatches.single()["events"].asJsonArray.map { it.asJsonObject["type"].asString }
        assertEquals(listOf("RECEIVED", "OPENED"), sent)
        assertTrue(inBackground { database.getEventDao().getAll() }.isEmpty())
    }

    @Test
    fun eventUploadRetriesWhileTheServerIsDownAndGivesUpAfterThreeAttempts() {
        server.stop()
        inBackground { database.getEventDao().insert(event("RECEIVED")) }
        val retry = TestListenableWorkerBuilder<EventLogWorker>(context).setRunAttemptCount(3).build()
        assertEquals(ListenableWorker.Result.retry(), runBlocking { retry.doWork() })
        assertEquals(1, inBackground { database.getEventDao().getAll() }.size)

        val last = TestListenableWorkerBuilder<EventLogWorker>(context).setRunAttemptCount(4).build()
        assertEquals(ListenableWorker.Result.failure(), runBlocking { last.doWork() })
    }

    @Test
    fun openingFromTheNotificationRecordsOpenedAndAnyOtherStartNothing() {
        val plain = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(plain).lastRequestedPermission.requestedPermissions.single())
        Thread.sleep(300)
        assertTrue(inBackground { database.getEventDao().getAll() }.isEmpty())

        val opened = Intent(context, MainActivity::class.java).putExtra("campaignId", "c7").putExtra("opened", true)
        Robolectric.buildActivity(MainActivity::class.java, opened).setup()
        assertEquals(listOf("OPENED" to "c7"), recordedEvents())
        assertEquals(1, uploadsEnqueued())
    }
}
