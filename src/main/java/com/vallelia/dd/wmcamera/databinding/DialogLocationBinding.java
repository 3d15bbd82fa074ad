/*
 * Binds the dialog_location layout to typed fields: a top background, a search field, a back icon,
 * a list, three text views and two plain views. inflate builds the layout and passes the root to
 * bind. bind runs nine child lookups in field order and constructs the binding only after all
 * succeed. The first missing id ends binding with a NullPointerException carrying its resource
 * name.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class DialogLocationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so any view class at this id matches; view3 and view4 work the same
   * way.
   */
  @NonNull
  public final View bgTop;

  @NonNull
  public final AppCompatEditText etSearch;

  @NonNull
  public final AppCompatImageView ivBack;

  /**
   * Bound as found; nothing here sets its adapter or layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final View view3;

  @NonNull
  public final View view4;

  /**
   * Private, so a DialogLocationBinding exists only once bind has found all nine children.
   */
  private DialogLocationBinding(@NonNull ConstraintLayout rootView, @NonNull View bgTop,
      @NonNull AppCompatEditText etSearch, @NonNull AppCompatImageView ivBack,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView4, @NonNull TextView tvAddress,
      @NonNull TextView tvComplete, @NonNull View view3, @NonNull View view4) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.recyclerView = recyclerView;
    this.textView4 = textView4;
    this.tvAddress = tvAddress;
    this.tvComplete = tvComplete;
    this.view3 = view3;
    this.view4 = view4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the explicit addView below is the only attach.
    // That path needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationBinding bind(@NonNull View rootView) {
    // id always holds the most recent lookup, which is what the error message reports.
    int id;
    missingId: {
      // If several children are absent, only the first one reached in this order is reported.
      id = R.id.bg_top;
      View bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.et_search;
      AppCompatEditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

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

      id = R.id.view3;
      View view3 = ViewBindings.findChildViewById(rootView, id);
      if (view3 == null) {
        break missingId;
      }

      id = R.id.view4;
      View view4 = ViewBindings.findChildViewById(rootView, id);
      if (view4 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new DialogLocationBinding((ConstraintLayout) rootView, bgTop, etSearch, ivBack,
          recyclerView, textView4, tvAddress, tvComplete, view3, view4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix is concatenated with the resource name looked up from the failed id.
    throw new NullPointerException(decodeString(0, 31, 10188).concat(missingId));
  }

  private static short[] encodedChars = {10113, 10149, 10175, 10175, 10149, 10146, 10155, 10220, 10174, 10153, 10173, 10169, 10149, 10174, 10153, 10152, 10220, 10170, 10149, 10153, 10171, 10220, 10171, 10149, 10168, 10148, 10220, 10117, 10120, 10230, 10220};

  // XOR-decodes encodedChars[s..e) with the given key
  private static String decodeString(int s, int e, int key) {
        // Entries s up to e are each XORed with key; here s 0 and e 31 cover the whole array.
        char[] data = new char[e - s];
        for (int i = 0; i < e - s; i++) {
            data[i] = (char) (encodedChars[s + i] ^ key);
        }
        return new String(data);
    }
}
