/*
 * Transparent activity that shows one dialog about a download task, named by an int extra, then
 * acts on the user's choice and finishes. onResume takes the current intent and calls
 * showDeleteDialog. That method builds the dialog once, using the auto-install policy's builder
 * when it supplies one and a default builder otherwise. onResume then shows the dialog, or
 * finishes if none could be built. Under one per-task setting, when the device reports no Wi-Fi
 * and the download is unfinished, the dialog switches to a pause variant: confirm pauses and then
 * resumes the task, and cancel deletes it. deleteTask notifies the event handler and the
 * notification listener, then cancels the task.
 */
package com.ss.android.socialbase.appdownloader.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager.LayoutParams;

import androidx.annotation.Nullable;

import com.ss.android.socialbase.appdownloader.AppDownloadManager;
import com.ss.android.socialbase.appdownloader.ResourceIdFinder;
import com.ss.android.socialbase.appdownloader.callback.AppDownloadEventHandler;
import com.ss.android.socialbase.appdownloader.callback.DownloadDialogHandler;
import com.ss.android.socialbase.appdownloader.callback.DialogBuilder;
import com.ss.android.socialbase.appdownloader.callback.DialogController;
import com.ss.android.socialbase.appdownloader.resume.DefaultDialogBuilder;
import com.ss.android.socialbase.downloader.depend.IDownloadNotificationEventListener;
import com.ss.android.socialbase.downloader.downloader.DownloadComponentManager;
import com.ss.android.socialbase.downloader.downloader.Downloader;
import com.ss.android.socialbase.downloader.model.DownloadInfo;
import com.ss.android.socialbase.downloader.setting.DownloadSetting;
import com.ss.android.socialbase.downloader.utils.DownloadUtils;

public class DownloadTaskDeleteActivity extends Activity {
   /**
    * Slices from 0 to 312 are decoded: one for the intent extra key, two for the log tag and
    * message, one for the setting key, and the rest for resource names.
    */
   private static short[] stringTable = new short[]{(short)9761, (short)9788, (short)9776, (short)9782, (short)9765, (short)9755, (short)9767, (short)9768, (short)9773, (short)9767, (short)9775, (short)9755, (short)9760, (short)9771, (short)9779, (short)9770, (short)9768, (short)9771, (short)9765, (short)9760, (short)9755, (short)9773, (short)9760, (short)9783, (short)9113, (short)9144, (short)9137, (short)9144, (short)9129, (short)9144, (short)9116, (short)9150, (short)9129, (short)9140, (short)9131, (short)9140, (short)9129, (short)9124, (short)3706, (short)3678, (short)3652, (short)3652, (short)3678, (short)3673, (short)3664, (short)3607, (short)3670, (short)3655, (short)3655, (short)3705, (short)3670, (short)3674, (short)3666, (short)3596, (short)3607, (short)3652, (short)3676, (short)3678, (short)3655, (short)3655, (short)3678, (short)3673, (short)3664, (short)3607, (short)3679, (short)3670, (short)3673, (short)3667, (short)3675, (short)3666, (short)8236, (short)8236, (short)8199, (short)8249, (short)8232, (short)8232, (short)8252, (short)8247, (short)8239, (short)8246, (short)8244, (short)8247, (short)8249, (short)8252, (short)8253, (short)8234, (short)8199, (short)8246, (short)8247, (short)8236, (short)8241, (short)8254, (short)8241, (short)8251, (short)8249, (short)8236, (short)8241, (short)8247, (short)8246, (short)8199, (short)8252, (short)8247, (short)8239, (short)8246, (short)8244, (short)8247, (short)8249, (short)8252, (short)8199, (short)8252, (short)8253, (short)8244, (short)8253, (short)8236, (short)8253, (short)2134, (short)2134, (short)2173, (short)2115, (short)2130, (short)2130, (short)2118, (short)2125, (short)2133, (short)2124, (short)2126, (short)2125, (short)2115, (short)2118, (short)2119, (short)2128, (short)2173, (short)2134, (short)2123, (short)2130, (short)4287, (short)4287, (short)4244, (short)4266, (short)4283, (short)4283, (short)4271, (short)4260, (short)4284, (short)4261, (short)4263, (short)4260, (short)4266, (short)4271, (short)4270, (short)4281, (short)4244, (short)4263, (short)4266, (short)4265, (short)4270, (short)4263, (short)4244, (short)4260, (short)4256, (short)3977, (short)3977, (short)4002, (short)3996, (short)3981, (short)3981, (short)3993, (short)3986, (short)3978, (short)3987, (short)3985, (short)3986, (short)3996, (short)3993, (short)3992, (short)3983, (short)4002, (short)3985, (short)3996, (short)3999, (short)3992, (short)3985, (short)4002, (short)3998, (short)3996, (short)3987, (short)3998, (short)3992, (short)3985, (short)8898, (short)8896, (short)8911, (short)8898, (short)8900, (short)8909, (short)8958, (short)8918, (short)8904, (short)8917, (short)8905, (short)8958, (short)8911, (short)8900, (short)8917, (short)8958, (short)8910, (short)8913, (short)8917, (short)9135, (short)9135, (short)9092, (short)9146, (short)9131, (short)9131, (short)9151, (short)9140, (short)9132, (short)9141, (short)9143, (short)9140, (short)9146, (short)9151, (short)9150, (short)9129, (short)9092, (short)9143, (short)9146, (short)9145, (short)9150, (short)9143, (short)9092, (short)9129, (short)9150, (short)9128, (short)9150, (short)9129, (short)9133, (short)9150, (short)9092, (short)9132, (short)9138, (short)9149, (short)9138, (short)6101, (short)6101, (short)6142, (short)6080, (short)6097, (short)6097, (short)6085, (short)6094, (short)6102, (short)6095, (short)6093, (short)6094, (short)6080, (short)6085, (short)6084, (short)6099, (short)6142, (short)6093, (short)6080, (short)6083, (short)6084, (short)6093, (short)6142, (short)6082, (short)6080, (short)6095, (short)6082, (short)6084, (short)6093, (short)6142, (short)6085, (short)6088, (short)6099, (short)6084, (short)6082, (short)6101, (short)6093, (short)6104, (short)3802, (short)3802, (short)3825, (short)3791, (short)3806, (short)3806, (short)3786, (short)3777, (short)3801, (short)3776, (short)3778, (short)3777, (short)3791, (short)3786, (short)3787, (short)3804, (short)3825, (short)3804, (short)3787, (short)3805, (short)3803, (short)3779, (short)3787, (short)3825, (short)3783, (short)3776, (short)3825, (short)3801, (short)3783, (short)3784, (short)3783};
   /**
    * Stays null whenever building fails, and onResume treats that null as the signal to finish.
    */
   private DialogController dialog;
   private Intent intent;

