/*
 * Turns the numbered messages from DownloadClickListener into feedback on the looper of the thread
 * that built the adapter. Codes 1, 3 and 4 show long toasts, code 2 sends a broadcast, and any
 * other code does nothing.
 */
package com.drabedex.android.songsEnglish.adapter;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.drabedex.android.songsEnglish.R;
import com.drabedex.android.songsEnglish.domain.SongEntity;

class DownloadHandler extends Handler {
    final SongAdapter adapter;
    
    DownloadHandler(SongAdapter adapter)
    {
      this.adapter = adapter;
    }
    
    @Override
    public void handleMessage(Message message)
    {
      switch (message.what)
      {
      default:
        break;
      case 1:
        Toast.makeText(this.adapter.context, R.string.download_no_network, Toast.LENGTH_LONG).show();
        break;
      case 2:
      	// Code 2 broadcasts an intent carrying the song and a prompt about downloading over
      	// 2G/3G/4G, so a receiver registered for this action can ask before downloading.
      	SongEntity song = (SongEntity)message.obj;
      	Intent intent = new Intent();
        intent.setAction("com.drabedex.android.songsEnglish.down.myalertdialog");
  			intent.putExtra("data", 101);
  			intent.putExtra("txt", "是否开启2G/3G/4G网络下载");
  			intent.putExtra("type", 0);
  			intent.putExtra("song",song);
  			adapter.context.sendBroadcast(intent);
        break;
      case 3:
        Toast.makeText(this.adapter.context, R.string.download_no_space, Toast.LENGTH_LONG).show();
        break;
      case 4:
        Toast.makeText(this.adapter.context, R.string.download_no_externel_storage, Toast.LENGTH_LONG).show();
      }
      super.handleMessage(message);
    }
  }
