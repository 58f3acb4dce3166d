// Stand-in for Firebase Storage tasks (StorageTask, UploadTask, FileDownloadTask, progress and pause listeners): the transfer runs on the main looper and can be paused (and resumed) or cancelled before it does.
package com.google.firebase.storage

import android.app.Activity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.internal.StandInTasks
import java.io.File
import java.util.concurrent.Executor

fun interface OnProgressListener<ProgressT> {
    fun onProgress(snapshot: ProgressT)
}

fun interface OnPausedListener<ProgressT> {
    fun onPaused(snapshot: ProgressT)
}

abstract class StorageTask<S> internal constructor() : Task<S>() {
    private val source = TaskCompletionSource<S>()
    private val progressListeners = ArrayList<OnProgressListener<in S>>()
    private val pausedListeners = ArrayList<OnPausedListener<in S>>()
    private var paused = false
    private var canceled = false

    init {
        StandInTasks.post { start() }
    }

    /** Does the transfer and returns the final snapshot. */
    internal abstract fun perform(): S

    /** A snapshot of a transfer that has not run yet. */
    internal abstract fun pending(): S

    private fun start() {
        if (source.task.isComplete || paused) return
        try {
            val snapshot = perform()
            // Progress listeners hear only once here, with the final snapshot, just before the
            // result is set, whereas the real task can report progress several times while the
            // bytes are moving.
            for (l in ArrayList(progressListeners)) l.onProgress(snapshot)
            source.setResult(snapshot)
        } catch (e: StorageException) {
            source.setException(e)
        } catch (e: Exception) {
            source.setException(StorageException(StorageException.ERROR_UNKNOWN, e.toString()))
        }
    }

    fun pause(): Boolean {
        if (source.task.isComplete || paused) return false
        paused = true
        val snapshot = pending()
        StandInTasks.post { for (l in ArrayList(pausedListeners)) l.onPaused(snapshot) }
        return true
    }

    fun resume(): Boolean {
        if (!paused) return false
        paused = false
        StandInTasks.post { start() }
        return true
    }

    fun cancel(): Boolean {
        if (source.task.isComplete) return false
        canceled = true
        return source.trySetException(StorageException(StorageException.ERROR_CANCELED, "The operation was cancelled."))
    }

    fun addOnProgressListener(listener: OnProgressListener<in S>): StorageTask<S> = apply { progressListeners.add(listener) }
    fun addOnPausedListener(listener: OnPausedListener<in S>): StorageTask<S> = apply { pausedListeners.add(listener) }

    override fun addOnSuccessListener(listener: OnSuccessListener<in S>): StorageTask<S> = apply { source.task.addOnSuccessListener(listener) }
    override fun addOnSuccessListener(activity: Activity, listener: OnSuccessListener<in S>): StorageTask<S> = apply { source.task.addOnSuccessListener(activity, listener) }
    override fun addOnSuccessListener(executor: Executor, listener: OnSuccessListener<in S>): StorageTask<S> = apply { source.task.addOnSuccessListener(executor, listener) }
    override fun addOnFailureListener(listener: OnFailureListener): StorageTask<S> = apply { source.task.addOnFailureListener(listener) }
    override fun addOnFailureListener(activity: Activity, listener: OnFailureListener): StorageTask<S> = apply { source.task.addOnFailureListener(activity, listener) }
    override fun addOnFailureListener(executor: Executor, listener: OnFailureListener): StorageTask<S> = apply { source.task.addOnFailureListener(executor, listener) }
    override fun addOnCompleteListener(listener: OnCompleteListener<S>): StorageTask<S> = apply { source.task.addOnCompleteListener(listener) }

    override fun isComplete(): Boolean = source.task.isComplete
    override fun isSuccessful(): Boolean = source.task.isSuccessful
    override fun isCanceled(): Boolean = canceled
    override fun getResult(): S = source.task.result
    override fun <X : Throwable> getResult(exceptionType: Class<X>): S = source.task.getResult(exceptionType)
    override fun getException(): Exception? = source.task.exception
}

class UploadTask internal constructor(
    private val reference: StorageReference,
    private val size: Long,
    private val bytes: () -> ByteArray
) : StorageTask<UploadTask.TaskSnapshot>() {

    class TaskSnapshot internal constructor(
        val bytesTransferred: Long,
        val totalByteCount: Long,
        val metadata: StorageMetadata?
    )

    override fun perform(): TaskSnapshot {
        val data = bytes()
        reference.write(data)
        return TaskSnapshot(data.size.toLong(), data.size.toLong(), reference.metadataNow())
    }

    override fun pending() = TaskSnapshot(0, size, null)
}

class FileDownloadTask internal constructor(
    private val reference: StorageReference,
    private val destination: File
) : StorageTask<FileDownloadTask.TaskSnapshot>() {

    class TaskSnapshot internal constructor(val bytesTransferred: Long, val totalByteCount: Long)

    override fun perform(): TaskSnapshot {
        reference.requireObject()
        destination.parentFile?.mkdirs()
        reference.file.copyTo(destination, overwrite = true)
        return TaskSnapshot(destination.length(), destination.length())
    }

    override fun pending() = TaskSnapshot(0, if (reference.file.isFile) reference.file.length() else -1)
}
