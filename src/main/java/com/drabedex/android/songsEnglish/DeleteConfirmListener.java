package com.drabedex.android.songsEnglish;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.AsyncTask;

import com.drabedex.android.songsEnglish.adapter.SelectableSongAdapter;

/**
 * Dialog button handler that deletes the selected downloaded songs. The count field is the number
 * of selected songs to delete.
 */
class DeleteConfirmListener implements DialogInterface.OnClickListener
{
  final MyDownActivity activity;
  final int count;
  final SelectableSongAdapter adapter;

  DeleteConfirmListener(MyDownActivity activity, int count, SelectableSongAdapter adapter)
  {
    this.activity = activity;
    this.count = count;
    this.adapter = adapter;
  }

  public void onClick(DialogInterface dialog, int which)
  {
    // The dialog is indeterminate and not cancelable, so the user cannot leave it while the task
    // runs; the task's finish step dismisses it.
    ProgressDialog progressDialog = ProgressDialog.show(this.activity.context, "", "正在删除中...", true, false);
    AsyncTask<Void, Void, Void> task = new DeleteSongsTask(this, progressDialog);
    progressDialog.show();
    task.execute(new Void[0]);
  }
}
