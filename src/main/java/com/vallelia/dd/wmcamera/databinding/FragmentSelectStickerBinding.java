/*
 * Binds the fragment_select_sticker layout's top background, close icon, list and title text to
 * typed fields. inflate builds the layout and then calls bind on its root. bind looks up the four
 * children in order and constructs the binding only when all are found. Otherwise it throws a
 * NullPointerException naming the first id not found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class FragmentSelectStickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bgTop;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView title;

  private FragmentSelectStickerBinding(@NonNull ConstraintLayout rootView, @NonNull View bgTop,
      @NonNull AppCompatImageView ivClose, @NonNull RecyclerView recyclerView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.bgTop = bgTop;
    this.ivClose = ivClose;
    this.recyclerView = recyclerView;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectStickerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectStickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the attach is done below. A true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_select_sticker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectStickerBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the error path with id still set to the child that was not
    // found.
    missingId: {
      id = R.id.bg_top;
      View bgTop = ViewBindings.findChildViewById(rootView, id);
      if (bgTop == null) {
        break missingId;
      }

      id = R.id.iv_close;
      AppCompatImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // This id comes from the androidx loader library's R class rather than the app's own R, so
      // the layout's title view must carry that library id.
      id = androidx.loader.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout, or this cast throws a ClassCastException.
      return new FragmentSelectStickerBinding((ConstraintLayout) rootView, bgTop, ivClose,
          recyclerView, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins the decoded prefix with the resource name of the missing id.
    throw new NullPointerException(decodeString(0, 31, 9991).concat(missingId));
  }

  private static short[] encodedChars = {10058, 10094, 10100, 10100, 10094, 10089, 10080, 10023, 10101, 10082, 10102, 10098, 10094, 10101, 10082, 10083, 10023, 10097, 10094, 10082, 10096, 10023, 10096, 10094, 10099, 10095, 10023, 10062, 10051, 10045, 10023};

  // XOR-decodes encodedChars[s..e) with the given key
  private static String decodeString(int s, int e, int key) {
        // Each char is the matching encodedChars entry XORed with key, for entries s up to but not
        // including e.
        char[] data = new char[e - s];
        for (int i = 0; i < e - s; i++) {
            data[i] = (char) (encodedChars[s + i] ^ key);
        }
        return new String(data);
    }
}
