/*
 * Binds the children of the dialog_input layout to typed fields, so callers don't have to look
 * each view up. inflate builds the layout and hands its root to bind, or a caller can pass bind a
 * root it already has. bind finds each child by id, wraps the title bar in its own nested binding,
 * and only then constructs the object. If any child is missing, it throws a NullPointerException
 * naming that id, so every public field of a built instance is non-null.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class DialogInputBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText editText;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * A nested binding over the included title bar rather than a raw view; the bar's own children
   * are reached through it.
   */
  @NonNull
  public final ViewTitleBarBinding titleBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNum;

  @NonNull
  public final TextView tvSave;

  /**
   * Private, so an instance can only come from bind after every lookup has succeeded.
   */
  private DialogInputBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText editText, @NonNull TextView textView,
      @NonNull TextView textView2, @NonNull ViewTitleBarBinding titleBar,
      @NonNull TextView tvCancel, @NonNull TextView tvNum, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.editText = editText;
    this.textView = textView;
    this.textView2 = textView2;
    this.titleBar = titleBar;
    this.tvCancel = tvCancel;
    this.tvNum = tvNum;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so the inflater can derive layout params from it without
    // attaching; the attach is done by hand next. A true attachToParent needs a non-null parent,
    // or addView throws.
    View root = inflater.inflate(R.layout.dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first child that was
    // not found.
    int id;
    missingId: {
      id = R.id.editText;
      AppCompatEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      ViewTitleBarBinding binding_titleBar = ViewTitleBarBinding.bind(titleBar);

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_num;
      TextView tvNum = ViewBindings.findChildViewById(rootView, id);
      if (tvNum == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other root type fails this cast with a
      // ClassCastException.
      return new DialogInputBinding((ConstraintLayout) rootView, editText, textView, textView2,
          binding_titleBar, tvCancel, tvNum, tvSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the decoded prefix followed by the full resource name of the id that was
    // missing.
    throw new NullPointerException(decodeString(0, 31, 10058).concat(missingId));
  }

  private static short[] encodedChars = {9991, 10019, 10041, 10041, 10019, 10020, 10029, 10090, 10040, 10031, 10043, 10047, 10019, 10040, 10031, 10030, 10090, 10044, 10019, 10031, 10045, 10090, 10045, 10019, 10046, 10018, 10090, 9987, 9998, 10096, 10090};

  // XOR-decodes encodedChars[s..e) with the given key
  private static String decodeString(int s, int e, int key) {
        // The output length is e minus s, and each char is the array entry XORed with key; with s
        // 0 and e 31 all 31 entries are read.
        char[] data = new char[e - s];
        for (int i = 0; i < e - s; i++) {
            data[i] = (char) (encodedChars[s + i] ^ key);
        }
        return new String(data);
    }
}
