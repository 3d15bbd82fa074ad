/*
 * Routes ad download requests in three ways: it shows a confirmation dialog or starts a download
 * at once, it restarts downloads for ids already held in AdDownloadCache, and it handles scheme
 * URIs by caching the model, controller and event config and then trying to open the target app.
 * The public dialog and URI entry points wrap the internal methods in a MainThreadExecutor task
 * and return that task's result. Lookups by id check both a plain DownloadModel and an AdModel in
 * the cache. Static helpers build the default controller and event config used whenever a caller
 * passes null or the default types.
 */
package com.ss.android.downloadlib;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DialogInfo;
import com.ss.android.download.api.utils.UriUtils;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadad.api.AdDownloadModel2;
import com.ss.android.downloadlib.addownload.DownloadConfigHolder;
import com.ss.android.downloadlib.addownload.MarketHelper;
import com.ss.android.downloadlib.addownload.compliance.ComplianceManager;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.downloadlib.addownload.model.AdDownloadInfo;
import com.ss.android.downloadlib.addownload.model.ComplianceResult;
import com.ss.android.downloadlib.appsetting.IntentResolver;
import com.ss.android.downloadlib.appsetting.Logger;
import com.ss.android.downloadlib.appsetting.PackageUtils;
import com.ss.android.downloadlib.database.AdEventDispatcher;
import com.ss.android.downloadlib.install.DownloadOpener;
import com.ss.android.downloadlib.log.MainThreadExecutor;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

/**
 * Singleton implementation of AdDownloadModel2; every download it starts goes through the one
 * AdDownloadSdk held in downloader.
 */
public class AdModelFactory implements AdDownloadModel2 {

    private static String TAG = "";
    private static short[] ENCODED = {};

    /**
     * Set once in the private constructor from DownloadConfigHolder's context, so that holder must
     * have a context before the first getInstance call.
     */
    private AdDownloadSdk downloader;
    /**
     * Volatile so that a thread reading instance outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile AdModelFactory instance;

    private AdModelFactory() {
        downloader = AdDownloadSdk.getInstance(DownloadConfigHolder.getContext());
    }

    /**
     * Double-checked locking: the unsynchronized check avoids locking after creation, and the
     * second check inside the lock stops two racing threads from each creating an instance.
     */
    public static AdModelFactory getInstance() {
        if (instance == null) {
            synchronized (AdModelFactory.class) {
                if (instance == null) {
                    instance = new AdModelFactory();
                }
            }
        }
        return instance;
    }

    /**
     * Overloads chain down to the ten-argument form, filling isRetry with false and the button
     * click listener with null where they are not given.
     */
    @Override
    public Dialog showDownloadDialog(final Context context, final String eventTag, final boolean isRenew, @NonNull final DownloadModel model, final DownloadEventConfig eventConfig, final DownloadController controller, final DownloadStatusChangeListener listener, final int autoStartForScene) {
        return showDownloadDialog(context, eventTag, isRenew, model, eventConfig, controller, listener, autoStartForScene, false);
    }

    @Override
    public Dialog showDownloadDialog(final Context context, final String eventTag, final boolean isRenew, @NonNull final DownloadModel model, final DownloadEventConfig eventConfig, final DownloadController controller, final DownloadStatusChangeListener listener, final int autoStartForScene, final IDownloadButtonClickListener downloadButtonClickListener) {
        return showDownloadDialog(context, eventTag, isRenew, model, eventConfig, controller, listener, autoStartForScene, false, downloadButtonClickListener);
    }

    public Dialog showDownloadDialog(final Context context, final String eventTag, final boolean isRenew, @NonNull final DownloadModel model, final DownloadEventConfig eventConfig, final DownloadController controller, final DownloadStatusChangeListener listener, final int autoStartForScene, final boolean isRetry) {
        return showDownloadDialog(context, eventTag, isRenew, model, eventConfig, controller, listener, autoStartForScene, isRetry, null);
    }

    /**
     * Hands the work to MainThreadExecutor and returns whatever Dialog, possibly null, the task
     * yields.
     */
    public Dialog showDownloadDialog(final Context context, final String eventTag, final boolean isRenew,
                                     @NonNull final DownloadModel model, final DownloadEventConfig eventConfig,
                                     final DownloadController controller, final DownloadStatusChangeListener listener, final int autoStartForScene, final boolean isRetry, final IDownloadButtonClickListener downloadButtonClickListener) {
        return MainThreadExecutor.execute(new MainThreadExecutor.Task<Dialog>() {
            @Override
            public Dialog execute() {
                return AdModelFactory.this.showDownloadDialogInternal(context, eventTag, isRenew, model, eventConfig, controller, listener, autoStartForScene, isRetry, downloadButtonClickListener);
            }
        });
    }

