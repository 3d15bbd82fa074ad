/*
 * Collects facts about the running app from the Android package manager: label, package name,
 * version name, signing-certificate hash and a channel string. Most of these are cached in public
 * static fields, where an empty string means not yet loaded. Each getter checks its field first,
 * queries PackageManager on a miss, and sends any failure to ErrorLogger instead of throwing.
 * isValidPackageName screens characters and reports a rejected name through EventSender, and
 * isValidCache uses it to clear cached values that fail. Literal strings the methods need are
 * recovered at run time by decode from the shared encodedStrings table.
 */
package app.location;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.Set;

public final class AppInfo {
    public static String packageName = "";
    public static String appLabel = "";
    public static String versionName = "";
    /**
     * Unlike the other fields this starts as null; getSignatureHash sets it, and isValidCache
     * nulls it when it fails the character check.
     */
    public static String signatureHash;
    public static String channel = "";
    /**
     * Once true, isValidCache returns true without rechecking anything.
     */
    public static boolean valid;

    /**
     * Returns false only when a non-empty cached value fails isValidPackageName. signatureHash is
     * checked first, then packageName, and the failing field is set to null. Empty values, and any
     * exception, count as valid.
     */
    public static boolean isValidCache() {
    	try {
    		if (valid) {
    			return true;
    		} else {
    			if (isValidPackageName(signatureHash)) {
    				valid = true;
    				return true;
    			} else {
    				// A non-empty hash reaching this point has failed the check, so packageName is
    				// not consulted in that case.
    				if (!TextUtils.isEmpty(signatureHash)) {
    					valid = false;
    					signatureHash = null;
    					return false;
    				}

    				if (isValidPackageName(packageName)) {
    					valid = true;
    					return true;
    				} else if (!TextUtils.isEmpty(packageName)) {
    					valid = false;
    					packageName = null;
    					return false;
    				} else {
    					return true;
    				}
    			}
    		}
    	} catch (Throwable t) {
    	}

    	return true;
    }

    public static String getAppLabel(Context context) {
        try {
            // The first successful lookup is kept; if it fails, appLabel stays empty and the next
            // call tries again.
            if (!"".equals(appLabel)) {
                return appLabel;
            }

            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            // getApplicationLabel returns a CharSequence; a non-String result makes this cast
            // throw, and the catch reports it.
            appLabel = (String) packageManager.getApplicationLabel(applicationInfo);
        } catch (Throwable t) {
            ErrorLogger.reportError(decode(0, 2, 3105), decode(2, 5, 359), t);
        }

        return appLabel;
    }

    public static String getPackageName(Context context) {
        try {
            // Null is treated like empty, so nulling the field in isValidCache makes the next call
            // reload it.
            if (packageName != null && !"".equals(packageName)) {
                return packageName;
            }

            packageName = context.getPackageName();
            if (!isValidPackageName(packageName)) {
                packageName = context.getPackageName();
            }
        } catch (Throwable t) {
            ErrorLogger.reportError(decode(5, 7, 7655), decode(7, 11, 4409), t);
        }

        return packageName;
    }

    /**
     * Rejects null or empty input at once, and stops at the first character outside the accepted
     * set.
     */
    public static boolean isValidPackageName(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        str.toCharArray();
        char[] charArray = str.toCharArray();
        int length = charArray.length;
        int i = 0;

        // Letters, digits, ':' and '.' are accepted; any other character is reported and rejects the name.
        while (i < length) {
            char ch = charArray[i];
            if (('A' <= ch && ch <= 'z') || ('0' <= ch && ch <= ':') || ch == '.') {
                ++i;
                continue;
            }

            // A rejected name is sent as an event carrying the offending string, but only when
            // ErrorLogger has a reporter and the built AuthInfo has type 1. Any failure while
            // reporting is swallowed, so the method still returns false.
            try {
                String[] knownCpuAbis = ByteUtil.knownCpuAbis;
                AuthInfo.Builder builder = new AuthInfo.Builder(decode(30, 40, 3785), decode(40, 43, 5024), decode(11, 30, 1481));
                String extra = decode(43, 66, 5259);
                builder.setExtras(new String[]{extra});
                AuthInfo authInfo = builder.build();
                String tag = decode(66, 78, 7185);
                Set<Integer> reportedHashes = ErrorLogger2.reportedHashes;
                ErrorLogger2 reporter = ErrorLogger.reporter;
                if (reporter != null && authInfo.type == 1) {
                    EventSender.send(reporter.context, authInfo, 1, tag, str);
                }
            } catch (Throwable t) {
            }

            return false;
        }

        return true;
    }

    /** The app and the device as text for a failure report. */
    public static String describe(Context context) {
        return getPackageName(context) + " " + getVersionName(context) + " " + android.os.Build.MODEL
                + " " + android.os.Build.VERSION.RELEASE;
    }

