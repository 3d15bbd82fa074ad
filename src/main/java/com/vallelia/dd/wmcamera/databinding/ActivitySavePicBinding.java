/*
 * Gives typed access to the children of the activity_save_pic layout: a preview image, its
 * enclosing preview container, a loading progress bar, a save label and a nested title bar
 * binding. inflate creates the layout and always hands its root to bind. bind checks each id in
 * order and builds the binding only when all five are found. A missing child ends in a
 * NullPointerException that names the first absent id.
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
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class ActivitySavePicBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivPreview;

  @NonNull
  public final ConstraintLayout layoutPreview;

  /**
   * ContentLoadingProgressBar is the AndroidX bar that waits briefly before showing and stays up
   * for a minimum time once shown.
   */
  @NonNull
  public final ContentLoadingProgressBar loadingProgress;

  @NonNull
  public final ViewTitleBarBinding titleBar;

  @NonNull
  public final TextView tvSave;

  private ActivitySavePicBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivPreview, @NonNull ConstraintLayout layoutPreview,
      @NonNull ContentLoadingProgressBar loadingProgress, @NonNull ViewTitleBarBinding titleBar,
      @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.ivPreview = ivPreview;
    this.layoutPreview = layoutPreview;
    this.loadingProgress = loadingProgress;
    this.titleBar = titleBar;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySavePicBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no container resolves the root's XML layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySavePicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false even when attachToParent is true, so the returned root is the
    // layout's own view; attaching is done afterwards by addView, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_save_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySavePicBinding bind(@NonNull View rootView) {
    // Records the id being tried, so the error after the block can name the failed lookup.
    int id;
    missingId: {
      id = R.id.iv_preview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      ConstraintLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      ContentLoadingProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.titleBar;
      // Looked up as a plain View and then passed to ViewTitleBarBinding.bind, which performs its
      // own checks and can throw as well.
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      ViewTitleBarBinding binding_titleBar = ViewTitleBarBinding.bind(titleBar);

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivitySavePicBinding((ConstraintLayout) rootView, ivPreview, layoutPreview,
          loadingProgress, binding_titleBar, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Joins the 31-character prefix from decodeString with the missing resource name.
    throw new NullPointerException(decodeString(0, 31, 12665).concat(missingId));
  }
  private static short[] encodedChars = new short[]{12596, 12560, 12554, 12554, 12560, 12567, 12574, 12633, 12555, 12572, 12552, 12556, 12560, 12555, 12572, 12573, 12633, 12559, 12560, 12572, 12558, 12633, 12558, 12560, 12557, 12561, 12633, 12592, 12605, 12611, 12633};
  /**
   * XORs every short in the range [start, end) with key and collects the results as chars; (0, 31)
   * covers all 31 entries.
   */
  private static String decodeString(int start,int end,int key) {
    char[] value = new char[end - start];

    for(int i = 0;i < end - start;i++) {
      value[i] = (char) (encodedChars[start + i] ^ key);
    }

    return new String(value);
  }
}
