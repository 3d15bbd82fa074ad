/*
 * Transparent activity that shows a dialog whose confirm button calls
 * InstallGuard.jumpToUnknownSourceSetting. onResume reads three extras from its intent: a
 * parcelable Intent, a download id and a JSON parameter string. If no JSON object was ever parsed,
 * it hands itself to AppInstallHelper.finishActivity. Otherwise showDialog builds the dialog once
 * and onResume shows it. Confirm falls back to starting the parcelable intent when the jump
 * reports failure, while cancel and dismiss start it only when present. Every path reports to
 * InstallGuard and finishes. The activity registers itself with InstallPromptManager on creation
 * and on each new intent.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.AppInstallHelper;
import com.ss.android.socialbase.appdownloader.InstallGuard;
import com.ss.android.socialbase.appdownloader.InstallPromptManager;
import com.ss.android.socialbase.appdownloader.ResourceIdFinder;
import com.ss.android.socialbase.appdownloader.callback.DownloadDialogHandler;
import com.ss.android.socialbase.appdownloader.callback.DialogBuilder;
import com.ss.android.socialbase.appdownloader.callback.DialogController;
import com.ss.android.socialbase.appdownloader.resume.DefaultDialogBuilder;

import org.json.JSONObject;

public class JumpUnknownSourceActivity extends Activity {
   /**
    * Slices [0,139) name resources and the dialog-text key, and [139,153) name the three intent
    * extras. The negative keys still decode, because the cast to char keeps only the low 16 bits.
    */
   private static short[] stringTable = {(short)586, (short)586, (short)609, (short)607, (short)590, (short)590, (short)602, (short)593, (short)585, (short)592, (short)594, (short)593, (short)607, (short)602, (short)603, (short)588, (short)609, (short)586, (short)599, (short)590, (short)2533, (short)2533, (short)2510, (short)2544, (short)2529, (short)2529, (short)2549, (short)2558, (short)2534, (short)2559, (short)2557, (short)2558, (short)2544, (short)2549, (short)2548, (short)2531, (short)2510, (short)2557, (short)2544, (short)2547, (short)2548, (short)2557, (short)2510, (short)2558, (short)2554, (short)156, (short)156, (short)183, (short)137, (short)152, (short)152, (short)140, (short)135, (short)159, (short)134, (short)132, (short)135, (short)137, (short)140, (short)141, (short)154, (short)183, (short)132, (short)137, (short)138, (short)141, (short)132, (short)183, (short)139, (short)137, (short)134, (short)139, (short)141, (short)132, (short)5345, (short)5374, (short)5350, (short)5371, (short)5332, (short)5374, (short)5349, (short)5344, (short)5349, (short)5348, (short)5372, (short)5349, (short)5332, (short)5368, (short)5348, (short)5374, (short)5369, (short)5352, (short)5358, (short)5332, (short)5375, (short)5346, (short)5371, (short)5368, (short)3048, (short)3048, (short)3011, (short)3069, (short)3052, (short)3052, (short)3064, (short)3059, (short)3051, (short)3058, (short)3056, (short)3059, (short)3069, (short)3064, (short)3065, (short)3054, (short)3011, (short)3062, (short)3049, (short)3057, (short)3052, (short)3011, (short)3049, (short)3058, (short)3063, (short)3058, (short)3059, (short)3051, (short)3058, (short)3011, (short)3055, (short)3059, (short)3049, (short)3054, (short)3071, (short)3065, (short)3011, (short)3048, (short)3061, (short)3052, (short)3055, (short)-27834, (short)-27839, (short)-27813, (short)-27830, (short)-27839, (short)-27813, (short)-17613, (short)-17602, (short)-27651, (short)-27663, (short)-27664, (short)-27656, (short)-27657, (short)-27655};
   private DialogController dialog;
   private Intent intent;
   /**
    * May be null when the extra is missing. The cancel paths check this; the confirm fallback
    * passes it unchecked.
    */
   @Nullable
   private Intent sourceIntent;
   /**
    * Set to -1 when the extra is missing.
    */
   private int downloadId;
   /**
    * Not cleared at the start of onResume, so a value parsed earlier survives a later intent whose
    * string is missing or malformed.
    */
   private JSONObject jsonParams;

   /**
    * The listeners call these accessors at click time, so they see the values from the latest
    * onResume, not those present when the dialog was built.
    */
   public static Intent getSourceIntent(JumpUnknownSourceActivity activity) {
      return activity.sourceIntent;
   }

   public static int getDownloadId(JumpUnknownSourceActivity activity) {
      return activity.downloadId;
   }

   public static JSONObject getJsonParams(JumpUnknownSourceActivity activity) {
      return activity.jsonParams;
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.makeTransparent();
      // Registered again in onNewIntent, so the manager holds the current instance after the
      // intent changes.
      InstallPromptManager.getInstance().setActivity(this);
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      this.setIntent(intent);
      InstallPromptManager.getInstance().setActivity(this);
   }

   @Override
   public void onResume() {
      super.onResume();
      this.intent = this.getIntent();
      if(this.intent != null) {
         // Re-read on every resume, so these values overwrite the earlier ones even when the
         // dialog already exists.
         this.sourceIntent = (Intent)this.intent.getParcelableExtra(decodeString(139, 145, -27857));
         this.downloadId = this.intent.getIntExtra(decodeString(145, 147, -17574), -1);

         try {
            // The catch covers both a missing string and text that is not a JSON object.
            this.jsonParams = new JSONObject(this.intent.getStringExtra(decodeString(147, 153, -27746)));
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      if(this.jsonParams != null) {
         this.showDialog();
         // Shows the dialog only when it is not already showing; a dialog that failed to build
         // finishes the activity.
         if(this.dialog != null && !this.dialog.isShowing()) {
            this.dialog.show();
         } else if(this.dialog == null) {
            this.finish();
         }
      } else {
         // Without parameters, the activity finishes through AppInstallHelper instead of calling
         // finish directly.
         AppInstallHelper.finishActivity(this);
      }

   }

   private void makeTransparent() {
      Window window = this.getWindow();
      LayoutParams attributes = window.getAttributes();
      attributes.alpha = 0.0F;
      window.setAttributes(attributes);
   }

   private void showDialog() {
      // Built at most once per instance. The caller has already checked that jsonParams is
      // non-null, which the optString call below relies on.
      if(this.dialog == null && this.intent != null) {
         try {
            DownloadDialogHandler installPolicy = AppDownloadManager.getInstance().getAutoInstallPolicy();
            DialogBuilder dialogBuilder = null;
            if(installPolicy != null) {
               dialogBuilder = installPolicy.createDialogBuilder(this);
            }

            if(dialogBuilder == null) {
               dialogBuilder = new DefaultDialogBuilder(this);
            }

            int title = ResourceIdFinder.findResourceIdInContext(this, decodeString(0, 20, 574));
            int ok = ResourceIdFinder.findResourceIdInContext(this, decodeString(20, 45, 2449));
            int cancel = ResourceIdFinder.findResourceIdInContext(this, decodeString(45, 74, 232));
            String tip = this.jsonParams.optString(decodeString(74, 98, 5259));
            // An absent or empty value in the JSON falls back to a text resource.
            if(TextUtils.isEmpty(tip)) {
               tip = this.getString(ResourceIdFinder.findResourceIdInContext(this, decodeString(98, 139, 2972)));
            }

            dialogBuilder.setTitle(title).setMessage(tip).setPositiveButton(ok, new OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  // A false result starts the parcelable intent directly, and a true one reports
                  // the jump as succeeded. onDialogConfirmed runs in both cases.
                  if(!InstallGuard.jumpToUnknownSourceSetting(JumpUnknownSourceActivity.this, JumpUnknownSourceActivity.getSourceIntent(JumpUnknownSourceActivity.this), JumpUnknownSourceActivity.getDownloadId(JumpUnknownSourceActivity.this), JumpUnknownSourceActivity.getJsonParams(JumpUnknownSourceActivity.this))) {
                     InstallGuard.startInstallIntent(JumpUnknownSourceActivity.this, JumpUnknownSourceActivity.getSourceIntent(JumpUnknownSourceActivity.this), true);
                  } else {
                     InstallGuard.onJumpSucceeded(JumpUnknownSourceActivity.getDownloadId(JumpUnknownSourceActivity.this), JumpUnknownSourceActivity.getJsonParams(JumpUnknownSourceActivity.this));
                  }

                  InstallGuard.onDialogConfirmed(JumpUnknownSourceActivity.getDownloadId(JumpUnknownSourceActivity.this), JumpUnknownSourceActivity.getJsonParams(JumpUnknownSourceActivity.this));
                  JumpUnknownSourceActivity.this.finish();
               }
            }).setNegativeButton(cancel, new OnClickListener() {
               @Override
               public void onClick(DialogInterface dialog, int which) {
                  if(JumpUnknownSourceActivity.getSourceIntent(JumpUnknownSourceActivity.this) != null) {
                     InstallGuard.startInstallIntent(JumpUnknownSourceActivity.this, JumpUnknownSourceActivity.getSourceIntent(JumpUnknownSourceActivity.this), true);
                  }

                  InstallGuard.onDialogCanceled(JumpUnknownSourceActivity.getDownloadId(JumpUnknownSourceActivity.this), JumpUnknownSourceActivity.getJsonParams(JumpUnknownSourceActivity.this));
                  JumpUnknownSourceActivity.this.finish();
               }
            }).setOnCancelListener(new OnCancelListener() {
               @Override
               public void onCancel(DialogInterface dialog) {
                  // Same handling as the negative button: a cancel also starts the parcelable
                  // intent when present and reports the dialog as cancelled.
                  if(JumpUnknownSourceActivity.getSourceIntent(JumpUnknownSourceActivity.this) != null) {
                     InstallGuard.startInstallIntent(JumpUnknownSourceActivity.this, JumpUnknownSourceActivity.getSourceIntent(JumpUnknownSourceActivity.this), true);
                  }

                  InstallGuard.onDialogCanceled(JumpUnknownSourceActivity.getDownloadId(JumpUnknownSourceActivity.this), JumpUnknownSourceActivity.getJsonParams(JumpUnknownSourceActivity.this));
                  JumpUnknownSourceActivity.this.finish();
               }
            }).setBackDismiss(false);
            // Only creates the dialog; onResume shows it, and a caught exception leaves it null so
            // onResume finishes.
            this.dialog = dialogBuilder.create();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   // Decodes a slice of the XOR-obfuscated string table.
   private static String decodeString(int start, int end, int key) {
      // Half-open slice decode: each short XOR key, truncated to a char.
      char[] decodedChars = new char[end-start];
      for (int i = 0; i < end-start; i++) {
         decodedChars[i] = (char) (stringTable[start + i] ^ key);
      }
      return new String(decodedChars);
   }
}