    /**
     * Returns a Dialog only on the confirmation path. It returns null when the id is already
     * cached (a retry starts instead), when the download goes ahead without asking, or when
     * context is null or the URL is empty.
     */
    public Dialog showDownloadDialogInternal(final Context context, final String eventTag, final boolean isRenew,
                                             final DownloadModel model, DownloadEventConfig eventConfig,
                                             DownloadController controller, DownloadStatusChangeListener listener, int autoStartForScene, boolean isRetry, IDownloadButtonClickListener downloadButtonClickListener) {
        // A known id never opens a new dialog. isRetry decides whether the caller's config and
        // controller are tried or the cached and default ones are used.
        if (hasDownloadInfo(model.getId())) {
            if (isRetry) {
                retryDownload(model.getId(), eventConfig, controller);
            } else {
                retryDownloadWithDefaults(model.getId());
            }
            return null;
        }
        // Both a context and a non-empty URL are required; otherwise nothing is started and null
        // comes back.
        if (context != null && !TextUtils.isEmpty(model.getDownloadUrl())) {
            // Binds the listener and model for this scene before either the direct download or the
            // dialog, so status updates reach the listener on both paths.
            downloader.startDownloadAd(context, autoStartForScene, listener, model);
            // Null arguments fall back to fresh default objects, so the final values below are
            // never null.
            final DownloadEventConfig finalEventConfig = PackageUtils.firstNonNull(eventConfig, buildDefaultEventConfig());
            final DownloadController finalController = PackageUtils.firstNonNull(controller, createDefaultDownloadController());
            // This mutates the caller's event config object when one was passed, not a copy.
            finalEventConfig.setDownloadScene(1);
            // True when the JSON config flag equals 1 or isRenew is set. A missing flag reads as
            // 0, so in that case only isRenew decides. The non-short-circuit | always evaluates
            // both sides.
            boolean directDownload = DownloadConfigHolder.getJsonConfig().optInt(decodeString(254, 271, 6035), 0) == 1 | isRenew;
            // Download right away when the compliance flow takes over or no confirmation dialog is wanted
            if ((finalController.enableShowComplianceDialog() && ComplianceManager.getInstance().shouldBlockDeepLink(model)) || directDownload) {
                // The compliance check runs only when the controller enables the compliance
                // dialog; either that check or directDownload skips the confirmation dialog.
                downloader.downloadWithButtonListener(model.getDownloadUrl(), model.getId(), 2, finalEventConfig, finalController, downloadButtonClickListener);
                return null;
            }
            Logger.log(TAG, decodeString(271, 308, 3851) + model.getDownloadUrl(), null);
            // The dialog is shown through the settings provider. A positive click starts the
            // download and sends an event, a negative click only sends an event, and both dismiss
            // the dialog; cancel sends an event without calling dismiss.
            Dialog dialog = DownloadConfigHolder.getDownloadSettingsProvider().showDialog(new DialogInfo.Builder(context)
                    .setTitle(model.getName())
                    .setMessage(decodeString(308, 318, 3315))
                    .setPositiveText(decodeString(318, 320, 7111))
                    .setNegativeText(decodeString(320, 322, 2840))
                    .setListener(new DialogInfo.OnDialogClickListener() {
                        // This array shadows the outer class's ENCODED, and the listener's own
                        // decodeString below reads it instead of the static one.
                        private short[] ENCODED = {};

                        @Override
                        public void onPositiveClick(DialogInterface dialogInterface) {
                            downloader.downloadWithController(model.getDownloadUrl(), model.getId(), 2, finalEventConfig, finalController);
                            AdEventDispatcher.getInstance().sendModelEvent(decodeString(0, 31, 9823), model, finalEventConfig, finalController);
                            dialogInterface.dismiss();
                        }

                        @Override
                        public void onNegativeClick(DialogInterface dialogInterface) {
                            AdEventDispatcher.getInstance().sendModelEvent(decodeString(31, 61, 7307), model, finalEventConfig, finalController);
                            dialogInterface.dismiss();
                        }

                        @Override
                        public void onCancel(DialogInterface dialogInterface) {
                            AdEventDispatcher.getInstance().sendModelEvent(decodeString(61, 91, 7030), model, finalEventConfig, finalController);
                        }

                        private String decodeString(int start, int end, int key) {
                            char[] chars = new char[end - start];
                            for (int i = 0; i < end - start; i++) {
                                chars[i] = (char) (ENCODED[start + i] ^ key);
                            }
                            return new String(chars);
                        }
                    })
                    .setScene(0)
                    .build());
            // Sent as soon as the dialog is requested, independent of which button the user later
            // presses.
            AdEventDispatcher.getInstance().sendModelEvent(decodeString(322, 350, 7749), model, finalEventConfig, finalController);
            return dialog;
        }
        return null;
    }

