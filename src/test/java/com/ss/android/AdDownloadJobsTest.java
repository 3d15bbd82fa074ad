package com.ss.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.ComponentName;
import android.os.Looper;
import android.util.Pair;
import android.view.View;

import com.ss.android.digest.FileChecksum;
import com.ss.android.download.api.download.DefaultDownloadController;
import com.ss.android.download.api.download.DefaultEventConfig;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadad.api.download.AdDownloadModel;
import com.ss.android.downloadad.api.model.AdModel;
import com.ss.android.downloadlib.AdDownloadSdk;
import com.ss.android.downloadlib.activity.TTDelegateActivity;
import com.ss.android.downloadlib.addownload.compliance.AdInfoCache;
import com.ss.android.downloadlib.addownload.compliance.AppDetailInfoActivity;
import com.ss.android.downloadlib.addownload.handler.AdActionCallback;
import com.ss.android.downloadlib.addownload.handler.HandlerChain;
import com.ss.android.downloadlib.addownload.installprompt.InstallPromptManager;
import com.ss.android.downloadlib.addownload.model.AdConfig;
import com.ss.android.downloadlib.addownload.model.AdDownloadCache;
import com.ss.android.socialbase.appdownloader.DownloadHandlerService;
import com.ss.android.socialbase.appdownloader.DownloadReceiver;
import com.ss.android.socialbase.appdownloader.RetryJobSchedulerService;
import com.ss.android.socialbase.appdownloader.intent.BaseIntent;
import com.ss.android.socialbase.appdownloader.intent.BooleanExtrasIntent;
import com.ss.android.socialbase.appdownloader.intent.OppoBasicIntent;
import com.ss.android.socialbase.appdownloader.intent.OppoIntent;
import com.ss.android.socialbase.appdownloader.intent.UnknownSourceIntent;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadJobsTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File writeFile(String name, int size) throws Exception {
        File file = folder.newFile(name);
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 31);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }

    private static DownloadModel adModel(long adId, String url) {
        return new AdDownloadModel.Builder().setAdId(adId).setDownloadUrl(url)
            .setPackageName("com.example.app").setAppName("Example").setIsAd(true).build();
    }

    @Test
    public void downloadStartedThroughSdkEndsInFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File source = writeFile("app.apk", 20000);
        String url = source.toURI().toString();
        AdDownloadSdk sdk = AdDownloadSdk.getInstance(app);
        List<DownloadModel> started = new ArrayList<>();
        DownloadModel model = adModel(7L, url);
        sdk.startDownloadAd(app, 1, new DownloadStatusChangeListener() {
            @Override
            public void onDownloadStart(DownloadModel m, DownloadController controller) {
                started.add(m);
            }
        }, model);
        sdk.downloadWithController(url, 7L, 2, new DefaultEventConfig(), new DefaultDownloadController());

        DownloadInfo info = null;
        for (int i = 0; i < 200 && (info == null || info.getStatus() != -3); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            info = Downloader.getInstance(app).getDownloadInfo(url, null);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, started.size());
        assertSame(model, started.get(0));
        assertNotNull(info);
        assertEquals(-3, info.getStatus());
        File target = new File(info.getTargetFilePath());
        assertEquals(source.length(), target.length());
        assertEquals(0, FileChecksum.verifyFile(FileChecksum.computeFileDigest(source), target));
        AdModel cached = AdDownloadCache.getInstance().findAdModel(info);
        assertNotNull(cached);
        assertEquals(info.getId(), cached.getDownloadId());
        assertEquals(7L, cached.getId());
    }

    @Test
    public void callersOnOtherThreadsWaitForTheOneSdkTheMainThreadMakes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdDownloadSdk.setInstance(null);
        AdDownloadSdk[] got = new AdDownloadSdk[2];
        List<Thread> callers = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            int n = i;
            callers.add(new Thread(() -> got[n] = AdDownloadSdk.getInstance(app)));
            callers.get(i).start();
        }
        for (Thread caller : callers) {
            while (caller.getState() != Thread.State.WAITING && caller.isAlive()) {
                Thread.sleep(5);
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        while (callers.get(0).isAlive() && callers.get(1).isAlive()) {
            Thread.sleep(5);
        }
        Shadows.shadowOf(Looper.getMainLooper()).runOneTask();
        for (Thread caller : callers) {
            caller.join(5000);
        }
        assertNotNull(got[0]);
        assertSame(got[0], got[1]);
    }

    @Test
    public void installPromptOffersTheDownloadedApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AdDownloadSdk.getInstance(app);
        File apk = writeFile("prompt.apk", 100);
        AdModel ad = new AdModel(adModel(21L, apk.toURI().toString()), new DefaultEventConfig(),
            new DefaultDownloadController());
        AdDownloadCache.getInstance().putAdModel(ad);
        InstallPromptManager.getInstance().saveRecord(5, 21L, 1L, "com.example.app", "Example", null, apk.getPath());
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        List<String> completed = new ArrayList<>();
        assertTrue(InstallPromptManager.getInstance().showInstallPrompt(host, false, () -> completed.add("done")));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertTrue(String.valueOf(Shadows.shadowOf(dialog).getMessage()).contains("Example"));
        assertTrue(InstallPromptManager.getInstance().isPendingFor("com.example.app"));
        dialog.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, completed.size());
        assertFalse(InstallPromptManager.getInstance().isPendingFor("com.example.app"));
        assertFalse(InstallPromptManager.getInstance().showInstallPrompt(host, false, () -> completed.add("again")));
    }

    @Test
    public void installedAppCountsOnlyAtTheWantedVersionWhenChecked() {
        Application app = RuntimeEnvironment.getApplication();
        AdDownloadSdk.getInstance(app);
        android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
        installed.packageName = "com.example.app";
        installed.versionCode = 3;
        installed.versionName = "1.3";
        Shadows.shadowOf(app.getPackageManager()).installPackage(installed);
        AdModel wantsNewer = new AdModel(new AdDownloadModel.Builder().setAdId(31L).setPackageName("com.example.app")
            .setVersionCode(5).setVersionName("1.5").build(), new DefaultEventConfig(), new DefaultDownloadController());
        assertTrue(com.ss.android.downloadlib.appsetting.PackageUtils.isAdAppInstalled(wantsNewer));
        com.ss.android.downloadlib.addownload.DownloadConfigHolder.setDownloadConfig(new com.ss.android.download.api.config.DownloadConfig() {
            @Override
            public void execute(String method, String url, java.util.Map<String, Object> params, com.ss.android.download.api.config.ConfigListener listener) {
            }

            @Override
            public void postBody(String url, byte[] body, String contentType, int type, com.ss.android.download.api.config.ConfigListener listener) {
            }

            @Override
            public boolean isVersionCheckEnabled() {
                return true;
            }
        });
        assertFalse(com.ss.android.downloadlib.appsetting.PackageUtils.isAdAppInstalled(wantsNewer));
        AdModel wantsOlder = new AdModel(new AdDownloadModel.Builder().setAdId(32L).setPackageName("com.example.app")
            .setVersionCode(2).build(), new DefaultEventConfig(), new DefaultDownloadController());
        assertTrue(com.ss.android.downloadlib.appsetting.PackageUtils.isAdAppInstalled(wantsOlder));
        com.ss.android.downloadlib.addownload.DownloadConfigHolder.setDownloadConfig(null);
    }

    @Test
    public void sampledChecksumMatchesOnlyTheSameContent() throws Exception {
        File big = writeFile("big.bin", 200_000);
        String digest = FileChecksum.computeFileDigest(big);
        assertFalse(digest.isEmpty());
        assertEquals(0, FileChecksum.verifyFile(digest, big));
        try (RandomAccessFile raf = new RandomAccessFile(big, "rw")) {
            raf.seek(0);
            raf.write(0x55);
        }
        assertEquals(1, FileChecksum.verifyFile(digest, big));
        assertEquals(2, FileChecksum.verifyFile("", big));
        assertEquals(5, FileChecksum.verifyFile(digest, new File(folder.getRoot(), "missing")));
        assertEquals("", FileChecksum.computeFileDigest(null));
    }

    @Test
    public void adModelSurvivesJsonRoundTrip() throws Exception {
        DownloadModel model = adModel(42L, "http://127.0.0.1/a.apk");
        AdModel ad = new AdModel(model, new DefaultEventConfig(), new DefaultDownloadController());
        JSONObject json = ad.toJson();
        AdModel back = AdModel.fromJson(json);
        assertEquals(42L, back.getId());
        assertEquals("http://127.0.0.1/a.apk", back.getDownloadUrl());
        assertEquals("com.example.app", back.getPackageName());
        assertEquals("Example", back.getAppName());
        assertTrue(back.isAd());
    }

    @Test
    public void installIntentsCarryTheFileAndResolveOnlyWhereRegistered() {
        Application app = RuntimeEnvironment.getApplication();
        DownloadSetting setting = DownloadSetting.obtain(new JSONObject());
        String path = "/sdcard/Download/a.apk";
        BaseIntent[] intents = {
            new UnknownSourceIntent(app, setting, path),
            new OppoIntent(app, setting, path),
            new OppoBasicIntent(app, setting, path),
            new BooleanExtrasIntent(app, setting, path),
        };
        for (BaseIntent candidate : intents) {
            Intent intent = candidate.createIntent();
            assertTrue(intent.getExtras().keySet().stream()
                .anyMatch(key -> path.equals(intent.getExtras().get(key))));
            assertFalse(candidate.canResolve());
            ComponentName host = new ComponentName(app, "host." + candidate.getClass().getSimpleName());
            ActivityInfo activity = new ActivityInfo();
            activity.name = host.getClassName();
            activity.packageName = app.getPackageName();
            Shadows.shadowOf(app.getPackageManager()).addOrUpdateActivity(activity);
            IntentFilter filter = new IntentFilter(intent.getAction());
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            Shadows.shadowOf(app.getPackageManager()).addIntentFilterForActivity(host, filter);
            assertTrue(candidate.getClass().getSimpleName(), candidate.canResolve());
        }
    }

    @Test
    public void handlerChainLeavesUnknownDownloadsUnhandled() {
        AdDownloadSdk.getInstance(RuntimeEnvironment.getApplication());
        List<AdModel> notHandled = new ArrayList<>();
        AdActionCallback callback = new AdActionCallback() {
            @Override
            public void onNotHandled(AdModel model) {
                notHandled.add(model);
            }
        };
        HandlerChain.getInstance().handle(null, 0, callback);
        AdModel ad = new AdModel(adModel(9L, "http://127.0.0.1/none.apk"), new DefaultEventConfig(),
            new DefaultDownloadController());
        HandlerChain.getInstance().handle(ad, 0, callback);
        assertEquals(2, notHandled.size());
        assertNull(notHandled.get(0));
        assertSame(ad, notHandled.get(1));
    }

    @Test
    public void compliancePageListsTheAdsPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        AdConfig config = new AdConfig();
        config.id = 5L;
        config.adId = 11L;
        config.developer = "Dev";
        config.versionName = "1.0";
        config.permissions.add(new Pair<>("Camera", "Takes pictures"));
        AdInfoCache.getInstance().putConfig(config);
        assertEquals("Dev", AdInfoCache.getInstance().getAdInfo(5L).appDeveloper);

        AdDownloadSdk.getInstance(app);
        AdDownloadCache.getInstance().putAdModel(new AdModel(adModel(11L, "http://127.0.0.1/c.apk"),
            new DefaultEventConfig(), new DefaultDownloadController()));
        TTDelegateActivity.startComplianceDialog(5L);
        Intent delegate = Shadows.shadowOf(app).getNextStartedActivity();
        TTDelegateActivity shown = Robolectric.buildActivity(TTDelegateActivity.class, delegate).setup().get();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Example", String.valueOf(((android.widget.TextView) dialog.findViewById(
            com.bytedance.sdk.openadsdk.R.id.tv_app_name)).getText()));
        dialog.findViewById(com.bytedance.sdk.openadsdk.R.id.tv_app_detail).performClick();
        Intent started = Shadows.shadowOf(shown).getNextStartedActivity();
        assertEquals(AppDetailInfoActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<AppDetailInfoActivity> page = Robolectric.buildActivity(AppDetailInfoActivity.class, started).setup();
        AppDetailInfoActivity activity = page.get();
        assertFalse(activity.isFinishing());
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(com.bytedance.sdk.openadsdk.R.id.permission_list);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(com.bytedance.sdk.openadsdk.R.id.tv_empty).getVisibility());
        activity.findViewById(com.bytedance.sdk.openadsdk.R.id.iv_detail_back).performClick();
        assertTrue(activity.isFinishing());

        Intent unknown = new Intent(app, AppDetailInfoActivity.class).putExtras(started.getExtras());
        unknown.replaceExtras(new android.os.Bundle());
        assertTrue(Robolectric.buildActivity(AppDetailInfoActivity.class, unknown).setup().get().isFinishing());
    }

    @Test
    public void componentsIgnoreEmptyIntentsAndRetryJobIsScheduled() {
        Context app = RuntimeEnvironment.getApplication();
        new DownloadReceiver().onReceive(app, new Intent());
        DownloadHandlerService service = Robolectric.buildService(DownloadHandlerService.class,
            new Intent()).create().startCommand(0, 1).get();
        assertTrue(Shadows.shadowOf(service).isStoppedBySelf());

        DownloadComponentManager.setAppContext(app);
        DownloadInfo info = new DownloadInfo.Builder("http://127.0.0.1/r.apk").build();
        info.setId(321);
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        RetryJobSchedulerService.scheduleRetryJob(info, 0, false, 0);
        assertTrue(scheduler.getAllPendingJobs().isEmpty());
        RetryJobSchedulerService.scheduleRetryJob(info, 5000, false, 1);
        List<JobInfo> jobs = scheduler.getAllPendingJobs();
        assertEquals(1, jobs.size());
        assertEquals(321, jobs.get(0).getId());
        assertEquals(5000, jobs.get(0).getMinLatencyMillis());
        assertEquals(65000, jobs.get(0).getMaxExecutionDelayMillis());
    }

    private static DownloadInfo waitForStatus(Application app, String url, int status) throws InterruptedException {
        DownloadInfo info = null;
        for (int i = 0; i < 200 && (info == null || info.getStatus() != status); i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            info = Downloader.getInstance(app).getDownloadInfo(url, null);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return info;
    }

    @Test
    public void aFailedDownloadRetriedByItsJobAndAPausedOneResumedEndDownloaded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File late = new File(folder.getRoot(), "late.apk");
        String url = late.toURI().toString();
        AdDownloadSdk sdk = AdDownloadSdk.getInstance(app);
        List<Integer> told = new ArrayList<>();
        sdk.startDownloadAd(app, 1, new DownloadStatusChangeListener() {
            @Override
            public void onInstalled(com.ss.android.download.api.model.DownloadShortInfo info) {
                told.add((int) info.id);
            }
        }, adModel(8L, url));
        sdk.downloadWithController(url, 8L, 2, new DefaultEventConfig(), new DefaultDownloadController());
        DownloadInfo info = waitForStatus(app, url, -1);
        assertEquals("no file yet", -1, info.getStatus());

        writeFile("late.apk", 5000);
        android.content.pm.PackageInfo installed = new android.content.pm.PackageInfo();
        installed.packageName = "com.example.app";
        Shadows.shadowOf(app.getPackageManager()).installPackage(installed);
        DownloadComponentManager.setAppContext(app);
        RetryJobSchedulerService.scheduleRetryJob(info, 5000, false, 1);
        int jobId = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getAllPendingJobs().get(0).getId();
        android.app.job.JobParameters job = org.robolectric.util.ReflectionHelpers.callConstructor(android.app.job.JobParameters.class,
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.IBinder.class, null),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(String.class, null),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, jobId),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.PersistableBundle.class, new android.os.PersistableBundle()),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.os.Bundle.class, new android.os.Bundle()),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.content.ClipData.class, null),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 0),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, false),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.net.Uri[].class, null),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(String[].class, null),
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(android.net.Network.class, null));
        Robolectric.buildService(RetryJobSchedulerService.class).create().get().onStartJob(job);
        info = waitForStatus(app, url, -3);
        assertEquals(-3, info.getStatus());
        assertEquals(5000, new File(info.getTargetFilePath()).length());
        assertTrue("the listener hears of it", told.contains(info.getId()));

        told.clear();
        assertTrue(new File(info.getTargetFilePath()).delete());
        info.setStatus(-2);
        DownloadHandlerService.handleNotificationClick(app, info, null, null);
        info = waitForStatus(app, url, -3);
        assertEquals(-3, info.getStatus());
        assertEquals(5000, new File(info.getTargetFilePath()).length());
        assertTrue("the listener hears of it", told.contains(info.getId()));
    }

    @Test
    public void aClickPausesARunningDownloadAndTheNextClickEndsIt() throws Exception {
        // A slow server on this machine: 40 chunks of 1 KB, 25 ms apart.
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
            new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.setExecutor(java.util.concurrent.Executors.newCachedThreadPool());
        server.createContext("/slow.apk", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            try (java.io.OutputStream out = exchange.getResponseBody()) {
                for (int i = 0; i < 40; i++) {
                    out.write(new byte[1024]);
                    out.flush();
                    Thread.sleep(25);
                }
            } catch (IOException | InterruptedException e) {
                // the client stopped reading
            }
        });
        server.start();
        try {
            Application app = RuntimeEnvironment.getApplication();
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/slow.apk";
            AdDownloadSdk sdk = AdDownloadSdk.getInstance(app);
            sdk.startDownloadAd(app, 1, new DownloadStatusChangeListener(), adModel(12L, url));
            sdk.downloadWithController(url, 12L, 2, new DefaultEventConfig(), new DefaultDownloadController());
            DownloadInfo info = waitForStatus(app, url, 1);
            File target = new File(info.getTargetFilePath());
            for (int i = 0; i < 200 && target.length() == 0; i++) {
                Thread.sleep(5);
            }

            DownloadHandlerService.handleNotificationClick(app, info, null, null);
            assertEquals(-2, info.getStatus());
            Thread.sleep(150);
            long kept = target.length();
            Thread.sleep(200);
            assertEquals("the file stops growing", kept, target.length());
            assertTrue(kept > 0 && kept < 40 * 1024);
            assertEquals(-2, waitForStatus(app, url, -2).getStatus());

            DownloadHandlerService.handleNotificationClick(app, info, null, null);
            info = waitForStatus(app, url, -3);
            assertEquals(-3, info.getStatus());
            assertEquals(40 * 1024, target.length());
        } finally {
            server.stop(0);
        }
    }
}
