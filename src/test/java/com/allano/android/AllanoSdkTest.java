/*
 * Robolectric tests that drive AllanoSdk through HoiActivity start-up, once without the Play
 * services package and once with it installed. The second test follows the whole path: the
 * REGISTER service intent, a REGISTRATION broadcast, and the register request seen by the
 * ApiServer. It then unticks the push setting and checks that the next start sends nothing.
 */
package com.allano.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.CheckBox;

import com.allano.app.ad.HoiActivity;
import com.allano.app.ad.HoiActivityTest;
import com.allano.app.ad.R;
import com.allano.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AllanoSdkTest {
   @Test
   public void withoutPlayServicesOpensStoreAndFinishesWhenStillMissing() {
      HoiActivity activity = Robolectric.buildActivity(HoiActivity.class).setup().get();
      // AllanoSdk is a singleton, so this reads the state left by the latest setup, which is this
      // activity's.
      assertEquals(SdkStatus.F_GooglePlayServices, AllanoSdk.getInstance().getStatus());
      ShadowActivity.IntentForResult store = shadowOf(activity).getNextStartedActivityForResult();
      assertEquals(9000, store.requestCode);
      assertEquals("market://details?id=com.google.android.gms", store.intent.getDataString());
      assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
      // Result code 0 is RESULT_CANCELED; with the package still absent, the activity is expected
      // to finish.
      activity.onActivityResult(9000, 0, null);
      assertTrue(activity.isFinishing());
   }

   @Test
   public void registersHandsIdToServerAndUnregistersWhenUnticked() throws Exception {
      ApiServer server = new ApiServer();
      PackageInfo gms = new PackageInfo();
      gms.packageName = "com.google.android.gms";
      shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(gms);
      HoiActivity activity = Robolectric.buildActivity(HoiActivity.class).setup().get();
      assertEquals(SdkStatus.S_Ready, AllanoSdk.getInstance().getStatus());
      Intent register = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
      assertEquals("com.google.android.c2dm.intent.REGISTER", register.getAction());
      assertEquals("YOUR_GCM_SENDER_ID", register.getStringExtra("sender"));

      activity.sendBroadcast(new Intent("com.google.android.c2dm.intent.REGISTRATION").putExtra("registration_id", "reg 42"));
      // The space in the id must arrive encoded as %20, because GcmReceiver escapes the id with
      // Uri.encode.
      HoiActivityTest.waitFor(() -> server.requests.contains("http://api.games.example/sdk/register.php?id=reg%2042"));
      CheckBox push = (CheckBox)HoiActivityTest.settingView(activity, R.id.BtnIsPush);
      assertTrue(push.isChecked());
      push.performClick();
      // Only setGcmEnabled calls register with false, so seeing UNREGISTER shows the checkbox
      // reached it. That call also saved GcmEnabled as false in the SDK's own preferences.
      assertEquals("com.google.android.c2dm.intent.UNREGISTER", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
      assertFalse(activity.getSharedPreferences("HoiActivity", 0).getBoolean("IsPush", true));

      // A fresh start finds GcmEnabled off, so init sends no REGISTER and no service start is
      // recorded.
      Robolectric.buildActivity(HoiActivity.class).setup();
      assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
      server.stop();
   }
}
