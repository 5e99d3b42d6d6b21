/*
 * Robolectric tests of HoiActivity's screen: action bar, sliding menu, expandable menu list, web
 * page, settings, downloads and deep links. Each test gets a fresh ApiServer that answers the
 * config request made at start-up. startWithConfig waits until that config has filled the first
 * menu group with three items. Most expected values, such as the home, new-games and free-game
 * pages, come from that answer. waitFor and settingView are public so the SDK tests in another
 * package can reuse them.
 */
package com.allano.app.ad;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;

import com.actionbarsherlock.app.ActionBar;
import com.allano.stub.ApiServer;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class HoiActivityTest {
   private ApiServer server;

   @Before
   public void startServer() throws Exception {
      // Started before each test so that the request HoiActivity makes while starting gets an
      // answer.
      this.server = new ApiServer();
   }

   @After
   public void stopServer() {
      this.server.stop();
   }

   public static void waitFor(BooleanSupplier condition) throws InterruptedException {
      // Polls up to 500 times at 20 ms, about 10 seconds in all. Each round runs queued
      // main-looper work, because RequestTask results reach their callbacks through the main
      // looper. The final assert fails the test if the condition still does not hold.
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

   static String shownUrl(HoiActivity activity) {
      return shadowOf(webView(activity)).getLastLoadedUrl();
   }

   static WebView webView(HoiActivity activity) {
      // getView returns a ViewGroup wrapped around the fragment's WebView, so the WebView is taken
      // as its first child.
      return (WebView)((ViewGroup)activity.getSupportFragmentManager().findFragmentById(R.id.MainView).getView()).getChildAt(0);
   }

   // The row of the expanded Setting group that holds the view with this id.
   public static View settingView(HoiActivity activity, int id) {
      ExpandableListView list = menuList(activity);
      // Child rows exist only once the group is expanded and the looper has laid out the list, so
      // both happen before the search; the result is null when no row holds the id.
      list.expandGroup(1);
      shadowOf(Looper.getMainLooper()).idle();
      View view = null;
      for(int index = 0; view == null && index < list.getChildCount(); index++) {
         view = list.getChildAt(index).findViewById(id);
      }
      return view;
   }

   static HoiActivity startWithConfig() throws InterruptedException {
      HoiActivity activity = start(null);
      // The config answer has arrived once group 0 holds three items.
      waitFor(() -> menuList(activity).getExpandableListAdapter().getChildrenCount(0) == 3);
      return activity;
   }

   @Test
   public void startShowsMenuWebPageAndAsksForConfig() throws Exception {
      HoiActivity activity = start(null);
      ActionBar bar = activity.getSupportActionBar();
      // The mask keeps two flags, and the expectation is home-as-up on with the title off.
      assertEquals(ActionBar.DISPLAY_HOME_AS_UP, bar.getDisplayOptions() & (ActionBar.DISPLAY_HOME_AS_UP | ActionBar.DISPLAY_SHOW_TITLE));
      ExpandableListView menu = menuList(activity);
      assertEquals(3, menu.getExpandableListAdapter().getGroupCount());
      assertEquals("Exit", menu.getExpandableListAdapter().getGroup(2));
      assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.MainMenu) instanceof MenuFragment);
      assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.MainView) instanceof WebFragment);
      assertTrue(activity.getCountryNames().contains("Japan"));
      assertEquals("United States", activity.getSettings().country);
      assertTrue(activity.getSettings().pushEnabled);
      waitFor(() -> this.server.requests.contains("https://api.games.example/sdk/app_config.php"));
   }

   @Test
   public void configSetsActionBarShopItemsAndHome() throws Exception {
      HoiActivity activity = startWithConfig();
      assertEquals("New games", menuList(activity).getExpandableListAdapter().getChild(0, 1));
      // Home is the first config URL. WebFragment.selectItem adds the default country, United
      // States, as the code US in the country parameter.
      assertEquals("http://www.games.example/?country=US", shownUrl(activity));
      View bar = activity.findViewById(Resources.getSystem().getIdentifier("action_bar_container", "id", "android"));
      // The action bar background is read from the container's private mBackground field. It must
      // turn into a GifDrawable once the image loads, and it must be running.
      waitFor(() -> ReflectionHelpers.getField(bar, "mBackground") instanceof GifDrawable);
      assertTrue(((GifDrawable)ReflectionHelpers.getField(bar, "mBackground")).isRunning());
      assertNotNull(activity.getSupportActionBar().getCustomView().findViewById(R.id.btnFreeGame));
   }

   @Test
   public void configAnswerZeroOrBadJsonChangesNothing() throws Exception {
      HoiActivity activity = startWithConfig();
      // Each answer goes straight to a new ConfigCallback. The answer 0, cut-off JSON and null (a
      // failed request) must all leave the three loaded items in place.
      new ConfigCallback(activity).onResult("0");
      new ConfigCallback(activity).onResult("{\"menu\":");
      new ConfigCallback(activity).onResult(null);
      assertEquals(3, menuList(activity).getExpandableListAdapter().getChildrenCount(0));
   }

   @Test
   public void homeButtonTogglesMenu() throws Exception {
      HoiActivity activity = start(null);
      shadowOf(activity).clickMenuItem(android.R.id.home);
      assertTrue(activity.getSlidingMenu().isMenuShowing());
      shadowOf(activity).clickMenuItem(android.R.id.home);
      assertFalse(activity.getSlidingMenu().isMenuShowing());
   }

   /**
    * Drags 240 pixels to the right, from a down at x 10 to an up at x 250. SlidingMenu compares
    * only the down and up positions, and that distance has to exceed a quarter of its width.
    */
   static void drag(View view) {
      view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
      view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 100, 100, 0));
      view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 250, 100, 0));
   }

   @Test
   public void shopChildShowsItsPageAndOnlyHomeOpensMenuByDrag() throws Exception {
      HoiActivity activity = startWithConfig();
      SlidingMenu slidingMenu = activity.getSlidingMenu();
      slidingMenu.showMenu();
      // Group 0 shows expanded, so flat positions count group 0 at 0 and its three children at 1
      // to 3. Position 2 is the second shop item and position 1 is home.
      menuList(activity).performItemClick(null, 2, 2);
      assertEquals("http://www.games.example/new?country=US", shownUrl(activity));
      assertFalse(slidingMenu.isMenuShowing());
      // Any page other than home turns sliding off, so this drag leaves the menu shut.
      drag(slidingMenu);
      assertFalse(slidingMenu.isMenuShowing());
      slidingMenu.showMenu();
      menuList(activity).performItemClick(null, 1, 1);
      assertEquals("http://www.games.example/?country=US", shownUrl(activity));
      drag(slidingMenu);
      assertTrue(slidingMenu.isMenuShowing());
   }

   @Test
   public void returnFromAnotherAppKeepsThePage() throws Exception {
      ActivityController<HoiActivity> controller = Robolectric.buildActivity(HoiActivity.class).setup();
      HoiActivity activity = controller.get();
      waitFor(() -> menuList(activity).getExpandableListAdapter().getChildrenCount(0) == 3);
      menuList(activity).performItemClick(null, 2, 2);
      // Runs the activity through being left and returned to without recreating it; the chosen
      // page must not be replaced by home.
      controller.pause().stop().restart().start().resume();
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("http://www.games.example/new?country=US", shownUrl(activity));
   }

   @Test
   public void freeGameButtonShowsItemUrl() throws Exception {
      HoiActivity activity = startWithConfig();
      activity.getSupportActionBar().getCustomView().findViewById(R.id.btnFreeGame).performClick();
      assertEquals("http://www.games.example/freegame", shownUrl(activity));
   }

   @Test
   public void countryChoiceIsSavedAndReloadsHome() throws Exception {
      HoiActivity activity = startWithConfig();
      Spinner spinner = (Spinner)settingView(activity, R.id.BtnLanguge);
      assertEquals("United States", spinner.getSelectedItem());
      // Picking Japan must save the name under the Countury key and reload home with JP as the
      // country parameter.
      spinner.setSelection(((ArrayAdapter)spinner.getAdapter()).getPosition("Japan"));
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals("Japan", activity.getSharedPreferences("HoiActivity", 0).getString("Countury", null));
      assertEquals("http://www.games.example/?country=JP", shownUrl(activity));
   }

   @Test
   public void exitFinishes() throws Exception {
      HoiActivity activity = startWithConfig();
      // Position 5 is the Exit group, after group 0 and its children at 0 to 3 and the Setting
      // group at 4.
      menuList(activity).performItemClick(null, 5, 5);
      assertTrue(activity.isFinishing());
   }

   @Test
   public void backGoesBackInWebHistoryThenDefault() throws Exception {
      HoiActivity activity = startWithConfig();
      // With two history entries, the first back press goes back one page. After that canGoBack is
      // false, so the next press falls through to finishing.
      shadowOf(webView(activity)).pushEntryToHistory("http://www.games.example/?country=US");
      shadowOf(webView(activity)).pushEntryToHistory("http://www.games.example/page");
      activity.onBackPressed();
      assertEquals("http://www.games.example/?country=US", webView(activity).getUrl());
      assertFalse(activity.isFinishing());
      activity.onBackPressed();
      assertTrue(activity.isFinishing());
   }

   @Test
   public void downloadLinkIsEnqueuedAndOpenedWhenComplete() throws Exception {
      HoiActivity activity = startWithConfig();
      // Calls the download listener WebFragment set on the WebView, as a link to an APK on a page
      // would.
      shadowOf(webView(activity)).getDownloadListener().onDownloadStart("http://www.games.example/files/game.apk", "", "", "", 10);
      ShadowDownloadManager manager = shadowOf((DownloadManager)activity.getSystemService(Context.DOWNLOAD_SERVICE));
      assertEquals(1, manager.getRequestCount());
      DownloadManager.Request request = manager.getRequest(0);
      ShadowDownloadManager.ShadowRequest shadowRequest = shadowOf(request);
      assertEquals("game.apk", shadowRequest.getTitle());
      assertEquals("application/vnd.android.package-archive", shadowRequest.getMimeType());
      assertTrue(shadowRequest.getDestination().getPath().endsWith("/Download/game.apk"));
      // The request is marked successful, and completion is broadcast for id 0, the id this shadow
      // gave the first request, so DownloadReceiver finds it done.
      shadowRequest.setStatus(DownloadManager.STATUS_SUCCESSFUL);
      activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
      shadowOf(Looper.getMainLooper()).idle();
      Intent opened = shadowOf(activity).getNextStartedActivity();
      assertEquals(Intent.ACTION_VIEW, opened.getAction());
      // The view intent carries the local file URI as data and a type guessed from the .apk
      // extension.
      assertEquals(shadowRequest.getDestination(), opened.getData());
      assertEquals("application/vnd.android.package-archive", opened.getType());
   }

   @Test
   public void deepLinkShowsItsPageFirstForOwnHostsOnly() throws Exception {
      // A deep link to the app's own host is shown first and stays after the config arrives. A
      // link to another host is not shown; home loads instead.
      HoiActivity activity = start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://games.example/play/7")));
      waitFor(() -> menuList(activity).getExpandableListAdapter().getChildrenCount(0) == 3);
      assertEquals("http://games.example/play/7", shownUrl(activity));
      HoiActivity other = start(new Intent(Intent.ACTION_VIEW, Uri.parse("http://other.example/play/7")));
      waitFor(() -> "http://www.games.example/?country=US".equals(shownUrl(other)));
   }
}
