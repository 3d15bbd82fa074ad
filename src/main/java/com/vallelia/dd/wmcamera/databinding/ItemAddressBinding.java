/*
 * Binds the item_address layout: an inflate overload creates the view tree and hands its root to
 * bind. bind looks up a selection image and two text views by id, and builds the binding only if
 * all three exist. If a view is missing, bind throws a NullPointerException carrying a decoded
 * prefix and that view's resource name.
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

public final class ItemAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final AppCompatImageView ivSelect;
  @NonNull
  public final TextView tvContent;
  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so the three views always come from a bind call in which every lookup succeeded.
   */
  private ItemAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivSelect, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the item's own root is returned. The parent only supplies layout
    // params, and it must be non-null when attachToParent is true, because addView is called on
    // it.
    View root = inflater.inflate(R.layout.item_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAddressBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by resource name.
    int id;
    // A failed lookup breaks out of this block with id set to the missing view's id, which the
    // error path then names.
    missingId: {
      id = R.id.iv_select;
      AppCompatImageView ivSelect = ViewBindings.findChildViewById(rootView, id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded. Here the cast comes after the lookups, so a
      // root of another type throws ClassCastException at this point.
      return new ItemAddressBinding((ConstraintLayout) rootView, ivSelect, tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Uses this file's key 11974 with its own table; pairing a key with another file's table
    // yields a different string.
    throw new NullPointerException(decodeString(0, 31, 11974).concat(missingId));
  }

  private static short[] encodedChars = new short[]{
			(short) 11915, (short) 11951, (short) 11957, (short) 11957, (short) 11951, (short) 11944, (short) 11937, (short) 12006, (short) 11956, (short) 11939, (short) 11959, (short) 11955, (short) 11951, (short) 11956, (short) 11939, (short) 11938, (short) 12006, (short) 11952, (short) 11951, (short) 11939, (short) 11953, (short) 12006, (short) 11953, (short) 11951, (short) 11954, (short) 11950, (short) 12006, (short) 11919, (short) 11906, (short) 12028,
			(short) 12006,
	};
				/**
				 * The length is end minus start. For (0, 31) it XORs all 31 table entries with the
				 * key and produces one char for each entry.
				 */
				private static String decodeString(int start, int end, int key) {
			char[] retValue = new char[end - start];
			for (int i = 0; i < end - start; i++) {
				retValue[i] = (char)(encodedChars[start + i] ^ key);
			}
			return new String(retValue);
		}
}
