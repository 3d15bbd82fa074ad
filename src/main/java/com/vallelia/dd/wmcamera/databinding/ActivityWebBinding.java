/*
 * Gives typed access to the children of the activity_web layout: a back icon, an inner layout, a
 * title label and a WebView. inflate creates the layout and hands its root to bind, which resolves
 * the four ids in order and builds the binding only when every one is found. The layout and title
 * ids come from library resource classes, but they are still looked up among this layout's own
 * children.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class ActivityWebBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final TextView title;

  /**
   * The web page view; it is only bound here, and no settings or page loading happen in this
   * class.
   */
  @NonNull
  public final WebView webView;

  private ActivityWebBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivBack, @NonNull ConstraintLayout layout,
      @NonNull TextView title, @NonNull WebView webView) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.layout = layout;
    this.title = title;
    this.webView = webView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and then adds the view by hand, so bind always receives
    // the layout root; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      // The id constant comes from a library's R class; findChildViewById matches on the integer
      // value alone, so a child in this layout that carries that id is found.
      id = com.luck.picture.lib.R.id.layout;
      ConstraintLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      // The same applies to the title id, which comes from the AndroidX loader R class.
      id = androidx.loader.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Returned only after all four lookups succeed; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ActivityWebBinding((ConstraintLayout) rootView, ivBack, layout, title, webView);
    }
    // The failed id, even when it comes from a library R class, resolves through the app's
    // resources to a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // Rebuilds the prefix with key 1258 over entries 0 to 30, then appends the name.
    throw new NullPointerException(decodeString(0, 31, 1258).concat(missingId));
  }
  private static short[] encodedChars = new short[]{1191, 1155, 1177, 1177, 1155, 1156, 1165, 1226, 1176, 1167, 1179, 1183, 1155, 1176, 1167, 1166, 1226, 1180, 1155, 1167, 1181, 1226, 1181, 1155, 1182, 1154, 1226, 1187, 1198, 1232, 1226};
  /**
   * XORs each short from start up to, but not including, end with key; (0, 31) yields 31
   * characters.
   */
  private static String decodeString(int start,int end,int key) {
    char[] value = new char[end - start];

    for(int i = 0;i < end - start;i++) {
      value[i] = (char) (encodedChars[start + i] ^ key);
    }

    return new String(value);
  }
}
