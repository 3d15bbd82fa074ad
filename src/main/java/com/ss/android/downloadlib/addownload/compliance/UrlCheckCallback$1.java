package com.ss.android.downloadlib.addownload.compliance;

import com.ss.android.download.api.config.ConfigListener;

/**
 * Listener of UrlCheckCallback's request: a reply the manager can parse into a compliance
 * record sets the result to true.
 */
class UrlCheckCallback$1 implements ConfigListener {
    final UrlCheckCallback job;
    final boolean[] result;

    UrlCheckCallback$1(UrlCheckCallback job, boolean[] result) {
        this.job = job;
        this.result = result;
    }

    @Override
    public void onSuccess(String response) {
        result[0] = job.outer.parseConfig(job.logId, job.adId, response);
    }

    @Override
    public void onError(Throwable throwable) {
        result[0] = false;
    }
}
