/*
 * Branches on the action. A REGISTRATION reply goes to the server through a RequestTask with no
 * callback, so the server's answer is ignored. Any other broadcast with an image extra passes all
 * its extras on to PopupBanner.
 */
package com.allano.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

// Takes GCM's answers: a registration id goes to the API server, a push message with a banner starts PopupBanner.
public final class GcmReceiver extends BroadcastReceiver {
   public final void onReceive(Context context, Intent intent) {
      if("com.google.android.c2dm.intent.REGISTRATION".equals(intent.getAction())) {
         String registrationId = intent.getStringExtra("registration_id");
         if(registrationId != null) {
            // Uri.encode escapes the id, so an id of reg 42 is sent as reg%2042.
            new RequestTask(null).execute("http://api.games.example/sdk/register.php?id=" + Uri.encode(registrationId));
         }
      } else if(intent.hasExtra("image")) {
         context.startService(new Intent(context, PopupBanner.class).putExtras(intent));
      }
   }
}
