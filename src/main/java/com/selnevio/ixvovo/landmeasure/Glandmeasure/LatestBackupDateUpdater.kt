/*
 * Keeps a shared long at the largest storage update time passed in, so values 5 then 3 leave it at
 * 5.
 */
package com.selnevio.ixvovo.landmeasure.Glandmeasure

import com.google.firebase.storage.StorageMetadata
import kotlin.jvm.internal.Ref
import kotlin.math.max

class LatestBackupDateUpdater(private val latestBackupDate: Ref.LongRef):
    Function1<StorageMetadata, Unit> {
    override fun invoke(metadata: StorageMetadata) {
        latestBackupDate.element = max(latestBackupDate.element, metadata.updatedTimeMillis)
    }
}
