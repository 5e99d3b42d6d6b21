/*
 * On a download-complete broadcast, looks up the download by the id carried in the intent. Only
 * when its status is successful does it open the local file, using a view intent whose type is the
 * MIME type guessed from the file extension. It starts that intent through the HoiActivity it was
 * built with, adding FLAG_ACTIVITY_NEW_TASK.
 */
package com.allano.app.ad;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.MimeTypeMap;

// Opens a download once DownloadManager says it finished.
final class DownloadReceiver extends BroadcastReceiver {
   private HoiActivity activity;

   DownloadReceiver(HoiActivity activity) {
      this.activity = activity;
   }

   public final void onReceive(Context context, Intent intent) {
      // The id is -1 when the extra is missing. DownloadManager ids are row ids, so the query then
      // finds no row, moveToFirst is false and nothing opens.
      long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
      DownloadManager manager = (DownloadManager)context.getSystemService(Context.DOWNLOAD_SERVICE);
      Cursor cursor = manager.query(new DownloadManager.Query().setFilterById(downloadId));
      if(cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
         String localUri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
         String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(localUri));
         Intent viewIntent = new Intent(Intent.ACTION_VIEW);
         viewIntent.setDataAndType(Uri.parse(localUri), mimeType);
         viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
         this.activity.startActivity(viewIntent);
      }
      cursor.close();
   }
}
