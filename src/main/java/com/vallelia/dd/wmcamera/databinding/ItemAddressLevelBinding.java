/*
 * Binds the item_address_level layout: bind finds a selection image, a name text view and a plain
 * view named view11 under the inflated root. The binding exists only once all three are present.
 * Otherwise bind throws a NullPointerException built from a decoded prefix and the missing view's
 * resource name.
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

public final class ItemAddressLevelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final AppCompatImageView ivSelect;
  @NonNull
  public final TextView tvName;
  /**
   * Declared as a plain View, so bind accepts a view of any class that has this id.
   */
  @NonNull
  public final View view11;

  private ItemAddressLevelBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSelect, @NonNull TextView tvName, @NonNull View view11) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvName = tvName;
    this.view11 = view11;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressLevelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressLevelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so bind receives the item root. When attachToParent is true the
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_address_level, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressLevelBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by resource name.
    int id;
    // Each lookup sets id first, so a break leaves the id of the view that failed for the error
    // message.
    missingId: {
      id = R.id.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view11;
      View view11 = ViewBindings.findChildViewById(rootView, id);
      if (view11 == null) {
        break missingId;
      }

      // Reached only if all three views were found. A root that is not a ConstraintLayout throws
      // ClassCastException here, after the lookups.
      return new ItemAddressLevelBinding((ConstraintLayout) rootView, ivSelect, tvName, view11);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the failing id into its full resource name, and decodeString(0, 31,
    // 11103) supplies the 31-character prefix from this file's table and key.
    throw new NullPointerException(decodeString(0, 31, 11103).concat(missingId));
  }

  private static short[] encodedChars = new short[]{
			(short) 11026, (short) 11062, (short) 11052, (short) 11052, (short) 11062, (short) 11057, (short) 11064, (short) 11135, (short) 11053, (short) 11066, (short) 11054, (short) 11050, (short) 11062, (short) 11053, (short) 11066, (short) 11067, (short) 11135, (short) 11049, (short) 11062, (short) 11066, (short) 11048, (short) 11135, (short) 11048, (short) 11062, (short) 11051, (short) 11063, (short) 11135, (short) 11030, (short) 11035, (short) 11109,
			(short) 11135,
	};
				/**
				 * Allocates end minus start chars and XORs encodedChars[start + i] with key for
				 * each i. For (0, 31) that means all 31 entries; larger bounds run past the table.
				 */
				private static String decodeString(int start, int end, int key) {
			char[] retValue = new char[end - start];
			for (int i = 0; i < end - start; i++) {
				retValue[i] = (char)(encodedChars[start + i] ^ key);
			}
			return new String(retValue);
		}
}
