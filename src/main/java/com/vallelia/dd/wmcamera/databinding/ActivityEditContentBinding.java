/*
 * Builds a typed holder for the activity_edit_content layout. inflate turns the layout into views
 * and hands the root to bind, which finds the location row, the time row and the title bar by id,
 * wraps each in its own nested binding, and returns them with the LinearLayout root. If a child is
 * absent, bind throws a NullPointerException naming that id.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class ActivityEditContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ItemEditWatermarkBinding itemLocation;

  @NonNull
  public final ItemEditWatermarkBinding itemTime;

  @NonNull
  public final ViewTitleBarBinding titleBar;

  private ActivityEditContentBinding(@NonNull LinearLayout rootView,
      @NonNull ItemEditWatermarkBinding itemLocation, @NonNull ItemEditWatermarkBinding itemTime,
      @NonNull ViewTitleBarBinding titleBar) {
    this.rootView = rootView;
    this.itemLocation = itemLocation;
    this.itemTime = itemTime;
    this.titleBar = titleBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; when attachToParent is true the root is added by
    // hand, and parent must then be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_edit_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.item_location;
      View itemLocation = ViewBindings.findChildViewById(rootView, id);
      if (itemLocation == null) {
        break missingId;
      }
      // Both rows share the ItemEditWatermarkBinding type, each bound to its own included view.
      ItemEditWatermarkBinding binding_itemLocation = ItemEditWatermarkBinding.bind(itemLocation);

      id = R.id.item_time;
      View itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }
      ItemEditWatermarkBinding binding_itemTime = ItemEditWatermarkBinding.bind(itemTime);

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      ViewTitleBarBinding binding_titleBar = ViewTitleBarBinding.bind(titleBar);

      // The layout root must be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new ActivityEditContentBinding((LinearLayout) rootView, binding_itemLocation,
          binding_itemTime, binding_titleBar);
    }
    // id keeps the last id assigned before the break, so the name reported is the first child not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(decodeString(0, 31, 617).concat(missingId));
  }

  private static short[] encodedChars = {548, 512, 538, 538, 512, 519, 526, 585, 539, 524, 536, 540, 512, 539, 524, 525, 585, 543, 512, 524, 542, 585, 542, 512, 541, 513, 585, 544, 557, 595, 585, };

  /**
   * XORs each stored value from start up to end with key; for 0 and 31 that covers all 31 values.
   */
  private static String decodeString(int start, int end, int key) {
    char[] resultChars = new char[end - start];
    for (int position = 0; position < end - start; position++) {
      resultChars[position] = (char) (encodedChars[start + position] ^ key);
    }
    return new String(resultChars);
  }
}
