/*
 * Stand-in for the ad SDK's download library (com.ss.android, not served): the bundle of an ad's
 * id, download model, event config and controller, read as an ad event model.
 */
package com.ss.android.downloadlib.addownload.model;

import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.downloadad.api.model.AdEventModel;

public class AdDownloadInfo implements AdEventModel {
    public long id;
    public DownloadModel model;
    public DownloadEventConfig eventConfig;
    public DownloadController controller;

    public AdDownloadInfo() {
    }

    public AdDownloadInfo(long id, DownloadModel model, DownloadEventConfig eventConfig, DownloadController controller) {
        this.id = id;
        this.model = model;
        this.eventConfig = eventConfig;
        this.controller = controller;
    }

    @Override
    public long getId() {
        return id;
    }

    @Override
    public long getModelId() {
        return id;
    }

    @Override
    public DownloadModel getModel() {
        return model;
    }

    @Override
    public DownloadModel getDownloadModel() {
        return model;
    }

    @Override
    public DownloadEventConfig getEventConfig() {
        return eventConfig;
    }

    @Override
    public DownloadController getController() {
        return controller;
    }

    @Override
    public String getDownloadUrl() {
        return model == null ? null : model.getDownloadUrl();
    }

    @Override
    public String getPackageName() {
        return model == null ? null : model.getPackageName();
    }

    @Override
    public String getLogExtra() {
        return model == null ? null : model.getLogExtra();
    }

    public String getAppName() {
        return model == null ? null : model.getName();
    }

    public boolean isValid() {
        return model != null && eventConfig != null && controller != null;
    }

    public boolean isInvalid() {
        return !isValid();
    }
}
