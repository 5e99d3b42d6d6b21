/*
 * Keeps one process-wide SDK state. init checks that Google Play services is installed and records
 * the result in status. When it is installed, init registers for GCM unless the saved GcmEnabled
 * flag is off; the flag counts as on when it was never set. setSenderId has to come before init,
 * because register reads senderId when it builds the REGISTER intent. setGcmEnabled always saves
 * the flag, but it registers or unregisters only once init has reported S_Ready; before that, init
 * acts on the saved flag later.
 */
package com.allano.android;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class AllanoSdk {
   private static final AllanoSdk instance = new AllanoSdk();
   private static final String GMS_PACKAGE = "com.google.android.gms";
   private String senderId;
   private SdkStatus status;
   private Context context;

   public static AllanoSdk getInstance() {
      return instance;
   }

   public final void setSenderId(String senderId) {
      this.senderId = senderId;
   }

   public final SdkStatus getStatus() {
      return this.status;
   }

   public final void init(Activity activity) {
      this.context = activity.getApplicationContext();
      try {
         activity.getPackageManager().getPackageInfo(GMS_PACKAGE, 0);
      } catch (PackageManager.NameNotFoundException notFound) {
         this.status = SdkStatus.F_GooglePlayServices;
         // Without the package, status stays F_GooglePlayServices and no registration is sent. The
         // store page opens with request code 9000, which comes back to the activity's
         // onActivityResult.
         activity.startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + GMS_PACKAGE)), 9000);
         return;
      }
      this.status = SdkStatus.S_Ready;
      if(this.preferences().getBoolean("GcmEnabled", true)) {
         this.register(true);
      }
   }

   public final void setGcmEnabled(Boolean enabled) {
      this.preferences().edit().putBoolean("GcmEnabled", enabled.booleanValue()).commit();
      if(this.status == SdkStatus.S_Ready) {
         this.register(enabled.booleanValue());
      }
   }

   private SharedPreferences preferences() {
      return this.context.getSharedPreferences("AllanoSdk", Context.MODE_PRIVATE);
   }

   // Registers with GCM, or unregisters, through the intents that Google Play services take.
   private void register(boolean enabled) {
      Intent intent = new Intent(enabled ? "com.google.android.c2dm.intent.REGISTER" : "com.google.android.c2dm.intent.UNREGISTER");
      intent.setPackage(GMS_PACKAGE);
      intent.putExtra("app", PendingIntent.getBroadcast(this.context, 0, new Intent(), 0));
      if(enabled) {
         intent.putExtra("sender", this.senderId);
      }
      this.context.startService(intent);
   }
}
