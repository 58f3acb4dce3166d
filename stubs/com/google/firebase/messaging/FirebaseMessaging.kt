// Stand-in for Firebase Cloud Messaging's FirebaseMessaging (its server and Google Play services aren't here): topic subscriptions are kept in memory.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.firebase.internal.StandInTasks

class FirebaseMessaging private constructor() {
    /** The topics this device is subscribed to. */
    val topics: MutableSet<String> = LinkedHashSet()

    fun subscribeToTopic(topic: String): Task<Void> = change(topic) { topics.add(it) }

    fun unsubscribeFromTopic(topic: String): Task<Void> = change(topic) { topics.remove(it) }

    private fun change(topic: String, apply: (String) -> Unit): Task<Void> = StandInTasks.later {
        val name = topic.removePrefix("/topics/")
        require(name.matches(Regex("[a-zA-Z0-9-_.~%]{1,900}"))) { "Invalid topic name: $topic" }
        synchronized(topics) { apply(name) }
        null
    }

    companion object {
        private val shared by lazy { FirebaseMessaging() }

        @JvmStatic
        fun getInstance(): FirebaseMessaging = shared
    }
}
