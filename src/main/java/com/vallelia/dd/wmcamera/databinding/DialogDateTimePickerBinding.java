/*
 * Gives typed access to the children of the dialog_date_time_picker layout: a DateTimePicker from
 * the date_time_picker library, a close icon, a confirm label and a plain view2. inflate creates
 * the layout and passes its root to bind. bind checks the four ids in order and returns a binding
 * only when all are present, otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.loper7.date_time_picker.DateTimePicker;
import com.shffwljskoz.xinkongapp.R;

public final class DialogDateTimePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A picker widget from the library imported as com.loper7.date_time_picker; the chosen value is
   * read from it and is not handled here.
   */
  @NonNull
  public final DateTimePicker dateTimePicker;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final TextView tvConfirm;

  /**
   * Bound as a plain View, with no subclass cast, so any view type carrying this id satisfies the
   * lookup.
   */
  @NonNull
  public final View view2;

  private DialogDateTimePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull DateTimePicker dateTimePicker, @NonNull AppCompatImageView ivClose,
      @NonNull TextView tvConfirm, @NonNull View view2) {
    this.rootView = rootView;
    this.dateTimePicker = dateTimePicker;
    this.ivClose = ivClose;
    this.tvConfirm = tvConfirm;
    this.view2 = view2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDateTimePickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and does not attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDateTimePickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here and is done by addView when requested, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_date_time_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDateTimePickerBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this block with id still set to the failed lookup.
    missingId: {
      id = R.id.dateTimePicker;
      // findChildViewById returns the generic type the variable expects; a child with this id that
      // is not a DateTimePicker would throw ClassCastException on assignment.
      DateTimePicker dateTimePicker = ViewBindings.findChildViewById(rootView, id);
      if (dateTimePicker == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.view2;
      View view2 = ViewBindings.findChildViewById(rootView, id);
      if (view2 == null) {
        break missingId;
      }

      // The root cast requires the dialog layout's root to be a ConstraintLayout.
      return new DialogDateTimePickerBinding((ConstraintLayout) rootView, dateTimePicker, ivClose,
          tvConfirm, view2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Rebuilds the 31-character prefix with key 13442 and appends the missing resource name.
    throw new NullPointerException(decodeString(0, 31, 13442).concat(missingId));
  }
  private static short[] encodedChars = new short[]{13519, 13547, 13553, 13553, 13547, 13548, 13541, 13474, 13552, 13543, 13555, 13559, 13547, 13552, 13543, 13542, 13474, 13556, 13547, 13543, 13557, 13474, 13557, 13547, 13558, 13546, 13474, 13515, 13510, 13496, 13474};
  /**
   * Each output char is encodedChars[start + i] XOR key for i below end - start; (0, 31) covers
   * the full array.
   */
  private static String decodeString(int start,int end,int key) {
    char[] value = new char[end - start];

    for(int i = 0;i < end - start;i++) {
      value[i] = (char) (encodedChars[start + i] ^ key);
    }

    return new String(value);
  }
}
