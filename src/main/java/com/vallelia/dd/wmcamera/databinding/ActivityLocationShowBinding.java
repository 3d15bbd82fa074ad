/*
 * Builds a typed holder for the activity_location_show layout. inflate creates the views and hands
 * the root to bind, which checks in order for a RecyclerView, three numbered text views, the title
 * bar, the address and complete texts and two plain views. The title bar include is wrapped in
 * ViewTitleBarBinding; the rest are kept as found. A missing id stops the search and is reported
 * by resource name in a NullPointerException, otherwise the holder with its ConstraintLayout root
 * is returned.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class ActivityLocationShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Only found and typed here; adapter and layout manager are not set by this binding.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final ViewTitleBarBinding titleBar;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final View view11;

  @NonNull
  public final View view12;

  private ActivityLocationShowBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView10, @NonNull TextView textView7,
      @NonNull TextView textView9, @NonNull ViewTitleBarBinding titleBar,
      @NonNull TextView tvAddress, @NonNull TextView tvComplete, @NonNull View view11,
      @NonNull View view12) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textView10 = textView10;
    this.textView7 = textView7;
    this.textView9 = textView9;
    this.titleBar = titleBar;
    this.tvAddress = tvAddress;
    this.tvComplete = tvComplete;
    this.view11 = view11;
    this.view12 = view12;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationShowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled after inflating; true with a null parent makes addView throw a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_location_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationShowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.recyclerView;
      // The result is cast to the variable's type, so a view with this id that is not a
      // RecyclerView throws ClassCastException rather than reaching the missing-id path.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      // The title bar is found by com.zenvivel.toutiaolibrary.R.id.title_bar, not by the app's
      // R.id.titleBar that the other bindings use. The included view must carry this id.
      id = com.zenvivel.toutiaolibrary.R.id.title_bar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The view found under title_bar is handed to the same ViewTitleBarBinding that the other
      // layouts use, so its inner ids must match that binding.
      ViewTitleBarBinding binding_titleBar = ViewTitleBarBinding.bind(titleBar);

      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      id = R.id.view12;
      View view12 = ViewBindings.findChildViewById(rootView, id);
      if (view12 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast; the arguments follow the constructor's
      // parameter order.
      return new ActivityLocationShowBinding((ConstraintLayout) rootView, recyclerView, textView10,
          textView7, textView9, binding_titleBar, tvAddress, tvComplete, view11, view12);
    }
    // id holds the last id set before the break, so the name is that of the first child not found.
    String missingId = rootView.getResources().getResourceName(id);
    // The 31-char prefix from decodeString has the resource name appended.
    throw new NullPointerException(decodeString(0, 31, 9086).concat(missingId));
  }

  private static short[] encodedChars = {9011, 8983, 8973, 8973, 8983, 8976, 8985, 9054, 8972, 8987, 8975, 8971, 8983, 8972, 8987, 8986, 9054, 8968, 8983, 8987, 8969, 9054, 8969, 8983, 8970, 8982, 9054, 9015, 9018, 9028, 9054, };

  /**
   * Each output char is the stored value at start + position XORed with key; start and end must
   * stay within the table.
   */
  private static String decodeString(int start, int end, int key) {
    char[] resultChars = new char[end - start];
    for (int position = 0; position < end - start; position++) {
      resultChars[position] = (char) (encodedChars[start + position] ^ key);
    }
    return new String(resultChars);
  }
}
