/*
 * Builds a typed holder for the activity_edit_watermark layout, the largest of these bindings.
 * inflate creates the view tree and passes its root to bind, which checks each child id in a fixed
 * order: the container, seven edit rows, the sticker layout, six divider views, the title bar, the
 * preview and save texts and a floating view. Each include is wrapped in its nested binding as
 * soon as it is found. The first id that cannot be found ends the search and becomes part of a
 * NullPointerException message; only when all are present is the ConstraintLayout-rooted holder
 * returned.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class ActivityEditWatermarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Found by R.id.container, the same id ActivityMainBinding uses for its own container.
   */
  @NonNull
  public final FrameLayout container;

  /**
   * The seven edit rows all use ItemEditWatermarkBinding, so a change to that item layout reaches
   * every one of them.
   */
  @NonNull
  public final ItemEditWatermarkBinding itemEditAddress;

  @NonNull
  public final ItemEditWatermarkBinding itemEditCustom;

  @NonNull
  public final ItemEditWatermarkBinding itemEditMeeting;

  @NonNull
  public final ItemEditWatermarkBinding itemEditPersonnel;

  @NonNull
  public final ItemEditWatermarkBinding itemEditTime;

  @NonNull
  public final ItemEditWatermarkBinding itemEditTitle;

  @NonNull
  public final ItemEditWatermarkBinding itemEditWork;

  @NonNull
  public final ConstraintLayout layoutSticker;

  @NonNull
  public final View line1;

  @NonNull
  public final View line2;

  @NonNull
  public final View line3;

  @NonNull
  public final View line4;

  @NonNull
  public final View line5;

  @NonNull
  public final View line6;

  @NonNull
  public final ViewTitleBarBinding titleBar;

  @NonNull
  public final TextView tvPreview;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final View viewFloat;

  /**
   * Private; instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityEditWatermarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout container, @NonNull ItemEditWatermarkBinding itemEditAddress,
      @NonNull ItemEditWatermarkBinding itemEditCustom,
      @NonNull ItemEditWatermarkBinding itemEditMeeting,
      @NonNull ItemEditWatermarkBinding itemEditPersonnel,
      @NonNull ItemEditWatermarkBinding itemEditTime,
      @NonNull ItemEditWatermarkBinding itemEditTitle,
      @NonNull ItemEditWatermarkBinding itemEditWork, @NonNull ConstraintLayout layoutSticker,
      @NonNull View line1, @NonNull View line2, @NonNull View line3, @NonNull View line4,
      @NonNull View line5, @NonNull View line6, @NonNull ViewTitleBarBinding titleBar,
      @NonNull TextView tvPreview, @NonNull TextView tvSave, @NonNull View viewFloat) {
    this.rootView = rootView;
    this.container = container;
    this.itemEditAddress = itemEditAddress;
    this.itemEditCustom = itemEditCustom;
    this.itemEditMeeting = itemEditMeeting;
    this.itemEditPersonnel = itemEditPersonnel;
    this.itemEditTime = itemEditTime;
    this.itemEditTitle = itemEditTitle;
    this.itemEditWork = itemEditWork;
    this.layoutSticker = layoutSticker;
    this.line1 = line1;
    this.line2 = line2;
    this.line3 = line3;
    this.line4 = line4;
    this.line5 = line5;
    this.line6 = line6;
    this.titleBar = titleBar;
    this.tvPreview = tvPreview;
    this.tvSave = tvSave;
    this.viewFloat = viewFloat;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditWatermarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always done by hand below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_watermark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditWatermarkBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.container;
      // findChildViewById is generic, so its result is cast to the variable's type; a child with
      // this id that is not a FrameLayout throws ClassCastException rather than taking the
      // missing-id path.
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.item_edit_address;
      View itemEditAddress = ViewBindings.findChildViewById(rootView, id);
      if (itemEditAddress == null) {
        break missingId;
      }
      // The nested bind runs right after each include is found, so a failure inside a row's own
      // layout shows up before later ids are checked.
      ItemEditWatermarkBinding binding_itemEditAddress = ItemEditWatermarkBinding.bind(itemEditAddress);

      id = R.id.item_edit_custom;
      View itemEditCustom = ViewBindings.findChildViewById(rootView, id);
      if (itemEditCustom == null) {
        break missingId;
      }
      ItemEditWatermarkBinding binding_itemEditCustom = ItemEditWatermarkBinding.bind(itemEditCustom);

      id = R.id.item_edit_meeting;
      View itemEditMeeting = ViewBindings.findChildViewById(rootView, id);
      if (itemEditMeeting == null) {
        break missingId;
      }
      ItemEditWatermarkBinding binding_itemEditMeeting = ItemEditWatermarkBinding.bind(itemEditMeeting);

      id = R.id.item_edit_personnel;
      View itemEditPersonnel = ViewBindings.findChildViewById(rootView, id);
      if (itemEditPersonnel == null) {
        break missingId;
      }
      ItemEditWatermarkBinding binding_itemEditPersonnel = ItemEditWatermarkBinding.bind(itemEditPersonnel);

      id = R.id.item_edit_time;
      View itemEditTime = ViewBindings.findChildViewById(rootView, id);
      if (itemEditTime == null) {
        break missingId;
      }
      ItemEditWatermarkBinding binding_itemEditTime = ItemEditWatermarkBinding.bind(itemEditTime);

      id = R.id.item_edit_title;
      View itemEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemEditTitle == null) {
        break missingId;
      }
      ItemEditWatermarkBinding binding_itemEditTitle = ItemEditWatermarkBinding.bind(itemEditTitle);

      id = R.id.item_edit_work;
      View itemEditWork = ViewBindings.findChildViewById(rootView, id);
      if (itemEditWork == null) {
        break missingId;
      }
      ItemEditWatermarkBinding binding_itemEditWork = ItemEditWatermarkBinding.bind(itemEditWork);

      // Only its presence and type are checked; its children are not bound here.
      id = R.id.layout_sticker;
      ConstraintLayout layoutSticker = ViewBindings.findChildViewById(rootView, id);
      if (layoutSticker == null) {
        break missingId;
      }

      // line1 and line3 are looked up through androidx.loader.R.id, while line2 and line4 to line6
      // use the app's R.id; the layout's views must carry the ids those classes resolve to.
      id = androidx.loader.R.id.line1;
      View line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      View line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = androidx.loader.R.id.line3;
      View line3 = ViewBindings.findChildViewById(rootView, id);
      if (line3 == null) {
        break missingId;
      }

      id = R.id.line4;
      View line4 = ViewBindings.findChildViewById(rootView, id);
      if (line4 == null) {
        break missingId;
      }

      id = R.id.line5;
      View line5 = ViewBindings.findChildViewById(rootView, id);
      if (line5 == null) {
        break missingId;
      }

      id = R.id.line6;
      View line6 = ViewBindings.findChildViewById(rootView, id);
      if (line6 == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // The title bar include is bound the same way as the edit rows, through its own binding
      // class.
      ViewTitleBarBinding binding_titleBar = ViewTitleBarBinding.bind(titleBar);

      id = R.id.tv_preview;
      TextView tvPreview = ViewBindings.findChildViewById(rootView, id);
      if (tvPreview == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.view_float;
      View viewFloat = ViewBindings.findChildViewById(rootView, id);
      if (viewFloat == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order; swapping two of the same type,
      // such as two rows or two lines, would still compile.
      return new ActivityEditWatermarkBinding((ConstraintLayout) rootView, container,
          binding_itemEditAddress, binding_itemEditCustom, binding_itemEditMeeting,
          binding_itemEditPersonnel, binding_itemEditTime, binding_itemEditTitle, binding_itemEditWork,
          layoutSticker, line1, line2, line3, line4, line5, line6, binding_titleBar, tvPreview,
          tvSave, viewFloat);
    }
    // If, for example, tv_save is absent, the break happens after id was set to R.id.tv_save, so
    // that resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    // decodeString(0, 31, 10527) yields a 31-char prefix and concat appends the resource name
    // after it.
    throw new NullPointerException(decodeString(0, 31, 10527).concat(missingId));
  }

  /**
   * One value per char of the message prefix; each is XORed with the key bind passes in.
   */
  private static short[] encodedChars = {10578, 10614, 10604, 10604, 10614, 10609, 10616, 10559, 10605, 10618, 10606, 10602, 10614, 10605, 10618, 10619, 10559, 10601, 10614, 10618, 10600, 10559, 10600, 10614, 10603, 10615, 10559, 10582, 10587, 10533, 10559, };

  /**
   * Reads encodedChars[start + position] for each position below end - start, so start and end
   * must lie within the table or an ArrayIndexOutOfBoundsException follows.
   */
  private static String decodeString(int start, int end, int key) {
    char[] resultChars = new char[end - start];
    for (int position = 0; position < end - start; position++) {
      resultChars[position] = (char) (encodedChars[start + position] ^ key);
    }
    return new String(resultChars);
  }
}
