package com.allano.app.ad;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;

public class BaseActivity extends SlidingFragmentActivity {
   protected Fragment menuFragment;

   public final void showFragment(int position) {
      Fragment fragment = null;
      switch(position) {
      case 0:
         fragment = new WebFragment();
         break;
      case 1:
         fragment = new ContentFragment();
         break;
      default:
         break;
      }
      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      transaction.replace(R.id.MainView, fragment);
      this.getSlidingMenu().showContent();
      transaction.commit();
   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setBehindContentView(this.getLayoutInflater().inflate(R.layout.menu_frame, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      if(savedInstanceState == null) {
         this.menuFragment = new MenuFragment();
         this.getSupportFragmentManager().beginTransaction().replace(R.id.MainMenu, this.menuFragment).commit();
      } else {
         this.menuFragment = this.getSupportFragmentManager().findFragmentById(R.id.MainMenu);
      }

   }

   public boolean onCreateOptionsMenu(Menu menu) {
      this.getSupportMenuInflater().inflate(R.menu.main, menu);
      return true;
   }

   public boolean onOptionsItemSelected(MenuItem item) {
      boolean handled;
      switch(item.getItemId()) {
      case android.R.id.home:
         this.toggle();
         handled = true;
         break;
      default:
         handled = super.onOptionsItemSelected(item);
      }

      return handled;
   }

   protected void onStart() {
      super.onStart();
      SlidingMenu slidingMenu = this.getSlidingMenu();
      slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
      slidingMenu.setShadowDrawable(R.drawable.shadow);
      slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
      slidingMenu.setFadeDegree(0.35F);
      slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
      this.getSupportActionBar().setLogo(R.drawable.img_logo);
      this.getSupportActionBar().setDisplayShowTitleEnabled(false);
      this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
   }
}
