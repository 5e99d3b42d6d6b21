/*
 * Stand-in for the SlidingMenu library's activity (no registry serves the library): the content
 * and the menu set on it share one SlidingMenu, the activity's content view.
 */
package com.jeremyfeinstein.slidingmenu.lib.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

public class SlidingFragmentActivity extends SherlockFragmentActivity {
   private SlidingMenu slidingMenu;

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.slidingMenu = new SlidingMenu(this);
   }

   public void setBehindContentView(View view, ViewGroup.LayoutParams params) {
      this.slidingMenu.addView(view, 0, params);
   }

   public void setContentView(int layoutResId) {
      this.slidingMenu.setContent(this.getLayoutInflater().inflate(layoutResId, this.slidingMenu, false));
      // The SlidingMenu library attaches its SlidingMenu to the activity in onPostCreate; this
      // stub instead makes it the content view right here.
      super.setContentView(this.slidingMenu);
   }

   public SlidingMenu getSlidingMenu() {
      return this.slidingMenu;
   }

   public void toggle() {
      this.slidingMenu.toggle();
   }
}
