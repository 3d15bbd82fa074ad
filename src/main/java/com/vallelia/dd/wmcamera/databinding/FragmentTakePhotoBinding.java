/*
 * Holds typed references to the views of the fragment_take_photo layout, so callers do not need to
 * look each view up by id. Either inflate overload builds the layout and passes its root to bind.
 * bind can also be called directly on a root that is already inflated. It finds twenty-two child
 * views by id and hands them, with the root, to the private constructor. Every lookup must succeed
 * before an instance exists, so each field of a built binding is non-null. On the first missing
 * view, bind throws a NullPointerException whose message is a prefix rebuilt by decodeString,
 * followed by that view's resource name.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class FragmentTakePhotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;
  @NonNull
  public final ConstraintLayout container;
  @NonNull
  public final AppCompatImageView ivChangeRatio;
  @NonNull
  public final AppCompatImageView ivCover;
  @NonNull
  public final AppCompatImageView ivEdit;
  @NonNull
  public final AppCompatImageView ivFlash;
  @NonNull
  public final AppCompatImageView ivGallery;
  @NonNull
  public final AppCompatImageView ivPreview;
  @NonNull
  public final AppCompatImageView ivSetting;
  @NonNull
  public final AppCompatImageView ivTakePhoto;
  @NonNull
  public final AppCompatImageView ivTurnOver;
  @NonNull
  public final AppCompatImageView ivWatermark;
  @NonNull
  public final RelativeLayout layoutPreview;
  @NonNull
  public final View lineDialogHeight;
  @NonNull
  public final RelativeLayout rlSticker;
  /**
   * Unlike container, this ConstraintLayout is a real child, found by the toolBar id.
   */
  @NonNull
  public final ConstraintLayout toolBar;
  @NonNull
  public final AppCompatTextView tvEdit;
  @NonNull
  public final AppCompatTextView tvGallery;
  @NonNull
  public final AppCompatTextView tvSetting;
  @NonNull
  public final AppCompatTextView tvWatermark;
  @NonNull
  public final TextView txtMsgLocation;
  @NonNull
  public final View view;
  @NonNull
  public final View view1;
  /**
   * A CameraX PreviewView and the last view bind looks up. The binding only holds the reference
   * and does not connect any camera to it.
   */
  @NonNull
  public final PreviewView viewFinder;

  /**
   * Private, so instances come only from bind, after all lookups have returned non-null views. The
   * argument order must match the call at the end of bind, because many parameters share a type
   * and a swap would still compile.
   */
  private FragmentTakePhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull AppCompatImageView ivChangeRatio,
      @NonNull AppCompatImageView ivCover, @NonNull AppCompatImageView ivEdit,
      @NonNull AppCompatImageView ivFlash, @NonNull AppCompatImageView ivGallery,
      @NonNull AppCompatImageView ivPreview, @NonNull AppCompatImageView ivSetting,
      @NonNull AppCompatImageView ivTakePhoto, @NonNull AppCompatImageView ivTurnOver,
      @NonNull AppCompatImageView ivWatermark, @NonNull RelativeLayout layoutPreview,
      @NonNull View lineDialogHeight, @NonNull RelativeLayout rlSticker,
      @NonNull ConstraintLayout toolBar, @NonNull AppCompatTextView tvEdit,
      @NonNull AppCompatTextView tvGallery, @NonNull AppCompatTextView tvSetting,
      @NonNull AppCompatTextView tvWatermark, @NonNull TextView txtMsgLocation, @NonNull View view,
      @NonNull View view1, @NonNull PreviewView viewFinder) {
    this.rootView = rootView;
    this.container = container;
    this.ivChangeRatio = ivChangeRatio;
    this.ivCover = ivCover;
    this.ivEdit = ivEdit;
    this.ivFlash = ivFlash;
    this.ivGallery = ivGallery;
    this.ivPreview = ivPreview;
    this.ivSetting = ivSetting;
    this.ivTakePhoto = ivTakePhoto;
    this.ivTurnOver = ivTurnOver;
    this.ivWatermark = ivWatermark;
    this.layoutPreview = layoutPreview;
    this.lineDialogHeight = lineDialogHeight;
    this.rlSticker = rlSticker;
    this.toolBar = toolBar;
    this.tvEdit = tvEdit;
    this.tvGallery = tvGallery;
    this.tvSetting = tvSetting;
    this.tvWatermark = tvWatermark;
    this.txtMsgLocation = txtMsgLocation;
    this.view = view;
    this.view1 = view1;
    this.viewFinder = viewFinder;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the layout's own root comes back and not the
    // parent. The parent, when given, still supplies layout params for the root.
    View root = inflater.inflate(R.layout.fragment_take_photo, parent, false);
    if (attachToParent) {
      // Attaching is done by hand after inflation, so bind still receives the layout root rather
      // than the parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTakePhotoBinding bind(@NonNull View rootView) {
    // Looks up each child view in turn; the first missing one is reported by resource name.
    int id;
    // Labeled block: each failed lookup breaks out to the error path below. At that point id still
    // holds the id that failed, which is why every lookup assigns id first.
    missingId: {
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_change_ratio;
      // ViewBindings.findChildViewById searches beneath rootView and returns null when no view has
      // the id. Its generic result is cast to the declared variable type, so a view of another
      // class throws ClassCastException rather than being reported as missing.
      AppCompatImageView ivChangeRatio = ViewBindings.findChildViewById(rootView, id);
      if (ivChangeRatio == null) {
        break missingId;
      }

      id = R.id.iv_cover;
      AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_edit;
      AppCompatImageView ivEdit = ViewBindings.findChildViewById(rootView, id);
      if (ivEdit == null) {
        break missingId;
      }

      id = R.id.iv_flash;
      AppCompatImageView ivFlash = ViewBindings.findChildViewById(rootView, id);
      if (ivFlash == null) {
        break missingId;
      }

      id = R.id.iv_gallery;
      AppCompatImageView ivGallery = ViewBindings.findChildViewById(rootView, id);
      if (ivGallery == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      AppCompatImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.iv_setting;
      AppCompatImageView ivSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivSetting == null) {
        break missingId;
      }

      id = R.id.iv_take_photo;
      AppCompatImageView ivTakePhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivTakePhoto == null) {
        break missingId;
      }

      id = R.id.iv_turn_over;
      AppCompatImageView ivTurnOver = ViewBindings.findChildViewById(rootView, id);
      if (ivTurnOver == null) {
        break missingId;
      }

      id = R.id.iv_watermark;
      AppCompatImageView ivWatermark = ViewBindings.findChildViewById(rootView, id);
      if (ivWatermark == null) {
        break missingId;
      }

      id = R.id.layout_preview;
      RelativeLayout layoutPreview = ViewBindings.findChildViewById(rootView, id);
      if (layoutPreview == null) {
        break missingId;
      }

      id = R.id.line_dialog_height;
      View lineDialogHeight = ViewBindings.findChildViewById(rootView, id);
      if (lineDialogHeight == null) {
        break missingId;
      }

      id = R.id.rl_sticker;
      RelativeLayout rlSticker = ViewBindings.findChildViewById(rootView, id);
      if (rlSticker == null) {
        break missingId;
      }

      id = R.id.toolBar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_edit;
      AppCompatTextView tvEdit = ViewBindings.findChildViewById(rootView, id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tv_gallery;
      AppCompatTextView tvGallery = ViewBindings.findChildViewById(rootView, id);
      if (tvGallery == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      AppCompatTextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_watermark;
      AppCompatTextView tvWatermark = ViewBindings.findChildViewById(rootView, id);
      if (tvWatermark == null) {
        break missingId;
      }

      id = R.id.txt_msg_location;
      TextView txtMsgLocation = ViewBindings.findChildViewById(rootView, id);
      if (txtMsgLocation == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view1;
      View view1 = ViewBindings.findChildViewById(rootView, id);
      if (view1 == null) {
        break missingId;
      }

      id = R.id.viewFinder;
      PreviewView viewFinder = ViewBindings.findChildViewById(rootView, id);
      if (viewFinder == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups returned non-null. The root is cast again and
      // passed both as rootView and, through container, a second time.
      return new FragmentTakePhotoBinding((ConstraintLayout) rootView, container, ivChangeRatio,
          ivCover, ivEdit, ivFlash, ivGallery, ivPreview, ivSetting, ivTakePhoto, ivTurnOver,
          ivWatermark, layoutPreview, lineDialogHeight, rlSticker, toolBar, tvEdit, tvGallery,
          tvSetting, tvWatermark, txtMsgLocation, view, view1, viewFinder);
    }
    // Runs only after a break. getResourceName turns the failing id into its package:type/name
    // form, and throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the 31-character decoded prefix plus the resource name. decodeString(0, 31,
    // 15047) reads the whole table with this file's key.
    throw new NullPointerException(decodeString(0, 31, 15047).concat(missingId));
  }

  /**
   * Encoded characters of the error prefix. Each entry gives the intended character only when
   * XORed with the key passed at the throw in bind, and that key differs from file to file.
   */
  private static short[] encodedChars = new short[]{
			(short) 14986, (short) 15022, (short) 15028, (short) 15028, (short) 15022, (short) 15017, (short) 15008, (short) 15079, (short) 15029, (short) 15010, (short) 15030, (short) 15026, (short) 15022, (short) 15029, (short) 15010, (short) 15011, (short) 15079, (short) 15025, (short) 15022, (short) 15010, (short) 15024, (short) 15079, (short) 15024, (short) 15022, (short) 15027, (short) 15023, (short) 15079, (short) 14990, (short) 14979, (short) 15101,
			(short) 15079,
	};
				/**
				 * Rebuilds a string from encodedChars[start..end): the length is end minus start,
				 * and each char is the entry XOR key, keeping the low 16 bits. For (0, 31) the
				 * loop runs i = 0 to 30 and reads all 31 entries. An end past 31 throws
				 * ArrayIndexOutOfBoundsException, and an end below start throws
				 * NegativeArraySizeException.
				 */
				private static String decodeString(int start, int end, int key) {
			char[] retValue = new char[end - start];
			for (int i = 0; i < end - start; i++) {
				retValue[i] = (char)(encodedChars[start + i] ^ key);
			}
			return new String(retValue);
		}
}
