/*
 * execute takes URLs, doInBackground fetches only the first one on a worker thread, and
 * onPostExecute hands the result to the callback on the main thread. The callback may be null, in
 * which case the result is dropped.
 */
package com.allano.android;

import android.os.AsyncTask;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

// GETs a URL off the main thread and hands the body, or null when the request fails, to the callback.
public class RequestTask extends AsyncTask<String, Void, Object> {
   private final ResponseCallback callback;

   public RequestTask(ResponseCallback callback) {
      this.callback = callback;
   }

   protected Object doInBackground(String... urls) {
      try {
         HttpURLConnection connection = (HttpURLConnection)new URL(urls[0]).openConnection();
         try {
            InputStream stream = connection.getInputStream();
            // With the \A delimiter, next() returns the whole body as one token. An empty body has
            // no token and gives an empty string, so a null result always means an IOException.
            Scanner scanner = new Scanner(stream, "UTF-8").useDelimiter("\\A");
            return scanner.hasNext() ? scanner.next() : "";
         } finally {
            connection.disconnect();
         }
      } catch (IOException ioException) {
         return null;
      }
   }

   protected void onPostExecute(Object result) {
      if(this.callback != null) {
         this.callback.onResult(result);
      }
   }
}
