/*
 * Binds the view_sticker16 layout, a LinearLayout root with five TextViews found by the ids
 * tv_address, tv_date, tv_hour, tv_mao and tv_min. Both inflate overloads end in bind, which
 * resolves the children in that order, stops at the first absent one and otherwise builds the
 * binding through the private constructor. The fields are final and public, so callers read the
 * views directly after one bind call. A failed lookup surfaces as a NullPointerException whose
 * text ends with the missing id's resource name.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class ViewSticker16Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHour;

  @NonNull
  public final TextView tvMao;

  @NonNull
  public final TextView tvMin;

  private ViewSticker16Binding(@NonNull LinearLayout rootView, @NonNull TextView tvAddress,
      @NonNull TextView tvDate, @NonNull TextView tvHour, @NonNull TextView tvMao,
      @NonNull TextView tvMin) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvHour = tvHour;
    this.tvMao = tvMao;
    this.tvMin = tvMin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSticker16Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSticker16Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout root, which bind needs;
    // the parent, when given, still supplies layout parameters.
    View root = inflater.inflate(R.layout.view_sticker16, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSticker16Binding bind(@NonNull View rootView) {
    int id;
    // All five lookups share one id variable. For example, if tv_hour is missing, id is
    // R.id.tv_hour when the block is left, and tv_mao and tv_min are never searched.
    missingId: {
      id = R.id.tv_address;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hour;
      TextView tvHour = ViewBindings.findChildViewById(rootView, id);
      if (tvHour == null) {
        break missingId;
      }

      id = R.id.tv_mao;
      TextView tvMao = ViewBindings.findChildViewById(rootView, id);
      if (tvMao == null) {
        break missingId;
      }

      id = R.id.tv_min;
      TextView tvMin = ViewBindings.findChildViewById(rootView, id);
      if (tvMin == null) {
        break missingId;
      }

      return new ViewSticker16Binding((LinearLayout) rootView, tvAddress, tvDate, tvHour, tvMao,
          tvMin);
    }
    // Only reached through a break, so id is always the id of a child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(decodeString(0, 31, 1107).concat(missingId));
  }
  private static short[] xorData = {1054, 1082, 1056, 1056, 1082, 1085, 1076, 1139, 1057, 1078, 1058, 1062, 1082, 1057, 1078, 1079, 1139, 1061, 1082, 1078, 1060, 1139, 1060, 1082, 1063, 1083, 1139, 1050, 1047, 1129, 1139};
  private static String decodeString(int start, int end, int salt) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char)(xorData[start + index] ^ salt);
    }
    return new String(chars);
  }
}
