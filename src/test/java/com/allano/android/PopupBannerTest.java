/*
 * Robolectric tests of the push banner, from broadcast to tap. show() sends a push broadcast, runs
 * GcmReceiver on the main looper, checks the recorded PopupBanner start intent, and then creates
 * and starts the service with it. The tests cover the banner staying invisible until Glide's load
 * ends, dragging it, a tap that reports to the ApiServer and opens the event URL, a tap with no
 * URL that launches the given package, and the close button stopping the service and removing the
 * overlay.
 */
package com.allano.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.allano.app.ad.HoiActivityTest;
import com.allano.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class PopupBannerTest {
   static Intent push(String url, String packageName) {
      // Every push carries id 7, so a tap on any of them reports banner_click with that id.
      return new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("image", "http://api.games.example/sdk/top.gif")
            .putExtra("url", url).putExtra("package", packageName).putExtra("id", "7");
   }

   static ServiceController<PopupBanner> show(Intent message) {
      Context context = RuntimeEnvironment.getApplication();
      context.sendBroadcast(message);
      // The broadcast is delivered on the main looper; idling it runs GcmReceiver.onReceive before
      // the recorded service start is read.
      shadowOf(Looper.getMainLooper()).idle();
      Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
      assertEquals(PopupBanner.class.getName(), start.getComponent().getClassName());
      // Robolectric only records startService, so the service is built from the recorded intent by
      // hand; startCommand(0, 1) passes flags 0 and startId 1.
      return Robolectric.buildService(PopupBanner.class, start).create().startCommand(0, 1);
   }

   static void touch(View view, int action, float x, float y) {
      view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
   }

   @Test
   public void bannerShowsOnceLoadedMovesByDragAndReportsTap() throws Exception {
      ApiServer server = new ApiServer();
      // An image URL of its own, as Glide keeps what other tests loaded.
      PopupBanner banner = show(push("http://www.games.example/event", "").putExtra("image", "http://api.games.example/sdk/top.gif?new")).get();
      assertEquals(View.INVISIBLE, banner.layout.getVisibility());
      HoiActivityTest.waitFor(() -> banner.layout.getVisibility() == View.VISIBLE);
      View image = banner.layout.findViewById(R.id.BannerImage);
      touch(image, MotionEvent.ACTION_DOWN, 100, 100);
      touch(image, MotionEvent.ACTION_MOVE, 130, 150);
      touch(image, MotionEvent.ACTION_UP, 130, 150);
      // The drag moved 30 right and 50 down, from 100,100 to 130,150. The window offsets start at
      // 0 and follow by the same amounts.
      assertEquals(30, banner.layoutParams.x);
      assertEquals(50, banner.layoutParams.y);
      // A drag is not a tap, so the service keeps running.
      assertFalse(shadowOf(banner).isStoppedBySelf());
      // A down and an up at the same point count as a tap. It sends the click report, starts an
      // activity with the event URL as its data, and stops the service.
      touch(image, MotionEvent.ACTION_DOWN, 130, 150);
      touch(image, MotionEvent.ACTION_UP, 130, 150);
      HoiActivityTest.waitFor(() -> server.requests.contains("http://api.games.example/sdk/banner_click.php?id=7"));
      assertEquals("http://www.games.example/event", shadowOf(banner).getNextStartedActivity().getDataString());
      assertTrue(shadowOf(banner).isStoppedBySelf());
      server.stop();
   }

   @Test
   public void tapWithoutUrlLaunchesPackage() {
      ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
      PackageInfo game = new PackageInfo();
      game.packageName = "com.example.game";
      packages.installPackage(game);
      ComponentName main = new ComponentName("com.example.game", "com.example.game.Main");
      IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
      launcher.addCategory(Intent.CATEGORY_LAUNCHER);
      packages.addActivityIfNotPresent(main);
      packages.addIntentFilterForActivity(main, launcher);
      // An empty url extra leaves only the package, so the tap has to start that package's
      // launcher activity.
      PopupBanner banner = show(push("", "com.example.game")).get();
      View image = banner.layout.findViewById(R.id.BannerImage);
      touch(image, MotionEvent.ACTION_DOWN, 10, 10);
      touch(image, MotionEvent.ACTION_UP, 10, 10);
      assertEquals("com.example.game", shadowOf(banner).getNextStartedActivity().getComponent().getPackageName());
      assertTrue(shadowOf(banner).isStoppedBySelf());
   }

   @Test
   public void closeButtonStopsAndRemovesOverlay() {
      ServiceController<PopupBanner> controller = show(push("", ""));
      PopupBanner banner = controller.get();
      assertTrue(banner.layout.isAttachedToWindow());
      banner.layout.findViewById(R.id.BannerClose).performClick();
      assertTrue(shadowOf(banner).isStoppedBySelf());
      // isStoppedBySelf only records stopSelf; removing the overlay happens in onDestroy, which
      // destroy() runs.
      controller.destroy();
      assertFalse(banner.layout.isAttachedToWindow());
   }
}