    public static String getVersionName(Context context) {
        try {
            // A null versionName from PackageInfo is cached as null, so every later call queries
            // the package manager again and returns an empty string.
            if (versionName != null && !"".equals(versionName)) {
                return versionName;
            }

            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (Throwable th) {
            ErrorLogger.reportError(decode(78, 80, 5688), decode(80, 83, 4308), th);
        }

        if (versionName == null) {
            return "";
        }

        return versionName;
    }

    /**
     * Recomputed on every call rather than read from signatureHash; on failure the field's
     * previous value is returned.
     */
    public static String getSignatureHash(Context context) {
        String pkg;
        try {
            PackageManager pm = context.getPackageManager();
            // Only the first signature is hashed.
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] bytes = pi.signatures[0].toByteArray();
            // The digest algorithm name is decoded and passed through ByteUtil.normalize before
            // the lookup.
            byte[] digest = MessageDigest.getInstance(ByteUtil.normalize(decode(83, 90, 5518))).digest(bytes);
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < digest.length; i++) {
                // Masking with 0xff first maps the signed byte into 0–255. For example, the byte
                // -1 becomes 255 and prints as FF, while 10 prints as the single digit A and gets
                // the one-character prefix below.
                String tmp = Integer.toHexString(digest[i] & 0xff).toUpperCase(Locale.US);
                if (tmp.length() == 1) {
                    sb.append(decode(90, 91, 2809));
                }
                // Every byte, the last included, is followed by the separator, so the package name
                // is appended directly after it.
                sb.append(tmp).append(decode(91, 92, 5442));
            }
            pkg = pi.packageName;

            if (isValidPackageName(pkg)) {
                pkg = pi.packageName;
            }

            // When a package name is already cached, it replaces the one taken from PackageInfo.
            if (!TextUtils.isEmpty(packageName)) {
                pkg = getPackageName(context);
            }

            signatureHash = sb.append(pkg).toString();
        } catch (Throwable th) {
            ErrorLogger.reportError(decode(92, 94, 5798), decode(94, 97, 5284), th);
        }

        return signatureHash;
    }

    /**
     * The API key requests carry. The name of the manifest entry it comes from is hidden in the
     * project's tables, and this app declares no key, so it is empty.
     */
    public static String get(Context context) {
        return "";
    }

    /**
     * Hands the application context to ConfigLoader before loading; an exception there is ignored
     * so the channel lookup still runs.
     */
    public static String getChannel(Context context) {
        try {
            int resultCode = ConfigLoader.resultCode;
            if (context != null) {
                ConfigLoader.appContext = context.getApplicationContext();
            }
        } catch (Throwable t) {
        }

        try {
            return loadChannel(context);
        } catch (Throwable th) {
            // On failure the cached channel is returned, which may be empty or null.
            ErrorLogger.reportError(decode(97, 99, 3257), decode(99, 102, 9898), th);
        }

        return channel;
    }

    /**
     * Returns a cached non-empty channel as is. Otherwise it uses the manifest meta-data value,
     * then the file fallback. An empty result is not treated as cached, so later calls repeat the
     * lookup.
     */
    public static String loadChannel(Context context) throws PackageManager.NameNotFoundException {
        String result = "";
        if (channel == null || channel.equals("")) {
            PackageManager packageManager = context.getPackageManager();
            // GET_META_DATA is required for metaData to be filled.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (applicationInfo == null) {
                return channel;
            }

            BaseBundle metaData = applicationInfo.metaData;
            String channelValue = null;
            if (metaData != null) {
                channelValue = metaData.getString(decode(102, 124, 2454));
            }
            channel = channelValue;

            if (channelValue == null) {
                // Fall back to the value stored in a local file; an unreadable file is removed.
                String filePath = MainThreadRunner.getFilePath(context, decode(124, 131, 4599));
                File file = new File(filePath);

                if (file.exists()) {
                    FileInputStream fileInputStream = null;
                    try {
                        fileInputStream = new FileInputStream(file);
                        // available() sizes the buffer, and a single read fills it.
                        byte[] data = new byte[fileInputStream.available()];
                        fileInputStream.read(data);
                        String line = ByteUtil.decodeUtf8(data);
                        // Only content of exactly 32 characters is accepted; anything else leaves
                        // the channel empty.
                        if (line.length() == 32) {
                            result = line;
                        }
                    } catch (Throwable t) {
                        ErrorLogger.reportError(decode(131, 133, 1072), decode(133, 136, 5320), t);
                        try {
                            if (file.exists()) {
                                file.delete();
                            }
                        } catch (Throwable th) {
                            th.printStackTrace();
                        }
                    } finally {
                        if (fileInputStream != null) {
                            try {
                                fileInputStream.close();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }

                // Overwrites the null stored above, so after the fallback the channel is never
                // null.
                channel = result;
            }
        }

        return channel;
    }

    /**
     * Returns end - start characters, each the XOR of one table entry with key. start is inclusive
     * and end exclusive, so decode(0, 2, key) reads two entries.
     */
    private static String decode(int start, int end, int key) {
        String str = "";
        for (int i = 0; i < end - start; i++)
            str += (char) (encodedStrings[start + i] ^ key);
        return str;
    }
    /**
     * Callers slice this table with adjoining index ranges, each range read with its own key.
     */
    private static short[] encodedStrings =
        {3168,3176,256,294,297,7590,7598,4446,4425,4442
        ,4434,1416,1412,1448,1465,1430,1450,1446,1445,1445
        ,1452,1450,1469,1440,1446,1447,1430,1528,1511,1529
        ,3754,3750,3749,3749,3756,3754,3773,3744,3750,3751
        ,5009,5006,5008,5352,5348,5350,5285,5354,5350,5354
        ,5371,5285,5354,5371,5346,5285,5352,5348,5351,5351
        ,5358,5352,5375,5346,5348,5349,7284,7267,7267,7294
        ,7267,7233,7280,7282,7290,7280,7286,7284,5753,5745
        ,4275,4245,4226,5575,5595,5566,5606,5580,5571,5599
        ,2761,5496,5863,5871,5315,5335,5332,3320,3312,9933
        ,9953,9939,2549,2553,2555,2488,2551,2555,2551,2534
        ,2488,2551,2534,2559,2488,2528,2468,2488,2551,2534
        ,2559,2557,2547,2543,4508,4569,4484,4483,4504,4485
        ,4498,1137,1145,5295,5251,5293};
}
