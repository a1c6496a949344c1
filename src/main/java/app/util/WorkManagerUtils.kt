package app.util

import androidx.work.WorkInfo
import androidx.work.WorkManager

object WorkManagerUtils {
    // Whether the periodic event upload ("event_worker") is already enqueued or running.
    fun isWorkScheduled(workManager: WorkManager): Boolean =
        workManager.getWorkInfosForUniqueWork("event_worker").get().any {
            it.state == WorkInfo.State.ENQUEUED || it.state == WorkInfo.State.RUNNING
        }
}
