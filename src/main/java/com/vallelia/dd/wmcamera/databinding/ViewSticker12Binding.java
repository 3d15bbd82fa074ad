/*
 * Binds an inflated layout's root ConstraintLayout and six TextView children to final fields so
 * callers need no id lookups. inflate passes the new root to bind, which searches for the six ids
 * in sequence and calls the private constructor only when every one is found. If any is absent,
 * bind throws a NullPointerException whose text is the decoded message with the missing id's
 * resource name appended.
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

public final class ViewSticker12Binding implements ViewBinding {
  /**
   * Read only by decode together with key 715; changing one without the other changes the message,
   * and all 31 entries are used.
   */
  private static short[] encoded = {646, 674, 696, 696, 674, 677, 684, 747, 697, 686, 698, 702, 674, 697, 686, 687, 747, 701, 674, 686, 700, 747, 700, 674, 703, 675, 747, 642, 655, 753, 747};

  @NonNull
  private final ConstraintLayout rootView;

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

  @NonNull
  public final TextView tvWeek;

  /**
   * Called only from bind once every lookup is non-null, which keeps all six TextView fields set.
   */
  private ViewSticker12Binding(@NonNull ConstraintLayout rootView, @NonNull TextView tvAddress,
      @NonNull TextView tvDate, @NonNull TextView tvHour, @NonNull TextView tvMao,
      @NonNull TextView tvMin, @NonNull TextView tvWeek) {
    this.rootView = rootView;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvHour = tvHour;
    this.tvMao = tvMao;
    this.tvMin = tvMin;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSticker12Binding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root without a parent, so placing it and giving it layout params is up to the
    // caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSticker12Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root layout params from parent without adding it; the
    // add happens below only on request.
    View root = inflater.inflate(R.layout.view_sticker12, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSticker12Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Because id is assigned before each search, a break leaves it holding the id that failed; the
    // block returns on success, so the lines after it run only on failure.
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

      id = R.id.tv_week;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ViewSticker12Binding((ConstraintLayout) rootView, tvAddress, tvDate, tvHour, tvMao,
          tvMin, tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
      String message = decode(0, 31, 715);
      throw new NullPointerException(message.concat(missingId));
  }

  /**
   * Allocates end - start chars and sets each to key XOR encoded[start + index]; decode(0, 31,
   * 715) covers indices 0 to 30, the whole table.
   */
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (key ^ encoded[start + index]);
    }
    return new String(chars);
  }
}
