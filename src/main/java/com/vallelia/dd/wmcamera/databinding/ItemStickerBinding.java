/*
 * Binds the item_sticker layout, which is inflated through the app's R class, by finding an image,
 * a cover frame and an edit text view under its root. Ids come from two R classes: the short name
 * R is imported from a library, while the layout and two ids are named through the app's R in
 * full. bind builds the binding only when all three views exist; otherwise it throws a
 * NullPointerException with a decoded prefix and the missing resource name.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.R;

public final class ItemStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final AppCompatImageView image;
  @NonNull
  public final FrameLayout layoutCover;
  @NonNull
  public final TextView tvEdit;

  private ItemStickerBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView image,
      @NonNull FrameLayout layoutCover, @NonNull TextView tvEdit) {
    this.rootView = rootView;
    this.image = image;
    this.layoutCover = layoutCover;
    this.tvEdit = tvEdit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Named through the app's R in full, because the short name R in this file refers to the
    // imported library class. Inflation is always detached, and addView follows only when
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(com.shffwljskoz.xinkongapp.R.layout.item_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStickerBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by resource name.
    int id;
    // A failed lookup breaks out with id still set to the failing id, so the error path can report
    // that exact resource.
    missingId: {
      // This id comes from the imported library R, unlike the two lookups below. Whichever class
      // supplies it, the value must match a view inside item_sticker, or this lookup fails first.
      id = R.id.image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = com.shffwljskoz.xinkongapp.R.id.layout_cover;
      FrameLayout layoutCover = ViewBindings.findChildViewById(rootView, id);
      if (layoutCover == null) {
        break missingId;
      }

      id = com.shffwljskoz.xinkongapp.R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      // Reached only when all three views were found. A root that is not a ConstraintLayout throws
      // ClassCastException here.
      return new ItemStickerBinding((ConstraintLayout) rootView, image, layoutCover, tvEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Prefix decoded from this file's table with key 10044, then concatenated with the resource
    // name of the missing view.
    throw new NullPointerException(decodeString(0, 31, 10044).concat(missingId));
  }

  private static short[] encodedChars = new short[]{
			(short) 10097, (short) 10069, (short) 10063, (short) 10063, (short) 10069, (short) 10066, (short) 10075, (short) 10012, (short) 10062, (short) 10073, (short) 10061, (short) 10057, (short) 10069, (short) 10062, (short) 10073, (short) 10072, (short) 10012, (short) 10058, (short) 10069, (short) 10073, (short) 10059, (short) 10012, (short) 10059, (short) 10069, (short) 10056, (short) 10068, (short) 10012, (short) 10101, (short) 10104, (short) 9990,
			(short) 10012,
	};
				/**
				 * Allocates end minus start chars and fills each with encodedChars[start + i] XOR
				 * key. For (0, 31) all 31 entries are read, and bounds outside the table throw.
				 */
				private static String decodeString(int start, int end, int key) {
			char[] retValue = new char[end - start];
			for (int i = 0; i < end - start; i++) {
				retValue[i] = (char)(encodedChars[start + i] ^ key);
			}
			return new String(retValue);
		}
}