    /**
     * An AdModel takes precedence over a plain DownloadModel for the same id. The method only
     * binds the listener and scene through startDownloadAd, and returns false when neither model
     * is cached.
     */
    @Override
    public boolean startDownloadById(Context context, long id, String eventTag, DownloadStatusChangeListener listener, int autoStartForScene) {
        DownloadModel downloadModel = null;
        AdModel adModel = AdDownloadCache.getInstance().getAdModel(id);
        if (adModel != null) {
            downloadModel = adModel.createDownloadModel();
            downloader.startDownloadAd(context, autoStartForScene, listener, downloadModel);
            return true;
        }
        downloadModel = AdDownloadCache.getInstance().getModel(id);
        if (downloadModel != null) {
            downloader.startDownloadAd(context, autoStartForScene, listener, downloadModel);
            return true;
        }
        return false;
    }

    /**
     * Checks only the plain DownloadModel cache, so an id cached solely as an AdModel returns
     * false and its status is not updated.
     */
    @Override
    public boolean updateStatusById(long id, int downloadStatus) {
        DownloadModel downloadModel;

        downloadModel = AdDownloadCache.getInstance().getModel(id);

        if (downloadModel != null) {
            downloader.updateStatus(downloadModel.getDownloadUrl(), downloadStatus);
            return true;
        }
        return false;
    }

    /**
     * Uses the caller's event config and controller only when both are non-null and neither is a
     * default type; otherwise it defers to retryDownloadWithDefaults. It returns silently when the
     * id has no cached model of either kind.
     */
    public void retryDownload(long id, DownloadEventConfig eventConfig, DownloadController controller) {
        DownloadModel downloadModel = AdDownloadCache.getInstance().getModel(id);
        AdModel adModel = AdDownloadCache.getInstance().getAdModel(id);
        // A DownloadModel is derived from the AdModel only when no plain model is cached; a cached
        // plain model wins.
        if (downloadModel == null && adModel != null) {
            downloadModel = adModel.createDownloadModel();
        }
        if (downloadModel == null) {
            return;
        }
        if (eventConfig == null || controller == null || eventConfig instanceof DefaultEventConfig || controller instanceof DefaultDownloadController) {
            retryDownloadWithDefaults(id);
        } else {
            eventConfig.setDownloadScene(1);
            downloader.downloadWithController(downloadModel.getDownloadUrl(), id, 2, eventConfig, controller);
        }
    }

    /**
     * Restarts a cached download using the cached config and controller where they are
     * non-default. Any gaps are filled from the AdModel when one exists, or from the static
     * defaults otherwise.
     */
    public void retryDownloadWithDefaults(long id) {
        DownloadModel downloadModel = AdDownloadCache.getInstance().getModel(id);
        AdModel adModel = AdDownloadCache.getInstance().getAdModel(id);
        if (downloadModel == null && adModel != null) {
            downloadModel = adModel.createDownloadModel();
        }
        if (downloadModel == null) {
            return;
        }
        DownloadEventConfig eventConfig = AdDownloadCache.getInstance().getEventConfig(id);
        DownloadController controller = AdDownloadCache.getInstance().getController(id);
        // Default instances count as absent, so an AdModel-derived config can replace them instead
        // of the generic default.
        if (eventConfig instanceof DefaultEventConfig) eventConfig = null;
        if (controller instanceof DefaultDownloadController) controller = null;
        // Without an AdModel there is nothing to build from, so the static defaults fill the gaps.
        if (adModel == null) {
            if (eventConfig == null) {
                eventConfig = buildDefaultEventConfig();
            }
            if (controller == null) {
                controller = createDefaultDownloadController();
            }
        } else {
            if (eventConfig == null) {
                // The button tag comes from the AdModel's URL and the refer from its package name,
                // and the click event is turned off.
                eventConfig = new AdDownloadEventConfig.Builder().setClickButtonTag(adModel.getDownloadUrl()).setRefer(adModel.getPackageName()).setIsEnableV3Event(adModel.getModelType()).setIsEnableClickEvent(false)
                        .setClickStartLabel(decodeString(350, 368, 5424)).setClickPauseLabel(decodeString(368, 386, 4645)).setClickContinueLabel(decodeString(386, 407, 5494))
                        .setClickInstallLabel(decodeString(407, 427, 3768)).setStorageDenyLabel(decodeString(427, 446, 4744)).build();
            }
            if (controller == null) {
                controller = adModel.createDownloadController();
            }
        }
        // eventConfig is non-null here, since every branch above either kept a cached value or
        // built one.
        eventConfig.setDownloadScene(1);
        downloader.downloadWithController(downloadModel.getDownloadUrl(), id, 2, eventConfig, controller);
    }

