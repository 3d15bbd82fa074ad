/*
 * Gives typed access to the children of the activity_setting layout: a feedback row, agreement and
 * privacy labels, and a nested title bar binding. The inflate overloads create the layout and pass
 * its root to bind. bind checks the four ids in order and returns a binding only when each one is
 * present. If any is absent, it throws a NullPointerException naming the first missing resource.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A LinearLayout row rather than a single view, so a click listener set here covers the row's
   * children as well.
   */
  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final ViewTitleBarBinding titleBar;

  @NonNull
  public final TextView tvAgreement;

  @NonNull
  public final TextView tvPrivacy;

  private ActivitySettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llFeedback, @NonNull ViewTitleBarBinding titleBar,
      @NonNull TextView tvAgreement, @NonNull TextView tvPrivacy) {
    this.rootView = rootView;
    this.llFeedback = llFeedback;
    this.titleBar = titleBar;
    this.tvAgreement = tvAgreement;
    this.tvPrivacy = tvPrivacy;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with a null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater; when attachToParent is true the root is added by
    // hand, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Keeps the id of the current lookup, so a break leaves it pointing at the child that was not
    // found.
    int id;
    missingId: {
      id = R.id.ll_feedback;
      LinearLayout llFeedback = ViewBindings.findChildViewById(rootView, id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.titleBar;
      View titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }
      // Wraps the title bar view in its own binding; that nested bind can fail independently for
      // its own children.
      ViewTitleBarBinding binding_titleBar = ViewTitleBarBinding.bind(titleBar);

      id = R.id.tv_agreement;
      TextView tvAgreement = ViewBindings.findChildViewById(rootView, id);
      if (tvAgreement == null) {
        break missingId;
      }

      id = R.id.tv_privacy;
      TextView tvPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (tvPrivacy == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root cast requires a ConstraintLayout
      // root.
      return new ActivitySettingBinding((ConstraintLayout) rootView, llFeedback, binding_titleBar,
          tvAgreement, tvPrivacy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Uses key 12416 over entries 0 to 30 to rebuild the prefix, then appends the resource name.
    throw new NullPointerException(decodeString(0, 31, 12416).concat(missingId));
  }
  private static short[] encodedChars = new short[]{12493, 12521, 12531, 12531, 12521, 12526, 12519, 12448, 12530, 12517, 12529, 12533, 12521, 12530, 12517, 12516, 12448, 12534, 12521, 12517, 12535, 12448, 12535, 12521, 12532, 12520, 12448, 12489, 12484, 12474, 12448};
  /**
   * For i from 0 to end - start - 1, the char is encodedChars[start + i] XOR key, so the result
   * has end - start characters.
   */
  private static String decodeString(int start,int end,int key) {
    char[] value = new char[end - start];

    for(int i = 0;i < end - start;i++) {
      value[i] = (char) (encodedChars[start + i] ^ key);
    }

    return new String(value);
  }
}
