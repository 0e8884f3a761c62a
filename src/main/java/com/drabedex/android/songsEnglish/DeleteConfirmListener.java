package com.drabedex.android.songsEnglish;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.drabedex.android.songsEnglish.adapter.SelectableSongAdapter;

/**
 * Dialog button handler that deletes the selected downloaded songs. The position field is used as
 * the count of selected songs to delete.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener
{
  final MyDownActivity activity;
  final int position;
  final SelectableSongAdapter adapter;

  DeleteConfirmListener(MyDownActivity paramMyDownloadingActivity, int paramInt, SelectableSongAdapter paramSelectableSongAdapter)
  {
    this.activity = paramMyDownloadingActivity;
    this.position = paramInt;
    this.adapter = paramSelectableSongAdapter;
  }

  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // The dialog is indeterminate and not cancelable, so the user cannot leave it while the task
    // runs; the task's finish step dismisses it.
    ProgressDialog localProgressDialog = ProgressDialog.show(this.activity.context, "", "正在删除中...", true, false);
    AsyncTask<Void, Void, Void> localAsyncTask = new DeleteSongsTask(this, localProgressDialog);
    localProgressDialog.show();
    localAsyncTask.execute(new Void[0]);
  }
}