    @Override
    public boolean hasDownloadInfo(long id) {
        // True if either a plain model or an AdModel is cached under the id, which is the same
        // pair of lookups the retry methods fall back on.
        return AdDownloadCache.getInstance().getModel(id) != null || AdDownloadCache.getInstance().getAdModel(id) != null;
    }

    /**
     * Same as handleUriWithListener with no button click listener.
     */
    @Override
    public boolean handleUriWithDefaults(final Context context, final Uri uri, final DownloadModel model, final DownloadEventConfig eventConfig, final DownloadController controller) {
        return handleUriWithListener(context, uri, model, eventConfig, controller, null);
    }

    /**
     * Runs handleUri through MainThreadExecutor and returns its Boolean.
     */
    @Override
    public boolean handleUriWithListener(final Context context, final Uri uri, final DownloadModel model, final DownloadEventConfig eventConfig, final DownloadController controller, final IDownloadButtonClickListener listener) {
        return MainThreadExecutor.execute(new MainThreadExecutor.Task<Boolean>() {
            @Override
            public Boolean execute() {
                return AdModelFactory.this.handleUri(context, uri, model, eventConfig, controller, listener);
            }
        });
    }

    /**
     * Returns false for an unsupported scheme, when the JSON switch is 1, when there is no model
     * and resolution type is not 5, or when compliance yields type 6. Otherwise the model is
     * cached and the method returns true.
     */
    private boolean handleUri(Context context, Uri uri, DownloadModel model, DownloadEventConfig eventConfig,
                              DownloadController controller, IDownloadButtonClickListener listener) {
        if (!UriUtils.isSupportedScheme(uri)) return false;
        JSONObject downloadConfig = DownloadConfigHolder.getJsonConfig();
        // optInt without a default gives 0 for a missing key, so URI handling is switched off only
        // when the value is exactly 1.
        if (downloadConfig.optInt(decodeString(0, 14, 4188)) == 1) return false;
        if (context == null) {
            context = DownloadConfigHolder.getContext();
        }
        // The query id from the URI serves both as the package to resolve and, on AdDownloadModel
        // instances, as the new package name.
        String queryId = UriUtils.getQueryId(uri);
        if (model == null) {
            // With no model, nothing is cached or reported; only a resolution type of 5 counts as
            // handled.
            return IntentResolver.resolveByPackage(context, queryId).getType() == 5;
        } else {
            if (!TextUtils.isEmpty(queryId) && model instanceof AdDownloadModel) {
                ((AdDownloadModel) model).setPackageName(queryId);
            }
            // A caller's controller is mutated to mode 2. Otherwise: an AdDownloadModel with an
            // empty URL takes the URI string as its URL and gets an open-app controller, a URL
            // matching the prefix also gets one, and any other URL gets the mode-0 default.
            if (controller != null) {
                controller.setDownloadMode(2);
            } else {
                if (model instanceof AdDownloadModel && TextUtils.isEmpty(model.getDownloadUrl())) {
                    ((AdDownloadModel) model).setDownloadUrl(uri.toString());
                    controller = createAdDownloadController(true);
                }
                else if (model.getDownloadUrl().startsWith(decodeString(14, 20, 10100))) {
                    controller = createAdDownloadController(true);
                } else {
                    controller = createDefaultDownloadController();
                }
            }
            // Missing event config falls back to the default, so every cached entry below has a
            // non-null config.
            AdDownloadInfo downloadInfo = new AdDownloadInfo(
                    model.getId(),
                    model,
                    PackageUtils.firstNonNull(eventConfig, buildDefaultEventConfig()),
                    controller
            );
            // Caching the model, controller and config under the model id lets hasDownloadInfo and
            // the retry methods find this entry later.
            AdDownloadCache.getInstance().addModel(downloadInfo.model);
            AdDownloadCache.getInstance().putController(downloadInfo.id, downloadInfo.controller);
            AdDownloadCache.getInstance().putEventConfig(downloadInfo.id, downloadInfo.eventConfig);
            // The deep link is tried only when the app is installed and the global setting is 1.
            // If opening fails, the flow falls through to the event and resolve steps.
            if (PackageUtils.isModelAppInstalled(model)) {
                if (DownloadSetting.obtainGlobal().optInt(decodeString(20, 32, 2196)) == 1) {
                    if (DownloadOpener.tryOpenDeepLink(downloadInfo)) {
                        return true;
                    }
                }
            }
            // Payload carries the URI string and the value 1; later the error code is added to it
            // on failure.
            JSONObject extra = new JSONObject();
            PackageUtils.putJsonSafely(extra, decodeString(32, 42, 2630), uri.toString());
            PackageUtils.putJsonSafely(extra, decodeString(42, 56, 6546), 1);
            AdEventDispatcher.getInstance().sendEvent(decodeString(56, 73, 6539), extra, downloadInfo);
            // Type 5 reports an open result and returns true; type 6 records the error code, sends
            // a failure event, and returns false.
            ComplianceResult complianceResult = IntentResolver.resolve(context, downloadInfo, queryId);
            String dialogPrefix = PackageUtils.joinStrings(complianceResult.getPrefix(), decodeString(73, 84, 2595));

            if (complianceResult.getType() == 5) {
                DownloadOpener.showOpenResult(dialogPrefix, extra, downloadInfo, true);
                return true;
            }
            else if (complianceResult.getType() == 6) {
                Integer errorCode = complianceResult.getErrorCode();
                PackageUtils.putJsonSafely(extra, decodeString(84, 94, 1347), errorCode);
                AdEventDispatcher.getInstance().sendEvent(decodeString(94, 112, 3641), extra, downloadInfo);
                // The listener is called only when MarketHelper confirms one is attached for this
                // model.
                if (MarketHelper.hasClickListener(model, listener)) {
                    listener.handleMarketFailedComplianceDialog();
                }
                return false;
            }
            // Any type other than 5 or 6 still counts as handled.
            return true;
        }
    }

