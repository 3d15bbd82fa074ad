/*
 * Gives typed access to the children of the activity_picture_edit layout, so callers do not have
 * to look each one up. Both inflate overloads create the layout and pass its root to bind. bind
 * looks up every required child by id, in a fixed order, and builds the binding only when all of
 * them are present; the title bar child is wrapped in its own ViewTitleBarBinding. If a child is
 * absent, bind throws a NullPointerException whose message ends with the resource name of the
 * first id that was not found.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class ActivityPictureEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * a child with this id.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivPreview;

  @NonNull
  public final ConstraintLayout layoutPreview;

  @NonNull
  public final RelativeLayout rlSticker;

  /**
   * A nested binding rather than a raw view, so the title bar's own children are reached through
   * it.
   */
  @NonNull
  public final ViewTitleBarBinding titleBar;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvSticker;

  @NonNull
  public final TextView tvToast;

  private ActivityPictureEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull ImageView ivPreview,
      @NonNull ConstraintLayout layoutPreview, @NonNull RelativeLayout rlSticker,
      @NonNull ViewTitleBarBinding titleBar, @NonNull TextView tvEdit, @NonNull TextView tvSave,
      @NonNull TextView tvSticker, @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.container = container;
    this.ivPreview = ivPreview;
    this.layoutPreview = layoutPreview;
    this.rlSticker = rlSticker;
    this.titleBar = titleBar;
    this.tvEdit = tvEdit;
    this.tvSave = tvSave;
    this.tvSticker = tvSticker;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPictureEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout params declared on the XML root are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPictureEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false and adds the view afterwards, so bind always gets the
    // layout's own root rather than the parent; attachToParent true therefore needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_picture_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPictureEditBinding bind(@NonNull View rootView) {
    // Always holds the id tried last, so after a break it names exactly the child that was
    // missing.
    int id;
    // Each failed lookup breaks out of this labeled block; only a run where every child is found
    // reaches the return inside it.
    missingId: {
      // A root that is not a ConstraintLayout fails here with a ClassCastException, before any
      // child is looked up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_preview;
      ImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      ConstraintLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.rl_sticker;
      RelativeLayout rlSticker = ViewBindings.findChildViewById(rootView, id);
      if (rlSticker == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The nested bind runs its own lookups on the title bar view and may throw for its own
      // missing children.
      ViewTitleBarBinding binding_titleBar = ViewTitleBarBinding.bind(titleBar);

      id = R.id.tv_edit;
      TextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_sticker;
      TextView tvSticker = ViewBindings.findChildViewById(rootView, id);
      if (tvSticker == null) {
        break missingId;
      }

      id = R.id.tv_toast;
      TextView tvToast = ViewBindings.findChildViewById(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      return new ActivityPictureEditBinding((ConstraintLayout) rootView, container, ivPreview,
          layoutPreview, rlSticker, binding_titleBar, tvEdit, tvSave, tvSticker, tvToast);
    }
    // Converts the failed numeric id into its "package:type/entry" resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Calls decodeString with start 0 and end 31, which spans the whole 31-entry encodedChars
    // array, to rebuild the message prefix.
    throw new NullPointerException(decodeString(0, 31, 1163).concat(missingId));
  }
  private static short[] encodedChars = new short[]{1222, 1250, 1272, 1272, 1250, 1253, 1260, 1195, 1273, 1262, 1274, 1278, 1250, 1273, 1262, 1263, 1195, 1277, 1250, 1262, 1276, 1195, 1276, 1250, 1279, 1251, 1195, 1218, 1231, 1201, 1195};
  /**
   * Builds one character per index from start up to, but not including, end, each being
   * encodedChars[start + i] XOR key; the arguments (0, 31) yield a 31-character string.
   */
  private static String decodeString(int start,int end,int key) {
    char[] value = new char[end - start];

    for(int i = 0;i < end - start;i++) {
      value[i] = (char) (encodedChars[start + i] ^ key);
    }

    return new String(value);
  }
}
