/*
 * Runs plugin-loading helpers on the JVM under Robolectric. A zip holding one stored and one
 * deflated entry is rewritten in place and read back, and reflection lookups run against JDK
 * classes. Native libraries for the current ABI are grouped and extracted, and the pending dex
 * optimisation queue runs at two SDK levels. The file tests build their inputs in the temporary
 * folder. The dex test stores its pending entry in the preferences from DexFileUtils and restores
 * SDK_INT before it goes on.
 */
package com.bytedance.pangle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.SharedPreferences;
import android.os.Build;

import com.bytedance.pangle.install.DexFileUtils;
import com.bytedance.pangle.install.DexOptScheduler;
import com.bytedance.pangle.install.PackageDexOptimizer;
import com.bytedance.pangle.nativelib.NativeLibHelper;
import com.bytedance.pangle.nativelib.PluginDirectories;
import com.bytedance.pangle.reflect.cache.ReflectCache;
import com.bytedance.pangle.reflect.direct.SafeReflect;
import com.bytedance.pangle.util.zip.ZipRepacker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/** The plugin framework's zip repacking, reflection caches, native libraries and dex optimisation. */
@RunWith(RobolectricTestRunner.class)
public class PluginPiecesTest {

    /**
     * Each test gets a new directory, so file names such as plugin.apk cannot clash between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aZipWithStoredAndDeflatedEntriesIsRepackedAndReadsBackTheSame() throws Exception {
        File zip = folder.newFile("plugin.apk");
        byte[] stored = "stored entry".getBytes(StandardCharsets.UTF_8);
        // The 15-character phrase is repeated 200 times, giving 3000 bytes of repetitive text that
        // deflate really compresses.
        byte[] deflated = String.join("", Collections.nCopies(200, "deflated entry ")).getBytes(StandardCharsets.UTF_8);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            ZipEntry plain = new ZipEntry("assets/plain.txt");
            // ZipOutputStream requires the size and CRC of a STORED entry before putNextEntry and
            // throws a ZipException without them.
            plain.setMethod(ZipEntry.STORED);
            plain.setSize(stored.length);
            CRC32 crc = new CRC32();
            crc.update(stored);
            plain.setCrc(crc.getValue());
            out.putNextEntry(plain);
            out.write(stored);
            // A new ZipEntry uses the stream's default method, DEFLATED, and putNextEntry closes
            // the stored entry before it.
            out.putNextEntry(new ZipEntry("classes.dex"));
            out.write(deflated);
            out.closeEntry();
        }

        // The repacked file is reopened at the same path below, so the rewrite must replace the
        // original in place.
        assertTrue(ZipRepacker.rewriteZip(zip.getPath(), false, false, "test", 1, 1));

        try (ZipFile repacked = new ZipFile(zip)) {
            List<String> names = new ArrayList<>();
            Collections.list(repacked.entries()).forEach(entry -> names.add(entry.getName()));
            // The names come back in the order they were written, with the stored entry first.
            assertEquals(List.of("assets/plain.txt", "classes.dex"), names);
            assertArrayEquals(stored, read(repacked.getInputStream(repacked.getEntry("assets/plain.txt"))));
            assertArrayEquals(deflated, read(repacked.getInputStream(repacked.getEntry("classes.dex"))));
        }
        // No plugin.apk.tmp is left beside the archive after the rewrite.
        assertFalse(new File(folder.getRoot(), "plugin.apk.tmp").exists());
        // A zero-length file from newFile gives false instead of an exception.
        assertFalse("a file that is no zip is refused", ZipRepacker.rewriteZip(folder.newFile("empty").getPath(),
                false, false, "test", 1, 2));
    }

    /**
     * Copies the stream to its end into a byte array for assertArrayEquals.
     */
    private static byte[] read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }

    @Test
    public void reflectionCachesFindFieldsMethodsAndConstructorsOfAJdkClass() throws Exception {
        Field field = ReflectCache.getField(java.awt.Point.class, "x");
        // Point.x is a public int field; its boxed value 7 equals the expected 7.
        assertEquals(7, field.get(new java.awt.Point(7, 9)));
        // The second lookup must return the same Field instance, which shows the cache keeps the
        // first result.
        assertSame("kept once found", field, ReflectCache.getField(java.awt.Point.class, "x"));
        Method method = ReflectCache.getMethod(String.class, "indexOf", String.class);
        // "abcdef".indexOf("def") is 3.
        assertEquals(3, method.invoke("abcdef", "def"));
        assertNotNull(ReflectCache.getConstructor(StringBuilder.class, String.class));
        // A field that does not exist gives null instead of an exception.
        assertNull(ReflectCache.getField(String.class, "noSuchField"));

        // "ab".length() is 2.
        assertEquals(2, SafeReflect.getMethod(String.class, "length").invoke("ab"));
        assertNotNull(SafeReflect.getField(java.awt.Point.class, "y"));
        assertNotNull(SafeReflect.getConstructor(StringBuilder.class));
    }

    @Test
    public void nativeLibrariesOfTheDevicesAbiAreCollectedIntoThePluginsDirectory() throws Exception {
        // The fixture path is built from the ABI the helper reports, so the first entry is the one
        // it should match.
        String abi = NativeLibHelper.getCurrentAbi();
        File apk = folder.newFile("host.apk");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(apk))) {
            // The three entries cover the current ABI, another lib folder, and a path outside
            // lib/.
            for (String name : new String[]{"lib/" + abi + "/libdemo.so", "lib/noabi/libdemo.so", "assets/x.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(StandardCharsets.UTF_8));
            }
        }
        // The second part of the pair maps each ABI to its entries; the archive is scanned once
        // more for the first part, the flag.
        Map<String, List<ZipEntry>> grouped = NativeLibHelper.collectLibEntries(apk).second;
        assertTrue(NativeLibHelper.collectLibEntries(apk).first);
        // Only the current ABI is a key, so the noabi and assets entries are left out.
        assertEquals(List.of(abi), new ArrayList<>(grouped.keySet()));
        assertTrue(NativeLibHelper.hasNativeEntry(apk));

        // The target directory comes from PluginDirectories for "demo" and 1.
        File libDir = new File(PluginDirectories.getPluginNestedProcessDirPath("demo", 1));
        NativeLibHelper.extractSharedHostSos(apk, libDir, "demo", grouped);
        // The library is written under its base name, libdemo.so, and its bytes are the entry path
        // written into the fixture.
        assertArrayEquals(("lib/" + abi + "/libdemo.so").getBytes(StandardCharsets.UTF_8),
                read(new java.io.FileInputStream(new File(libDir, "libdemo.so"))));
        // An empty file has no native entry and gives false.
        assertFalse(NativeLibHelper.hasNativeEntry(folder.newFile("none.apk")));
    }

    @Test
    public void theDexOptimiserTakesItsRouteBySdkLevel() {
        SharedPreferences pending = DexFileUtils.getPrefs(Zeus.getAppApplication());
        // commit writes synchronously, so the entry is stored before the scheduler reads it.
        pending.edit().putInt("demo", 3).commit();
        // The real SDK level is saved and restored in finally, so later code runs at Robolectric's
        // level even if the assertion fails.
        int sdk = Build.VERSION.SDK_INT;
        try {
            // 28: dex2oat through a shell, which this host hasn't: the entry stays pending
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 28);
            DexOptScheduler.runPendingDexOpt();
            // After the failed attempt at 28, the pending "demo" entry is still there for the
            // second run below.
            assertTrue(pending.contains("demo"));
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        // 29 on: the package manager compiles; its binder is the device's, which stops the host here
        try {
            DexOptScheduler.runPendingDexOpt();
            fail();
        } catch (UnsupportedOperationException deviceOnly) {
            // The exception is traced to PackageDexOptimizer in the stack, which shows the run
            // took the package manager route and did not fail elsewhere.
            assertTrue(java.util.Arrays.stream(deviceOnly.getStackTrace())
                    .anyMatch(frame -> frame.getClassName().equals(PackageDexOptimizer.class.getName())));
        }
    }
}
