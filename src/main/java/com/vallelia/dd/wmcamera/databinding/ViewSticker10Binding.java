/*
 * Holds typed references to an inflated layout's root ConstraintLayout and seven children: an
 * AppCompatImageView, four TextViews and two plain Views. inflate delegates to bind. bind resolves
 * the ids one by one, most through the app R and line through the library R, and constructs the
 * object only when all seven are present. At the first absent id it throws a NullPointerException
 * built from decode's output and that id's resource name.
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

import com.shffwljskoz.xinkongapp.R;

public final class ViewSticker10Binding implements ViewBinding {
  /**
   * Consumed only by decode with key 12897; the two go together, and all 31 entries are used.
   */
  private static short[] encoded = {12844, 12808, 12818, 12818, 12808, 12815, 12806, 12865, 12819, 12804, 12816, 12820, 12808, 12819, 12804, 12805, 12865, 12823, 12808, 12804, 12822, 12865, 12822, 12808, 12821, 12809, 12865, 12840, 12837, 12891, 12865};

  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView2;

  @NonNull
  public final TextView idPunchCard;

  @NonNull
  public final View line;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View view5;

  /**
   * Private and called only by bind once every child is non-null, so the seven public fields are
   * always set.
   */
  private ViewSticker10Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView2, @NonNull TextView idPunchCard,
      @NonNull View line, @NonNull TextView tvAddress, @NonNull TextView tvDate,
      @NonNull TextView tvTime, @NonNull View view5) {
    this.rootView = rootView;
    this.appCompatImageView2 = appCompatImageView2;
    this.idPunchCard = idPunchCard;
    this.line = line;
    this.tvAddress = tvAddress;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.view5 = view5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSticker10Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout params are not derived from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSticker10Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while passing false lets the root take layout params from parent;
    // attaching is left to the check below.
    View root = inflater.inflate(R.layout.view_sticker10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSticker10Binding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Each assignment to id precedes its lookup, so on break id identifies the missing view; the
    // return at the block's end means the code below runs only on failure.
    missingId: {
      id = R.id.appCompatImageView2;
      AppCompatImageView appCompatImageView2 = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView2 == null) {
        break missingId;
      }

      id = R.id.id_punch_card;
      TextView idPunchCard = ViewBindings.findChildViewById(rootView, id);
      if (idPunchCard == null) {
        break missingId;
      }

      // Unlike the other ids in this method, line is resolved through the
      // com.zenvivel.toutiaolibrary R class.
      id = com.zenvivel.toutiaolibrary.R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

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

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view5;
      View view5 = ViewBindings.findChildViewById(rootView, id);
      if (view5 == null) {
        break missingId;
      }

      // Succeeds only if rootView is a ConstraintLayout; any other root class throws
      // ClassCastException here.
      return new ViewSticker10Binding((ConstraintLayout) rootView, appCompatImageView2, idPunchCard,
          line, tvAddress, tvDate, tvTime, view5);
    }
    // getResourceName gives the full package:type/name form of the numeric id.
    String missingId = rootView.getResources().getResourceName(id);
      String message = decode(0, 31, 12897);
      throw new NullPointerException(message.concat(missingId));
  }

  /**
   * Result length is end - start; with arguments 0 and 31 it allocates 31 chars and reads
   * encoded[0] to encoded[30], each XORed with key.
   */
  private static String decode(int start, int end, int key) {
    char[] chars = new char[end - start];
    for (int index = 0; index < end - start; index++) {
      chars[index] = (char) (key ^ encoded[start + index]);
    }
    return new String(chars);
  }
}