    /**
     * The default controller is the mode-0 variant of the shared builder below.
     */
    public static DownloadController createDefaultDownloadController() {
        return createAdDownloadController(false);
    }

    /**
     * Link mode 0, back dialog on, multiple download off and the new web view off are shared by
     * both variants; isOpenApp only switches download mode from 0 to 2.
     */
    public static DownloadController createAdDownloadController(boolean isOpenApp) {
        AdDownloadController.Builder builder = new AdDownloadController.Builder();

        builder.setLinkMode(0)
                .setIsEnableBackDialog(true)
                .setIsEnableMultipleDownload(false)
                .setShouldUseNewWebView(false);

        if (isOpenApp) {
            builder.setDownloadMode(2);
        } else {
            builder.setDownloadMode(0);
        }
        return builder.build();
    }

    /**
     * Button tag and item tag share one decoded value. Click events are off, no-charge click
     * events are on, v3 events are off, and the scene is 1, matching the scene set elsewhere
     * before downloads.
     */
    public static DownloadEventConfig buildDefaultEventConfig() {
        AdDownloadEventConfig.Builder builder = new AdDownloadEventConfig.Builder();
        String decodeString = decodeString(112, 141, 4623);
        return builder.setClickButtonTag(decodeString).setClickItemTag(decodeString)
                .setClickStartLabel(decodeString(141, 159, 8144))
                .setClickPauseLabel(decodeString(159, 177, 5320))
                .setClickContinueLabel(decodeString(177, 198, 10436))
                .setClickInstallLabel(decodeString(198, 218, 6642))
                .setClickOpenLabel(decodeString(218, 235, 7607))
                .setStorageDenyLabel(decodeString(235, 254, 6573))
                .setDownloadScene(1).setIsEnableClickEvent(false)
                .setIsEnableNoChargeClickEvent(true)
                .setIsEnableV3Event(false)
                .build();
    }

    // Decodes a string stored XOR-ed with the given key in ENCODED
    private static String decodeString(int start, int end, int key) {
        // Reads indices from start inclusive to end exclusive, so the caller must keep start at
        // most end and end within ENCODED's length.
        char[] chars = new char[end - start];
        for (int i = 0; i < end - start; i++) {
            chars[i] = (char) (ENCODED[start + i] ^ key);
        }
        return new String(chars);
    }

}
