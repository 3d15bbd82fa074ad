/*
 * Binds a sticker layout whose root is a ConstraintLayout and exposes eight children as non-null
 * fields: three plain Views (bottom, view8, view9) and five TextViews. inflate produces the view
 * tree detached, attaches it on request, and hands the root to bind. bind resolves the children
 * one by one in a fixed order and constructs the binding only when every lookup succeeds. The
 * first null result ends the search and leads to a NullPointerException whose message joins
 * decodeString's output to the missing child's resource name.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;

public final class ViewSticker24Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottom;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final View view8;

  @NonNull
  public final View view9;

  /**
   * Private, so every instance comes from bind with all eight views already resolved.
   */
  private ViewSticker24Binding(@NonNull ConstraintLayout rootView, @NonNull View bottom,
      @NonNull TextView textView, @NonNull TextView tvAddress, @NonNull TextView tvDate,
      @NonNull TextView tvTime, @NonNull TextView tvWeek, @NonNull View view8,
      @NonNull View view9) {
    this.rootView = rootView;
    this.bottom = bottom;
    this.textView = textView;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvWeek = tvWeek;
    this.view8 = view8;
    this.view9 = view9;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSticker24Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given container LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSticker24Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root; parent, if given, only
    // shapes its LayoutParams.
    View root = inflater.inflate(com.shffwljskoz.xinkongapp.R.layout.view_sticker24, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSticker24Binding bind(@NonNull View rootView) {
    // Declared before the labeled block so the code after a break can read which lookup failed.
    int id;
    missingId: {
      // The order is bottom, textView, tvAddress, tvDate, tvTime, tvWeek, view8, view9; when
      // several children are missing, only the earliest is reported.
      id = R.id.bottom;
      View bottom = ViewBindings.findChildViewById(rootView, id);
      if (bottom == null) {
        break missingId;
      }

      id = com.shffwljskoz.xinkongapp.R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = com.shffwljskoz.xinkongapp.R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = com.shffwljskoz.xinkongapp.R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = com.shffwljskoz.xinkongapp.R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = com.shffwljskoz.xinkongapp.R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = com.shffwljskoz.xinkongapp.R.id.view8;
      View view8 = ViewBindings.findChildViewById(rootView, id);
      if (view8 == null) {
        break missingId;
      }

      id = com.shffwljskoz.xinkongapp.R.id.view9;
      View view9 = ViewBindings.findChildViewById(rootView, id);
      if (view9 == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root, otherwise it throws ClassCastException.
      return new ViewSticker24Binding((ConstraintLayout) rootView, bottom, textView, tvAddress,
          tvDate, tvTime, tvWeek, view8, view9);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded prefix spans all 31 table entries under this file's key, with the resource name
    // of the missing id appended.
    throw new NullPointerException(decodeString(0, 31, 14113).concat(missingId));
  }

  private static short[] encodedStrings = {14188,14152,14162,14162,14152,14159,14150,14081,14163,14148,14160,14164,14152,14163,14148,14149,14081,14167,14152,14148,14166,14081,14166,14152,14165,14153,14081,14184,14181,14107,14081};

  // XOR-decodes the range [start, end) of encodedStrings with the given key
  private static String decodeString(int start, int end, int key) {
    char[] data = new char[end - start];
    for (int i = 0; i < end - start; i++) {
      // Every entry and the key are below 32768, so narrowing the XOR result to char loses
      // nothing.
      data[i] = (char) (encodedStrings[start + i] ^ key);
    }
    return new String(data);
  }
}
