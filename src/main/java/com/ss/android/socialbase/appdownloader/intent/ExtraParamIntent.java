/*
 * Builds an intent whose action, extra keys and fixed extras all come from per-download settings,
 * each run through ParamResolver.resolve with one shared decode key. Two settings hold key/value
 * pairs split on one separator: one gives a string extra and the other an int extra. The intent
 * also carries the given extra value and a display text built from a settings template. Null is
 * returned when either pair is empty or does not split into exactly two parts.
 */
package com.ss.android.socialbase.appdownloader.intent;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ss.android.socialbase.appdownloader.helper.ParamResolver;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;

import org.json.JSONObject;

public class ExtraParamIntent extends BaseIntent {

    /**
     * Put under the resolved value key. IntentFactory supplies it from the download's database
     * JSON.
     */
    private String extraValue;
    /**
     * Used as the format argument for the text template and as its fallback.
     */
    private String defaultText;

    public ExtraParamIntent(
            Context context,
            DownloadSetting setting,
            String filePath,
            String extraValue,
            String defaultText
    ) {
        super(context, setting, filePath);
        this.extraValue = extraValue;
        this.defaultText = defaultText;
    }

    @Override
    public Intent createIntent() {
        String decodeKey = setting.optString(decode(0, 1, 8076));
        String action = ParamResolver.resolve(setting.optString(decode(1, 3, 1485)), decodeKey);
        String valueExtraKey = ParamResolver.resolve(setting.optString(decode(3, 5, 7840)), decodeKey);
        String intExtraPair = ParamResolver.resolve(setting.optString(decode(5, 7, 4087)), decodeKey);
        // The int pair must split into exactly two parts, or no intent is built.
        if (!TextUtils.isEmpty(intExtraPair) && intExtraPair.split(decode(7, 8, 7562)).length == 2) {
            String[] intExtraParts = intExtraPair.split(decode(7, 8, 7562));
            String textExtraKey = ParamResolver.resolve(setting.optString(decode(8, 10, 5705)), decodeKey);
            String stringExtraPair = ParamResolver.resolve(setting.optString(decode(10, 12, 315)), decodeKey);
            if (TextUtils.isEmpty(stringExtraPair)) {
                return null;
            } else if (stringExtraPair.split(decode(7, 8, 7562)).length != 2) {
                return null;
            } else {
                String[] stringExtraParts = stringExtraPair.split(decode(7, 8, 7562));
                String text = null;
                // Without this JSON object, text stays null and a null text extra is put.
                JSONObject textConfig = setting.optJSONObject(decode(12, 24, 5671));
                if (textConfig != null) {
                    text = textConfig.optString(decode(24, 32, 1829));
                    // The template is formatted with defaultText only if it contains the marker
                    // substring. A formatting failure, or no marker, falls back to defaultText.
                    if (!TextUtils.isEmpty(text) && text.contains(decode(32, 34, 3645))) {
                        try {
                            text = String.format(text, this.defaultText);
                        } catch (Throwable e) {
                            text = this.defaultText;
                        }
                    } else {
                        text = this.defaultText;
                    }

                    // Keep only the last 255 characters.
                    if (text.length() > 255) {
                        // A 300-character text keeps characters 45 through 299.
                        text = text.substring(text.length() - 255);
                    }
                }

                Intent intent = new Intent(action);
                intent.putExtra(stringExtraParts[0], stringExtraParts[1]);
                intent.putExtra(valueExtraKey, this.extraValue);
                intent.putExtra(textExtraKey, text);
                // parseInt throws NumberFormatException if the second part is not an integer, and
                // nothing here catches it.
                intent.putExtra(intExtraParts[0], Integer.parseInt(intExtraParts[1]));
                intent.addFlags(268468224);
                return intent;
            }
        } else {
            return null;
        }
    }

    private static String decode(int start, int end, int key) {
        char[] chars = new char[end - start];

        for (int i = 0; i < end - start; ++i) {
            chars[i] = (char) (encoded[start + i] ^ key);
        }

        return new String(chars);
    }

    private static short[] encoded = {8191, 1452, 1446, 7873, 7885, 3990, 3993, 7590, 5672, 5669, 346, 340, 5699, 5704, 5712, 5705, 5707, 5704, 5702, 5699, 5752, 5699, 5710, 5717, 1857, 1868, 1879, 1914, 1867, 1860, 1864, 1856, 3608, 3662};
}
