package app.location;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The SDK's report, collection and cache helpers, run as their callers run them. */
@RunWith(RobolectricTestRunner.class)
public class SdkHelpersTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void resetShared() {
        ErrorLogger.reporter = null;
        MainThreadRunner.listeners.clear();
    }

    @Test
    public void theTimestampGateOpensAfterItsIntervalAndAFlushShutsItAcrossRestarts() {
        TimestampGate gate = new TimestampGate(context, 60000, "report", null);
        assertTrue(gate.checkSelf());
        gate.flush();
        assertFalse(gate.checkSelf());
        // A new gate (a restarted process) reads the stored time.
        assertFalse(new TimestampGate(context, 60000, "report", null).checkSelf());
        assertTrue(new TimestampGate(context, 0, "report", null).checkSelf());
    }

    @Test
    public void theFlushTaskWritesADirtyCacheAndUploadsItsRecords() throws Exception {
        File file = new File(context.getFilesDir(), "records.txt");
        CollectService service = new CollectService();
        service.cache = new RecordCache(file);
        LocationRecord record = new LocationRecord();
        record.time = 1000L;
        record.latitude = 39.9;
        service.cache.records.add(record);
        service.cache.dirty = true;

        new FlushTask(service).run();
        assertFalse("no worker, no flush", file.exists());

        service.worker = new android.os.HandlerThread("collect");
        new FlushTask(service).run();
        List<String> lines = Files.readAllLines(file.toPath());
        assertEquals(1, lines.size());
        assertEquals(39.9, new JSONObject(lines.get(0)).getDouble("latitude"), 0.0);
        assertFalse(service.cache.dirty);
        assertTrue("later records go to a new list", service.cache.records.isEmpty());
    }

    @Test
    public void theCacheComparatorPutsTheMostRecentlyUsedKeyFirst() {
        RecordCache cache = new RecordCache(null);
        for (String key : new String[] {"old", "new", "middle"}) {
            RecordCache.CacheEntry entry = new RecordCache.CacheEntry();
            entry.lastAccess = key.equals("old") ? 1 : key.equals("middle") ? 2 : 3;
            cache.entries.put(key, entry);
        }
        List<String> keys = new ArrayList<>(Arrays.asList("old", "new", "middle"));
        Collections.sort(keys, new CacheTimeComparator(cache));
        assertEquals(Arrays.asList("new", "middle", "old"), keys);
    }

    @Test
    public void theStartupTaskRegistersTheErrorLogUnlessEventsWereHeld() throws Exception {
        EventSender.locked = true;
        new StartupTask(context).run();
        assertFalse(EventSender.locked);
        Thread.sleep(300);
        assertEquals(null, ErrorLogger.reporter);

        new StartupTask(context).run();
        for (int i = 0; i < 50 && ErrorLogger.reporter == null; i++) {
            Thread.sleep(100);
        }
        assertNotNull(ErrorLogger.reporter);
        assertSame(context.getApplicationContext(), ErrorLogger.reporter.context);
    }

    @Test
    public void theMainThreadTaskRegistersItsSdkOnce() throws Exception {
        AuthInfo info = new AuthInfo.Builder("sdk", "1.0", "key").build();
        new MainThreadTask(new ErrorLogger2(), info, true).run();
        new MainThreadTask(new ErrorLogger2(), info, false).run();
        assertEquals(Collections.singletonList(info), MainThreadRunner.listeners);
    }

    @Test
    public void theCacheSaveTaskKeepsAnEncryptedRecordThatIsNotSent() throws Exception {
        JSONObject record = new JSONObject().put("event", "auth");
        new CacheSaveTask(false, context, 5000L, record).run();

        File saved = new File(AuthManager.getCacheDir(context), AuthManager.fileNameFor(5000L));
        byte[] encrypted = Files.readAllBytes(saved.toPath());
        byte[] key = EncryptedPrefs.getKeyBytes(context);
        byte[] plain = AesCipher.decrypt(key, encrypted, Arrays.copyOfRange(key, 0, key.length / 2));
        assertEquals(record.toString(), new String(plain, StandardCharsets.UTF_8));

        // A clearing save tries the kept ones again; the key server isn't reached, so they stay.
        new CacheSaveTask(true, context, 6000L, record).run();
        assertEquals(2, AuthManager.listFiles(AuthManager.getCacheDir(context)).length);
    }

    @Test
    public void theAssetLoaderReadsAnEntrysFirstValueAndEmptyBytesForAMissingOne() throws Exception {
        File directory = context.getCacheDir();
        Files.write(new File(directory, "tile.0").toPath(), new byte[] {1, 2, 3});
        DiskCache cache = new DiskCache(directory, 1);
        assertArrayEquals(new byte[] {1, 2, 3}, AssetLoader.readAsset(cache, "tile"));
        assertEquals(0, AssetLoader.readAsset(cache, "missing").length);
    }
}
