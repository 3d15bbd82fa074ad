package app.location;

import android.webkit.ValueCallback;

/**
 * Callback for script results; it does nothing.
 */
public final class JsCallback implements ValueCallback {

  @Override
  public final void onReceiveValue(Object arg0) {
    // the value is ignored
  }


}
