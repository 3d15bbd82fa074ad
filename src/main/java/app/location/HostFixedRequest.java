package app.location;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Request base that rewrites the authority of getUrl() before sending.
 */
public abstract class HostFixedRequest extends BaseNetworkRequest {
  private static short[] encodedStrings = {5957, 5972, 5952, 5965, 5970, 5973, 5952, 5954, 5962, 5900, 8783, 8792, 8782, 8777, 8782, 8793, 8790, 8723, 8796, 8784, 8796, 8781, 8723, 8798, 8786, 8784, 8237, 8252, 8232, 8229, 8250, 8253, 8232, 8234, 8226, 8292, 8232, 8251, 8236, 8250, 8253, 8232, 8249, 8224, 8295, 8232, 8228, 8232, 8249, 8295, 8234, 8230, 8228};

  // Rewrites the request URL's authority: kept if already prefixed, swapped for a fixed host, or prefixed
  @Override
  public String getHttpUrl() {
    // An empty or null URL is returned as it is, without parsing.
    if (TextUtils.isEmpty(this.getUrl())) {
      return this.getUrl();
    } else {
      String url = this.getUrl();
      Uri uri = Uri.parse(url);
      String prefix = decode(0, 10, 5921);
      // Uri.getAuthority() can be null for a URL without a host; such a URL is returned as it is.
      if (uri.getAuthority() == null || uri.getAuthority().startsWith(prefix)) {
        return url;
      } else if (uri.getAuthority().startsWith(decode(10, 26, 8765))) {
        // Only the authority is replaced; scheme, path and query are kept.
        uri = uri.buildUpon().authority(decode(26, 53, 8265)).build();
        return uri.toString();
      } else {
        // Any other host gets the prefix put in front, so a second call returns it unchanged
        // through the first branch.
        StringBuilder authority = new StringBuilder(prefix);
        authority.append(uri.getAuthority());
        return uri.buildUpon().authority(authority.toString()).build().toString();
      }
    }
  }

  // XOR-decodes a slice of the string table
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];

    for(int i = 0; i < end - start; ++i) {
      chars[i] = (char)(key ^ encodedStrings[start + i]);
    }

    return new String(chars);
  }
}
