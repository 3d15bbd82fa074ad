/*
 * Binds the dialog_loading layout's container, message text, spinner and horizontal progress bar
 * to typed fields. inflate builds the layout and passes its root to bind. bind looks up the four
 * children in a fixed order and constructs the binding only when all are found. Otherwise it
 * throws a NullPointerException naming the first absent id.
 */
package com.vallelia.dd.wmcamera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.shffwljskoz.xinkongapp.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout l1;

  @NonNull
  public final TextView msgText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressHorizontalBar;

  private DialogLoadingBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout l1,
      @NonNull TextView msgText, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressHorizontalBar) {
    this.rootView = rootView;
    this.l1 = l1;
    this.msgText = msgText;
    this.progressBar = progressBar;
    this.progressHorizontalBar = progressHorizontalBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and only when asked.
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, skipping the
    // constructor.
    missingId: {
      id = R.id.l1;
      LinearLayout l1 = ViewBindings.findChildViewById(rootView, id);
      if (l1 == null) {
        break missingId;
      }

      id = R.id.msgText;
      TextView msgText = ViewBindings.findChildViewById(rootView, id);
      if (msgText == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressHorizontalBar;
      ProgressBar progressHorizontalBar = ViewBindings.findChildViewById(rootView, id);
      if (progressHorizontalBar == null) {
        break missingId;
      }

      // The layout root must be a RelativeLayout, or this cast throws a ClassCastException.
      return new DialogLoadingBinding((RelativeLayout) rootView, l1, msgText, progressBar,
          progressHorizontalBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The decoded 31-char prefix is joined with the resource name of whichever id was current when
    // the block was left.
    throw new NullPointerException(decodeString(0, 31, 10863).concat(missingId));
  }

  private static short[] encodedChars = {10786, 10758, 10780, 10780, 10758, 10753, 10760, 10831, 10781, 10762, 10782, 10778, 10758, 10781, 10762, 10763, 10831, 10777, 10758, 10762, 10776, 10831, 10776, 10758, 10779, 10759, 10831, 10790, 10795, 10837, 10831};

  // XOR-decodes encodedChars[s..e) with the given key
  private static String decodeString(int s, int e, int key) {
        // Decodes entries from s up to but not including e, each XORed with key, into a string of
        // e minus s chars.
        char[] data = new char[e - s];
        for (int i = 0; i < e - s; i++) {
            data[i] = (char) (encodedChars[s + i] ^ key);
        }
        return new String(data);
    }
}
