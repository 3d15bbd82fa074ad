/*
 * Stores InstallRecord lists in a private SharedPreferences file as one JSON object string under a
 * caller-given key. Each record's toJson output is kept under its adId as a string. loadRecords
 * reverses this with InstallRecord.fromJson, and clearRecords blanks the string, which loadRecords
 * reads back as an empty list.
 */
package com.ss.android.downloadlib.addownload.installprompt;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.downloadlib.addownload.DownloadConfigHolder;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * 持久化存储组件，用于记录已经下载完成待安装的 app。
 */
class PromptStore {

    /**
     * Never returns null. A missing or empty value gives an empty list. Records that fromJson
     * returns null for are dropped, and on a parse error the records read so far are returned.
     */
    @NonNull
    public CopyOnWriteArrayList<com.ss.android.downloadlib.addownload.model.InstallRecord>
    loadRecords(String recordName, String recordKey) {
        CopyOnWriteArrayList<com.ss.android.downloadlib.addownload.model.InstallRecord> res =
                new CopyOnWriteArrayList<>();
        try {
            Context context = DownloadConfigHolder.getContext();
            final SharedPreferences sp = context.getSharedPreferences(recordName,
                    Context.MODE_PRIVATE);
            String recordsContentStr = sp.getString(recordKey, "");
            if (!TextUtils.isEmpty(recordsContentStr)) {
                JSONObject recordsObj = new JSONObject(recordsContentStr);
                Iterator<String> keys = recordsObj.keys();
                while (keys.hasNext()) {
                    JSONObject recordObj = recordsObj.optJSONObject(keys.next());
                    com.ss.android.downloadlib.addownload.model.InstallRecord record = com.ss.android.downloadlib.addownload.model.InstallRecord.fromJson(recordObj);
                    if (record != null) {
                        res.add(record);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Writes an empty string instead of removing the key, and does nothing if the name or key is
     * empty; apply writes asynchronously.
     */
    public void clearRecords(String recordName, String recordKey) {
        if (TextUtils.isEmpty(recordName) || TextUtils.isEmpty(recordKey)) {
            return;
        }
        Context context = DownloadConfigHolder.getContext();
        final SharedPreferences sp = context.getSharedPreferences(recordName, Context.MODE_PRIVATE);
        sp.edit().putString(recordKey, "").apply();
    }

    /**
     * A null list writes nothing. Entries are keyed by adId, so records sharing an adId leave only
     * the last one. A failing put stops the loop, but the part built so far is still written.
     */
    public void saveRecords(String recordName, String recordKey, CopyOnWriteArrayList<com.ss.android.downloadlib.addownload.model.InstallRecord> records) {
        if (records == null) {
            return;
        }

        JSONObject recordsObj = new JSONObject();
        try {
            for (com.ss.android.downloadlib.addownload.model.InstallRecord x : records) {
                if (null != x)
                    recordsObj.put(String.valueOf(x.adId), x.toJson());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Context context = DownloadConfigHolder.getContext();

        context.getSharedPreferences(recordName, Context.MODE_PRIVATE)
                .edit().putString(recordKey, recordsObj.toString()).apply();
    }
}
