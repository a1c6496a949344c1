/*
 * Sets up push messaging for an Android app through one shared instance that holds a repository,
 * sync manager, request factory, WorkManager and database. `init` stores the app id and extra
 * parameters. It then fetches the Firebase messaging token in a background coroutine, builds a
 * request, syncs it and schedules periodic event-log work. `registerTokenOnChange` repeats the
 * request and sync for a new token, using the parameters from the last `init`. `checkOpenAction`
 * records an OPENED event and queues one-time event-log work.
 */
package messaging

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log
import androidx.core.app.ActivityCompat
import androidx.work.WorkManager
import app.storage.EventEntity
import com.tordazo.messaging.data.db.MainDatabase
import com.tordazo.messaging.work.EventLogWorker
import com.google.firebase.messaging.FirebaseMessaging
import config.AppConfig
import config.ConfigProvider
import config.Repository
import request.RequestFactory
import sync.SyncManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await

class TordazoMessaging(context: Context) {

    /**
     * SupervisorJob keeps one failed launch from cancelling the scope, so later `init` or token
     * calls still run.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val config: AppConfig = ConfigProvider.getConfig()
    private val repo: Repository = Repository(config)
    private val syncManager: SyncManager = SyncManager(context, repo)
    private val requestFactory: RequestFactory = RequestFactory(context)
    /**
     * Empty until `init` runs; `registerTokenOnChange` uses whatever was last stored here.
     */
    private var additionalParams: List<Pair<String, String>> = emptyList()

    private val workManager: WorkManager = WorkManager.getInstance(context)
    private val database: MainDatabase = MainDatabase.getDatabase(context)

    companion object {
        private var instance: TordazoMessaging? = null
        private var appId: String = ""

        // Only the first caller's context builds the instance; later calls return it and ignore
        // their context.
        fun getInstance(context: Context): TordazoMessaging {
            return instance ?: synchronized(this) {
                instance ?: TordazoMessaging(context).also { instance = it }
            }
        }

        // Returns the empty string until `init` has been called.
        fun getAppId(): String {
            return appId
        }
    }

    fun requestNotificationPermission(activity: Activity){
        // POST_NOTIFICATIONS is requested only on Android 13 (TIRAMISU) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (activity.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) !=
                PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    activity, arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                    232
                )
            }
        }
    }

    fun checkOpenAction(intent: Intent?) {
        // A null intent or a missing "opened" extra yields null or false, so nothing is recorded.
        if(intent?.getBooleanExtra("opened",false) == true){
            GlobalScope.launch(Dispatchers.Default) {
                // A missing campaignId is stored as an empty string; the timestamp uses
                // day/month/year with 24-hour time.
                database.getEventDao().insert(EventEntity(
                    0, "OPENED",
                    "",
                    intent.getStringExtra("campaignId") ?: "",
                    SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.ENGLISH)
                        .format(Date(System.currentTimeMillis()))
                ))
            }
            EventLogWorker.enqueueOneTime(workManager)
        }
    }

    fun init(appId: String, additionalParams: List<Pair<String, String>> = emptyList()) {
        // Kept in the companion so `getAppId` can read it without an instance.
        Companion.appId = appId
        this.additionalParams = additionalParams
        scope.launch {
            try {
                // If the Firebase task fails, `await` throws, so the sync and the scheduling are
                // both skipped.
                val token = FirebaseMessaging.getInstance().token.await()
                val request = requestFactory.createRequest(token, additionalParams)
                syncManager.sync(request)
                EventLogWorker.schedulePeriodic(workManager)
            } catch (exception: Exception) {
                exception.printStackTrace()
                Log.e("TordazoMessaging", "Fetching FCM registration token failed")
            }
        }
    }

    fun registerTokenOnChange(token: String) {
        scope.launch {
            try {
                val request = requestFactory.createRequest(token, additionalParams)
                syncManager.sync(request)
            } catch (exception: Exception) {
                exception.printStackTrace()
                Log.e("TordazoMessaging", "Fetching FCM registration token failed")
            }
        }
    }

}
