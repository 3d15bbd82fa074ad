package com.zenvivel.switchmodel.util

import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.first

/**
 * Suspends until the DataStore emits once, so the value read is whatever the store holds at that
 * moment.
 */
object ReadStringCoroutine {

    // Takes the first emitted preferences snapshot and stores the value (or the default) in result
    suspend fun readString(context: Context, result: Ref.ObjectRef<String>, key: String, defaultValue: String): Preferences {
        return with(DataStoreUtils) {
            context.dataStore.data.first { preferences ->
                result.element = preferences[stringPreferencesKey(key)] ?: defaultValue
                // Returning true makes first() accept the very first snapshot, so later changes
                // are not observed.
                true
            }
        }
    }
}