   /**
    * Static entry point the anonymous dialog listeners use to reach the private deleteTask.
    */
   public static void deleteTaskOf(DownloadTaskDeleteActivity activity, DownloadInfo downloadInfo, int downloadId) {
      activity.deleteTask(downloadInfo, downloadId);
   }

   /**
    * Any early return or caught exception leaves dialog null, so the following onResume finishes
    * the activity without showing anything.
    */
   private void showDeleteDialog() {
      if(this.dialog == null) {
         if(this.intent != null) {
            try {
               // A missing extra yields id 0, which is looked up like any other id.
               int downloadId = this.intent.getIntExtra(decodeString(0, 24, 9796), 0);
               final DownloadInfo downloadInfo = Downloader.getInstance(this.getApplicationContext()).getDownloadInfo(downloadId);
               if(downloadInfo == null) {
                  return;
               }

               String title = downloadInfo.getTitle();
               // A task without a title gets no dialog; the method logs a warning and returns.
               if(TextUtils.isEmpty(title)) {
                  Log.w(decodeString(24, 38, 9181), decodeString(38, 70, 3639));
                  return;
               }

               // The resource string is used as a format pattern with the title as its only
               // argument.
               String deleteMessage = String.format(this.getString(ResourceIdFinder.findResourceIdInContext(this, decodeString(70, 115, 8280))), title);
               DownloadDialogHandler installPolicy = AppDownloadManager.getInstance().getAutoInstallPolicy();
               DialogBuilder dialogBuilder = null;
               // The policy may be absent, or it may return a null builder; both cases fall back
               // to the default builder below.
               if(installPolicy != null) {
                  dialogBuilder = installPolicy.createDialogBuilder(this);
               }

               if(dialogBuilder == null) {
                  dialogBuilder = new DefaultDialogBuilder(this);
               }

               int deleteTitle = ResourceIdFinder.findResourceIdInContext(this, decodeString(115, 135, 2082));
               int confirmText = ResourceIdFinder.findResourceIdInContext(this, decodeString(135, 160, 4299));
               int cancelText = ResourceIdFinder.findResourceIdInContext(this, decodeString(160, 189, 4093));
               // The setting defaults to 0, which keeps the normal delete dialog.
               int onlyWifi = DownloadSetting.obtain(downloadInfo.getId()).optInt(decodeString(189, 208, 8865), 0);
               boolean pauseOnly = false;
               // Example: a setting of 1, isNoWifiAndInNet true, and 40 of 100 bytes done gives
               // the pause variant. At 100 of 100 bytes the normal delete dialog stays, even
               // without Wi-Fi.
               if(onlyWifi == 1 && DownloadUtils.isNoWifiAndInNet() && downloadInfo.getCurBytes() != downloadInfo.getTotalBytes()) {
                  pauseOnly = true;
               }

               if(pauseOnly) {
                  confirmText = ResourceIdFinder.findResourceIdInContext(this, decodeString(208, 243, 9179));
                  cancelText = ResourceIdFinder.findResourceIdInContext(this, decodeString(243, 281, 6049));
                  // In the pause variant the message is replaced outright, so the task title does
                  // not appear.
                  deleteMessage = this.getResources().getString(ResourceIdFinder.findResourceIdInContext(this, decodeString(281, 312, 3758)));
               }

               // Copies into final locals so the anonymous listeners below can capture them.
               final boolean finalPauseOnly = pauseOnly;
               final int finalDownloadId = downloadId;
               dialogBuilder.setTitle(deleteTitle).setMessage(deleteMessage).setPositiveButton(confirmText, new OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     if(finalPauseOnly) {
                        // The flag is set before the pause, so the task resumed 100 ms later
                        // carries it.
                        downloadInfo.setOnlyWifi(true);
                        Downloader.getInstance(DownloadTaskDeleteActivity.this).pause(downloadInfo.getId());
                        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                           @Override
                           public void run() {
                              Downloader.getInstance(DownloadTaskDeleteActivity.this).resume(downloadInfo.getId());
                           }
                        }, 100L);
                     } else {
                        DownloadTaskDeleteActivity.deleteTaskOf(DownloadTaskDeleteActivity.this, downloadInfo, finalDownloadId);
                     }

                     DownloadTaskDeleteActivity.this.finish();
                  }
               }).setNegativeButton(cancelText, new OnClickListener() {
                  @Override
                  public void onClick(DialogInterface dialog, int which) {
                     // In the pause variant the negative button is the delete action. In the
                     // normal variant it only closes the activity.
                     if(finalPauseOnly) {
                        DownloadTaskDeleteActivity.deleteTaskOf(DownloadTaskDeleteActivity.this, downloadInfo, finalDownloadId);
                     }

                     DownloadTaskDeleteActivity.this.finish();
                  }
               }).setOnCancelListener(new OnCancelListener() {
                  @Override
                  public void onCancel(DialogInterface dialog) {
                     // Dismissing with back or an outside touch leaves the task unchanged.
                     DownloadTaskDeleteActivity.this.finish();
                  }
               });
               // Only creates the dialog; onResume decides whether to show it.
               this.dialog = dialogBuilder.create();
            } catch (Exception e) {
               e.printStackTrace();
            }
         }
      }
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Runs before any dialog exists, so the activity's own window is never visible.
      this.makeTransparent();
   }

   @Override
   public void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      // Stores the new intent for the next onResume. Because showDeleteDialog builds only while
      // dialog is null, an intent arriving after the first build does not change an existing
      // dialog.
      this.setIntent(intent);
   }

   @Override
   public void onResume() {
      super.onResume();
      this.intent = this.getIntent();
      this.showDeleteDialog();
      // The isShowing check stops a second show when the activity resumes again with the dialog
      // already open.
      if(this.dialog != null && !this.dialog.isShowing()) {
         this.dialog.show();
      } else if(this.dialog == null) {
         this.finish();
      }

   }

   private void makeTransparent() {
      Window window = this.getWindow();
      LayoutParams attributes = window.getAttributes();
      // An alpha of 0 makes the window content fully transparent, while the dialog draws in its
      // own window.
      attributes.alpha = 0.0F;
      window.setAttributes(attributes);
   }

   /**
    * Callback order: the event handler hears of the deletion first, then the notification listener
    * gets event 10 with empty strings, and only then is the task cancelled.
    */
   private void deleteTask(DownloadInfo downloadInfo, int downloadId) {
      AppDownloadEventHandler appDownloadEventHandler = AppDownloadManager.getInstance().getAppDownloadEventHandler();
      if(appDownloadEventHandler != null) {
         appDownloadEventHandler.onTaskDeleted(downloadInfo);
      }

      IDownloadNotificationEventListener iNotificationEventListener = Downloader.getInstance(DownloadComponentManager.getAppContext()).getDownloadNotificationEventListener(downloadId);
      if(iNotificationEventListener != null) {
         iNotificationEventListener.onNotificationEvent(10, downloadInfo, "", "");
      }

      // Cancelling is skipped when no application context is available. The two notifications
      // above run regardless.
      if(DownloadComponentManager.getAppContext() != null) {
         Downloader.getInstance(DownloadComponentManager.getAppContext()).cancel(downloadId);
      }

   }

   // Decodes a slice of the XOR-obfuscated string table.
   private static String decodeString(int start, int end, int key) {
      // Decodes the half-open slice [start, end) by XORing each short with key and keeping the low
      // 16 bits as a char.
      char[] decodedChars = new char[end - start];
      for (int i = 0; i < end - start; i++) {
         decodedChars[i] = (char) (stringTable[start + i] ^ key);
      }
      return new String(decodedChars);
   }
}
