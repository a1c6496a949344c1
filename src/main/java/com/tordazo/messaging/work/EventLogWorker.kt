/*
 * Uploads locally stored events to the server in one batch as background work. doWork reads every
 * stored event from the database and removes duplicates. It wraps the events, together with the
 * Sdk value, into one request, sends it through EventRepository and deletes the stored rows only
 * after the send succeeds. The companion can schedule the worker as a unique periodic job every 12
 * hours or as a plain one-time job.
 */
package com.tordazo.messaging.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.PeriodicWorkRequest
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.model.EventRequest
import app.model.EventRequestList
import app.network.ApiClient
import app.network.EventRepository
import app.sdk.Sdk
import app.storage.EventEntity
import app.util.WorkManagerUtils
import com.tordazo.messaging.data.db.MainDatabase
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class EventLogWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        Log.d("NotifyKit", "event log worker started")
        try {

            // runAttemptCount starts at 0, so the work runs at most four times (counts 0 to 3).
            // Once retries raise the count to 4, the run ends as a failure instead of retrying
            // again.
            if (runAttemptCount > 3) {
                Log.e("NotifyKit", "Failed to send events in job. Too many attempts")
                return@withContext Result.failure()
            }

            val api = ApiClient.instance

            val eventRepository = EventRepository(api)

            val dao = MainDatabase.getDatabase(applicationContext).eventDao;
            val eventList: List<EventEntity> = dao.getAll();
            // Drop duplicate events with the same campaign, message, time and type
            val uniqueEventList = eventList.distinctBy {
                // The key is these four fields joined into one string, so events that differ only
                // in id count as one, and distinctBy keeps the first of each group.
                it.campaignId + it.message + it.time + it.type
            }

            Log.d("NotifyKit", "event log worker has ${uniqueEventList.size} events")

            // With nothing stored, the job succeeds without making a network call.
            if (uniqueEventList.isEmpty()){
                return@withContext Result.success()
            }

            val sdk = Sdk.get()
            val eventRequestList: List<EventRequest> = uniqueEventList.map {
                EventRequest(
                    id = it.id,
                    type = it.type,
                    message = it.message,
                    campaignId = it.campaignId,
                    time = it.time
                )
            }

            val request = EventRequestList(sdk, eventRequestList)

            // The repository is called through its invoke operator, and the whole batch goes in a
            // single request.
            val result =
                eventRepository(request)

            if (result.isSuccess()) {
                // Rows are deleted from the full eventList, not uniqueEventList, so duplicates
                // dropped before sending are also removed from storage.
                eventList.forEach {
                    dao.delete(it)
                }
                Log.d("NotifyKit", "Events sent successfully in job")
            } else {
                Log.e("NotifyKit", "Error:" + result.getError())
                Log.e("NotifyKit", "Failed to send events in job, retrying")
                // Stored events are left in place here, so the next attempt resends the same rows.
                return@withContext Result.retry()
            }

            Result.success()
        } catch (e: Exception) {
            Log.d("NotifyKit", "event log errored")
            e.printStackTrace()
            Result.success()
        }
    }

    companion object Utility {
        fun schedulePeriodic(workManager: WorkManager) {
            // Returns early when WorkManagerUtils reports scheduled work. Otherwise KEEP leaves
            // any already enqueued "event_worker" untouched.
            if(WorkManagerUtils.isWorkScheduled(workManager)){
                return
            }
            val workerRequest: PeriodicWorkRequest =
                PeriodicWorkRequestBuilder<EventLogWorker>(12, TimeUnit.HOURS).build()

            workManager.enqueueUniquePeriodicWork(
                "event_worker",
                ExistingPeriodicWorkPolicy.KEEP,
                workerRequest
            )
        }

        fun enqueue(context: Context) {
            val workManager = WorkManager.getInstance(context)
            enqueueOneTime(workManager)
        }

        /**
         * Each call enqueues a new, separate one-time request, independent of the unique periodic
         * work.
         */
        fun enqueueOneTime(workManager: WorkManager) {
            val workerRequest: OneTimeWorkRequest =
                OneTimeWorkRequestBuilder<EventLogWorker>().build()

            workManager
                .enqueue(workerRequest)
        }
    }
}
