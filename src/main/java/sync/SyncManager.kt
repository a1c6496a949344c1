package sync

import android.content.Context
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.tordazo.messaging.data.db.MainDatabase
import com.tordazo.messaging.work.SaveDataWorker
import config.Repository
import config.UserConfig
import converter.UserConfigConverter

class SyncManager(private val context: Context, private val repo: Repository) {
    // Sends the registration unless it is the one saved last.
    fun sync(request: UserConfig) {
        val latest = MainDatabase.getDatabase(context).getTokenDao().getLatest()
        if (latest?.userConfig == request) {
            return
        }
        val work = OneTimeWorkRequestBuilder<SaveDataWorker>()
            .setInputData(workDataOf("config" to UserConfigConverter().fromUserConfig(request)))
            .build()
        WorkManager.getInstance(context).enqueue(work)
    }
}
