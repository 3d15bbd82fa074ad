/*
 * Binds the view_sticker17 layout, a ConstraintLayout root with TextViews for tv_address, tv_date,
 * tv_remark and tv_time. inflate creates and optionally attaches the tree, then bind looks up the
 * four children in that order and stores them with the root in final fields. A missing child ends
 * bind with a NullPointerException naming it.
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

import com.shffwljskoz.xinkongapp.R;

public final class ViewSticker17Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvTime;

  private ViewSticker17Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAddress,
      @NonNull TextView tvDate, @NonNull TextView tvRemark, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvRemark = tvRemark;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSticker17Binding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root's layout attributes have no parent to build
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSticker17Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_sticker17, parent, false);
    if (attachToParent) {
      // Attaching happens after inflation and before binding, and the binding is built the same
      // way either way.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSticker17Binding bind(@NonNull View rootView) {
    int id;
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

      // Each failed lookup breaks out at once, so the children after it are not searched.
      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new ViewSticker17Binding((ConstraintLayout) rootView, tvAddress, tvDate, tvRemark,
          tvTime);
    }
    // getResourceName turns the id into its full resource name, which is appended to the decoded
    // prefix.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException(decodeString(0, 31, 8518).concat(missingId));
  }
  private static short[] xorData = {8459, 8495, 8501, 8501, 8495, 8488, 8481, 8550, 8500, 8483, 8503, 8499, 8495, 8500, 8483, 8482, 8550, 8496, 8495, 8483, 8497, 8550, 8497, 8495, 8498, 8494, 8550, 8463, 8450, 8572, 8550};
  /**
   * Decodes xorData from start up to end by XORing each entry with salt; the char cast keeps the
   * low 16 bits.
   */
  private static String decodeString(int start, int end, int salt) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char)(xorData[start + index] ^ salt);
    }
    return new String(chars);
  }
}
