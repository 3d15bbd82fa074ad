/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the public ad
 * download API that AdModelFactory implements.
 */
package com.ss.android.downloadad.api;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;

public interface AdDownloadModel2 {
    Dialog showDownloadDialog(Context context, String eventTag, boolean isRenew, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, DownloadStatusChangeListener listener, int autoStartForScene, IDownloadButtonClickListener downloadButtonClickListener);

    Dialog showDownloadDialog(Context context, String eventTag, boolean isRenew, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, DownloadStatusChangeListener listener, int autoStartForScene);

    boolean startDownloadById(Context context, long id, String eventTag, DownloadStatusChangeListener listener, int autoStartForScene);

    boolean updateStatusById(long id, int downloadStatus);

    boolean hasDownloadInfo(long id);

    boolean handleUriWithDefaults(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller);

    boolean handleUriWithListener(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller, IDownloadButtonClickListener listener);
}
