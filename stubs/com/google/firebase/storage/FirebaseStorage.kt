// Stand-in for Firebase Storage (FirebaseStorage, StorageReference, StorageMetadata, ListResult, StorageException): objects are files in a temporary folder on this machine.
package com.google.firebase.storage

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseException
import com.google.firebase.internal.StandInTasks
import java.io.File
import java.net.URLConnection
import java.nio.file.Files

class FirebaseStorage private constructor(internal val bucket: String) {
    internal val dir: File = File(baseDir, bucket).apply { mkdirs() }

    /** Object path → time of its last upload. */
    internal val uploadTimes = HashMap<String, Long>()

    val reference: StorageReference get() = StorageReference(this, "")

    fun getReference(location: String): StorageReference = reference.child(location)

    companion object {
        // The no-argument getInstance() always uses this fixed bucket name, while the real one
        // takes the bucket from the default FirebaseApp's options.
        private const val DEFAULT_BUCKET = "default-bucket.appspot.com"
        private val baseDir: File by lazy { Files.createTempDirectory("firebase-storage").toFile().apply { deleteOnExit() } }
        private val instances = HashMap<String, FirebaseStorage>()

        @JvmStatic
        fun getInstance(): FirebaseStorage = getInstance("gs://$DEFAULT_BUCKET")

        @JvmStatic
        @Synchronized
        fun getInstance(url: String): FirebaseStorage {
            require(url.startsWith("gs://")) { "Please use a gs:// URL for your Firebase Storage bucket." }
            val bucket = url.removePrefix("gs://").trimEnd('/')
            return instances.getOrPut(bucket) { FirebaseStorage(bucket) }
        }
    }
}

class StorageReference internal constructor(internal val storage: FirebaseStorage, private val objectPath: String) {
    internal val file: File get() = File(storage.dir, objectPath)

    val path: String get() = "/$objectPath"
    val name: String get() = objectPath.substringAfterLast('/')

    fun child(pathString: String): StorageReference =
        StorageReference(storage, (objectPath.split('/') + pathString.split('/')).filter { it.isNotEmpty() }.joinToString("/"))

    fun putBytes(bytes: ByteArray): UploadTask = UploadTask(this, bytes.size.toLong()) { bytes }

    /** Reads the file the Uri points at (file:// Uris) when the upload runs. */
    fun putFile(uri: Uri): UploadTask {
        val source = File(uri.path ?: "")
        return UploadTask(this, if (uri.scheme == "file") source.length() else -1) {
            if (uri.scheme != "file" || !source.isFile) throw StorageException(StorageException.ERROR_UNKNOWN, "File not found: $uri")
            source.readBytes()
        }
    }

    fun getFile(destinationFile: File): FileDownloadTask = FileDownloadTask(this, destinationFile)

    fun delete(): Task<Void> = StandInTasks.later<Void> {
        requireObject()
        file.delete()
        storage.uploadTimes.remove(objectPath)
        null
    }

    /** The file:// Uri of the stored bytes. */
    val downloadUrl: Task<Uri?> get() = StandInTasks.later { requireObject(); Uri.fromFile(file) }

    val metadata: Task<StorageMetadata> get() = StandInTasks.later { requireObject(); metadataNow() }

    fun listAll(): Task<ListResult> = StandInTasks.later {
        val entries = file.listFiles()?.sortedBy { it.name } ?: emptyList()
        ListResult(entries.filter { it.isFile }.map { child(it.name) }, entries.filter { it.isDirectory }.map { child(it.name) })
    }

    internal fun requireObject() {
        if (!file.isFile) throw StorageException(StorageException.ERROR_OBJECT_NOT_FOUND, "Object does not exist at location.")
    }

    internal fun write(bytes: ByteArray) {
        file.parentFile?.mkdirs()
        file.writeBytes(bytes)
        storage.uploadTimes[objectPath] = System.currentTimeMillis()
    }

    internal fun metadataNow(): StorageMetadata {
        val time = storage.uploadTimes[objectPath] ?: file.lastModified()
        return StorageMetadata(this, file.length(), time, time, URLConnection.guessContentTypeFromName(name) ?: "application/octet-stream")
    }

    override fun equals(other: Any?) = other is StorageReference && other.storage === storage && other.objectPath == objectPath
    override fun hashCode() = objectPath.hashCode()
    override fun toString() = "gs://${storage.bucket}/$objectPath"
}

class StorageMetadata internal constructor(
    val reference: StorageReference?,
    val sizeBytes: Long,
    val creationTimeMillis: Long,
    val updatedTimeMillis: Long,
    val contentType: String?
)

class ListResult internal constructor(val items: List<StorageReference>, val prefixes: List<StorageReference>)

class StorageException internal constructor(val errorCode: Int, message: String) : FirebaseException(message) {
    companion object {
        const val ERROR_UNKNOWN = -13000
        const val ERROR_OBJECT_NOT_FOUND = -13010
        const val ERROR_CANCELED = -13040
    }
}
