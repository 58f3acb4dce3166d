// Stand-in helper shared by the Firebase Auth/Database/Firestore/Storage stand-ins: results arrive on the main looper like the SDK's.
package com.google.firebase.internal

import android.os.Handler
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource

internal object StandInTasks {
    private val main by lazy { Handler(Looper.getMainLooper()) }

    fun post(block: () -> Unit) {
        main.post(block)
    }

    /** A task that runs [block] on the main looper and completes with its result or its exception. */
    fun <T> later(block: () -> T?): Task<T> {
        val source = TaskCompletionSource<T>()
        post {
            try {
                source.setResult(block())
            } catch (e: Exception) {
                source.setException(e)
            }
        }
        return source.task
    }

    /** A Task<Void> that succeeds on the main looper. */
    fun done(): Task<Void> {
        val source = TaskCompletionSource<Void>()
        post { source.setResult(null) }
        return source.task
    }
}
