package com.allano.app.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ExpandableListView;

import com.actionbarsherlock.app.ActionBar;
import com.allano.stub.ApiServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HoiActivityTest {
   private ApiServer server;

   @Before
   public void startServer() throws Exception {
      this.server = new ApiServer();
   }

   @After
   public void stopServer() {
      this.server.stop();
   }

   static void waitFor(BooleanSupplier condition) throws InterruptedException {
      for(int tries = 0; tries < 500 && !condition.getAsBoolean(); tries++) {
         shadowOf(Looper.getMainLooper()).idle();
         Thread.sleep(20);
      }
      assertTrue(condition.getAsBoolean());
   }

   static HoiActivity start(Intent intent) {
      return Robolectric.buildActivity(HoiActivity.class, intent).setup().get();
   }

   static ExpandableListView menuList(HoiActivity activity) {
      return (ExpandableListView)activity.findViewById(R.id.MenuList);
   }

   static WebView webView(HoiActivity activity) {
      return (WebView)activity.findViewById(R.id.MainView).findViewById(android.R.id.content) ;
   }

   @Test
   public void startShowsMenuWebPageAndAsksForConfig() throws Exception {
      HoiActivity activity = start(null);
      ActionBar bar = activity.getSupportActionBar();
      assertEquals(ActionBar.DISPLAY_HOME_AS_UP, bar.getDisplayOptions() & (ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE));
      ExpandableListView menu = menuList(activity);
      assertEquals(3, menu.getExpandableListAdapter().getGroupCount());
      assertEquals("Exit", menu.getExpandableListAdapter().getGroup(2));
      assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.MainMenu) instanceof MenuFragment);
      assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.MainView) instanceof WebFragment);
      assertTrue(activity.getCountryNames().contains("Japan"));
      assertEquals("United States", activity.getSettings().country);
      assertTrue(activity.getSettings().pushEnabled);
      waitFor(() -> this.server.requests.contains("/sdk/app_config.php?null"));
   }
}
