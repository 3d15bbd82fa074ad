/*
 * Gives typed access to the activity_splash layout, whose only required child is a FrameLayout
 * container. inflate creates the layout and passes its root to bind, which returns the binding or
 * throws a NullPointerException naming the container id when it is absent.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A FrameLayout child, unlike the root-aliased container fields in the other bindings, so other
   * content can be placed inside it.
   */
  @NonNull
  public final FrameLayout container;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is attached manually after inflating, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container;
      // Searches only the root's children by id; with a single lookup, id cannot name anything
      // other than the container.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout.
      return new ActivitySplashBinding((ConstraintLayout) rootView, container);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Builds the 31-character prefix with key 13470 and appends the name of the missing container
    // id.
    throw new NullPointerException(decodeString(0, 31, 13470).concat(missingId));
  }
  private static short[] encodedChars = new short[]{13523, 13559, 13549, 13549, 13559, 13552, 13561, 13502, 13548, 13563, 13551, 13547, 13559, 13548, 13563, 13562, 13502, 13544, 13559, 13563, 13545, 13502, 13545, 13559, 13546, 13558, 13502, 13527, 13530, 13476, 13502};
  /**
   * Each of the end - start chars is encodedChars[start + i] XOR key; (0, 31) uses the whole
   * array.
   */
  private static String decodeString(int start,int end,int key) {
    char[] value = new char[end - start];

    for(int i = 0;i < end - start;i++) {
      value[i] = (char) (encodedChars[start + i] ^ key);
    }

    return new String(value);
  }
}
