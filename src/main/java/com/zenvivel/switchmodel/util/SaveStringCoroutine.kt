/*
 * Saves one string preference into the shared DataStore, replacing any earlier value under that
 * key.
 */
package com.zenvivel.switchmodel.util

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey

object SaveStringCoroutine {
    suspend fun saveString(context: Context, key: String, value: String) {
        with(DataStoreUtils) {
            // edit suspends until the change is written.
            context.dataStore.edit { preferences ->
                preferences[stringPreferencesKey(key)] = value
            }
        }
    }
}
