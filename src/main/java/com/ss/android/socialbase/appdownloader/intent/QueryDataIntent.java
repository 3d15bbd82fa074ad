package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.helper.ParamResolver;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class QueryDataIntent extends BaseIntent {
    private static short[] ENCODED_STRINGS = {2025, 7311, 6474, 9012, 9012, 6407, 1511, 1510, 7980, 7978, 8031, 8024, 304, 308};

    public QueryDataIntent(Context context, DownloadSetting setting, String filePath) {
        super(context, setting, filePath);
    }

    /**
     * Builds key, joiner, encoded value and separator for each entry, then trims one trailing
     * character. This trim relies on the separator being a single decoded char. A null or empty
     * map gives "". Order follows HashMap iteration, so it is unspecified.
     */
    public static String encodeParams(Map<String, String> param) {
        if (param == null) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        String separator = decodeString(0, 1, 1999);
        for (Map.Entry<String, String> e : param.entrySet()) {
            sb.append(e.getKey());
            sb.append(decodeString(1, 2, 7346));
            // Only values are URL-encoded; keys go in raw. The one-argument encode uses the
            // platform default charset, and a null value throws.
            sb.append(URLEncoder.encode(e.getValue()));
            sb.append(separator);
        }
        String s = sb.toString();
        if (s.endsWith(separator)) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    @Override
    public Intent createIntent() {
        String param = setting.optString(decodeString(2, 3, 6457));
        String firstParam = ParamResolver.resolve(setting.optString(decodeString(3, 5, 9046)), param);
        String delimiter = decodeString(5, 6, 6443);
        // Both configured pairs must split into exactly two parts, or no intent is built. split
        // treats the delimiter as a regex.
        if (!TextUtils.isEmpty(firstParam) && firstParam.split(delimiter).length == 2) {
            String secondParam = ParamResolver.resolve(setting.optString(decodeString(6, 8, 1413)), param);
            if (!TextUtils.isEmpty(secondParam) && secondParam.split(delimiter).length == 2) {
                String[] firstParamArr = firstParam.split(delimiter);
                String[] secondParamArr = secondParam.split(delimiter);
                String filePathParamKey = ParamResolver.resolve(setting.optString(decodeString(8, 10, 8014)), param);
                String url = ParamResolver.resolve(setting.optString(decodeString(10, 12, 7997)), param);
                String action = ParamResolver.resolve(setting.optString(decodeString(12, 14, 338)), param);
                Map<String, String> maps = new HashMap<>();
                maps.put(firstParamArr[0], firstParamArr[1]);
                maps.put(secondParamArr[0], secondParamArr[1]);
                // Later puts overwrite earlier ones on equal keys, so the file path wins over
                // either configured pair.
                maps.put(filePathParamKey, filePath);
                Intent intent = new Intent();
                intent.setAction(action);
                // The query is appended straight onto url, so url must already end where the query
                // starts.
                intent.setData(Uri.parse(url + encodeParams(maps)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                return intent;
            }
        }
        // Returns null when a pair is missing or malformed. Callers must handle null.
        return null;
    }

    // 按异或解码字符串片段
    private static String decodeString(int start, int end, int key) {
        char[] chars = new char[end - start];
        for (int index = 0; index < end - start; index++) {
            chars[index] = (char) (ENCODED_STRINGS[start + index] ^ key);
        }
        return new String(chars);
    }
}
