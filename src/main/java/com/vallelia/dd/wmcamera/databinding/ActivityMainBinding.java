/*
 * Builds a typed holder for the activity_main layout, whose only required child is a FrameLayout
 * found by R.id.container. inflate creates the views and hands the root to bind, which returns the
 * holder or throws a NullPointerException naming the missing id.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.container;
      // A view with this id that is not a FrameLayout throws ClassCastException instead of taking
      // the missing-id path.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout or this cast throws.
      return new ActivityMainBinding((ConstraintLayout) rootView, container);
    }
    // With only one lookup, this name is always that of the container id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(decodeString(0, 31, 324).concat(missingId));
  }

  private static short[] encodedChars = {265, 301, 311, 311, 301, 298, 291, 356, 310, 289, 309, 305, 301, 310, 289, 288, 356, 306, 301, 289, 307, 356, 307, 301, 304, 300, 356, 269, 256, 382, 356, };

  /**
   * XORs each stored value from start up to end with key; 0 and 31 cover the whole table.
   */
  private static String decodeString(int start, int end, int key) {
    char[] resultChars = new char[end - start];
    for (int position = 0; position < end - start; position++) {
      resultChars[position] = (char) (encodedChars[start + position] ^ key);
    }
    return new String(resultChars);
  }
}
