/*
 * Sends a user configuration, passed in as JSON under the "config" input key, to the server and
 * records it locally once the server accepts it. doWork parses the JSON with Gson and sends it
 * through EventRepository.execute. On success it inserts a TokenEntity holding the config and the
 * current time into the token table.
 */
package com.tordazo.messaging.work

import android.content.Context
import android.util.Log
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import app.network.ApiClient
import app.network.EventRepository
import app.storage.TokenEntity
import com.tordazo.messaging.data.db.MainDatabase
import com.google.gson.Gson
import config.UserConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveDataWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {

        try {

            // As in the event worker, attempt counts 0 to 3 run, and a count of 4 ends in failure.
            if (runAttemptCount > 3) {
                Log.e("NotifyKit", "Failed to save user in job. Too many attempts")
                return@withContext Result.failure()
            }
            val gson = Gson();
            val userConfig: UserConfig =
                gson.fromJson(
                    inputData.getString("config"),
                    UserConfig::class.java
                );

            val api = ApiClient.instance

            val eventRepository = EventRepository(api)

            val result =
                eventRepository.execute(userConfig)

            val dao = MainDatabase.getDatabase(applicationContext).tokenDao

            // The config is stored only after the send succeeds, stamped with
            // System.currentTimeMillis.
            if (result.isSuccess()) {
                val time = System.currentTimeMillis()
                dao.insert(TokenEntity(0, userConfig, time))
                Log.d("NotifyKit", "New user config saved successfully in job")
            } else {
                Log.e("NotifyKit", "Error:" + result.getError())
                Log.e("NotifyKit", "Failed to save user in job, retrying")
                return@withContext Result.retry()
            }


            Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            Result.retry()
        }
    }
}
