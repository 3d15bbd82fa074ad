/*
 * Binds the item_edit_watermark layout: inflating the layout yields a root that bind searches for
 * one image view and two text views. The private constructor runs only after all three lookups
 * succeed, so none of the fields is ever null. A missing view stops bind with a
 * NullPointerException naming that view's resource, after a prefix rebuilt by decodeString.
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

public final class ItemEditWatermarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final AppCompatImageView appCompatImageView;
  @NonNull
  public final TextView tvContent;
  @NonNull
  public final TextView tvTitle;

  private ItemEditWatermarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull TextView tvContent,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached so the returned view is the item root, then attaches by hand only
    // when asked. A null parent together with attachToParent set to true fails at addView.
    View root = inflater.inflate(R.layout.item_edit_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditWatermarkBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by resource name.
    int id;
    // Lookups run in a fixed order, and breaking out of this label skips construction while id
    // keeps the id of the first view that was absent.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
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

      // Reached only when appCompatImageView, tvContent and tvTitle are all non-null.
      return new ItemEditWatermarkBinding((ConstraintLayout) rootView, appCompatImageView,
          tvContent, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error message joins the prefix decoded with key 15391 to the resource name from
    // getResourceName, which throws Resources.NotFoundException for an id without a name.
    throw new NullPointerException(decodeString(0, 31, 15391).concat(missingId));
  }

  private static short[] encodedChars = new short[]{
			(short) 15442, (short) 15478, (short) 15468, (short) 15468, (short) 15478, (short) 15473, (short) 15480, (short) 15423, (short) 15469, (short) 15482, (short) 15470, (short) 15466, (short) 15478, (short) 15469, (short) 15482, (short) 15483, (short) 15423, (short) 15465, (short) 15478, (short) 15482, (short) 15464, (short) 15423, (short) 15464, (short) 15478, (short) 15467, (short) 15479, (short) 15423, (short) 15446, (short) 15451, (short) 15397,
			(short) 15423,
	};
				/**
				 * Builds end minus start chars, each being a table entry XORed with key and cut to
				 * 16 bits. (0, 31) covers the full table of 31 entries.
				 */
				private static String decodeString(int start, int end, int key) {
			char[] retValue = new char[end - start];
			for (int i = 0; i < end - start; i++) {
				retValue[i] = (char)(encodedChars[start + i] ^ key);
			}
			return new String(retValue);
		}
}
