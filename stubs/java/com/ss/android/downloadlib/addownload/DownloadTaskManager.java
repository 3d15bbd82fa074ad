/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the part of a task that
 * turns its bound ad into a download through DownloadStartHelper and keeps its short info.
 */
package com.ss.android.downloadlib.addownload;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Message;
import com.ss.android.download.api.config.PermissionResultCallback;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadInfo;
import com.ss.android.downloadlib.appsetting.DownloadSettingHelper;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.appsetting.SafeHandler;
import com.ss.android.socialbase.appdownloader.DownloadTaskModel;
import com.ss.android.socialbase.downloader.depend.IDownloadListener;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DownloadTaskManager {
    private final DownloadTaskHandler task;
    public AdDownloadInfo handler = new AdDownloadInfo();

    public DownloadTaskManager(DownloadTaskHandler task) {
        this.task = task;
    }

    public void bindDownloadId(long downloadId) {
        handler = AdDownloadCache.getInstance().buildBundle(downloadId);
    }

    // Storage permission is needed only before scoped storage (API 29).
    public void addCallback(PermissionResultCallback callback) {
        Context context = DownloadConfigHolder.getContext();
        if (Build.VERSION.SDK_INT >= 29 || context.checkSelfPermission(
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted();
        } else {
            callback.onDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    // A click waits for the compliance report only when the controller asks for that dialog.
    public boolean canHandle(int callFlag, DownloadModel model) {
        return model != null && model.isAd() && handler.controller != null
            && handler.controller.enableShowComplianceDialog();
    }

    public String getFilePath() {
        return handler.model == null || handler.model.getFilePath() == null ? null
            : handler.model.getFilePath().toString();
    }

    public boolean tryStart(Context context, int callFlag, boolean normalScene) {
        return false;
    }

    public boolean needsDownload(DownloadInfo info) {
        return info == null || info.getStatus() != -3;
    }

    public boolean handleActive(boolean active) {
        return false;
    }

    public int startDownloadTask(Context context, IDownloadListener listener) {
        DownloadModel model = handler.model;
        if (model == null) {
            return 0;
        }
        DownloadTaskModel launch = new DownloadTaskModel(context, model.getDownloadUrl())
            .setName(model.getName())
            .setMimeType(model.getMimeType())
            .setPackageName(model.getPackageName())
            .setListener(listener);
        launch.setSavePath(getFilePath());
        launch.setDownloadSetting(DownloadSettingHelper.getModelSettings(model));
        return DownloadStartHelper.startDownloadTask(handler, true, launch);
    }

    public void handleInfo(DownloadInfo info, boolean isOnClick) {
    }

    public void handleStartWithoutInfo() {
    }

    public void detachInfo(DownloadInfo info) {
    }

    public void unbindInfo(DownloadInfo info) {
    }

    public void finishInfoLoad(DownloadInfo info) {
    }

    public void handleInfoLoaded(DownloadInfo info, DownloadShortInfo shortInfo, List<DownloadStatusChangeListener> listeners) {
        fillShortInfo(info, shortInfo);
    }

    // A finished download whose package is already installed is reported as installed.
    public void handleMessage(Message msg, DownloadShortInfo shortInfo, Map<Integer, Object> listeners) {
        DownloadInfo info = (DownloadInfo) msg.obj;
        fillShortInfo(info, shortInfo);
        if (info.getStatus() == -3 && PackageUtils.isPackageInstalled(DownloadConfigHolder.getContext(), info.getPackageName())) {
            for (DownloadStatusChangeListener listener : snapshotListeners(listeners)) {
                listener.onInstalled(shortInfo);
            }
        }
    }

    private static void fillShortInfo(DownloadInfo info, DownloadShortInfo shortInfo) {
        if (info != null && shortInfo != null) {
            shortInfo.id = info.getId();
            shortInfo.currentBytes = info.getCurBytes();
            shortInfo.totalBytes = info.getTotalBytes();
        }
    }

    public static List<DownloadStatusChangeListener> snapshotListeners(Map listeners) {
        List<DownloadStatusChangeListener> out = new ArrayList<>();
        for (Object value : listeners.values()) {
            if (value instanceof java.lang.ref.Reference) {
                value = ((java.lang.ref.Reference<?>) value).get();
            }
            if (value instanceof DownloadStatusChangeListener) {
                out.add((DownloadStatusChangeListener) value);
            }
        }
        return out;
    }

    public static class MainThreadListener extends IDownloadListener {
        private final SafeHandler handler;

        public MainThreadListener(SafeHandler handler) {
            this.handler = handler;
        }

        @Override
        public void onUpdate(DownloadInfo info) {
            Message msg = Message.obtain();
            msg.what = 3;
            msg.obj = info;
            handler.sendMessage(msg);
        }
    }
}
