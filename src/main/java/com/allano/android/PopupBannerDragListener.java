package com.allano.android;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

final class PopupBannerDragListener implements View.OnTouchListener {
   private PopupBanner banner;

   PopupBannerDragListener(PopupBanner banner) {
      this.banner = banner;
   }

   @SuppressLint({"ClickableViewAccessibility"})
   public final boolean onTouch(View view, MotionEvent event) {
      switch(event.getAction()) {
      case MotionEvent.ACTION_DOWN:
         this.banner.touchDownX = event.getRawX();
         this.banner.touchDownY = event.getRawY();
         this.banner.touchStartX = this.banner.layoutParams.x;
         this.banner.touchStartY = this.banner.layoutParams.y;
         break;
      case MotionEvent.ACTION_UP:
         int deltaX = (int)(event.getRawX() - this.banner.touchDownX);
         int deltaY = (int)(event.getRawY() - this.banner.touchDownY);
         // A release without movement counts as a tap on the banner.
         if(deltaX == 0 && deltaY == 0) {
            PopupBanner.onBannerTapped(this.banner);
            if(!this.banner.eventUrl.isEmpty()) {
               Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.banner.eventUrl));
               viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
               this.banner.startActivity(viewIntent);
               this.banner.stopSelf();
            } else if(!this.banner.packageName.isEmpty()) {
               Intent launchIntent = this.banner.getPackageManager().getLaunchIntentForPackage(this.banner.packageName);
               if(launchIntent != null) {
                  this.banner.startActivity(launchIntent);
                  this.banner.stopSelf();
               }
            }
         }
         break;
      case MotionEvent.ACTION_MOVE:
         this.banner.layoutParams.x = this.banner.touchStartX + (int)(event.getRawX() - this.banner.touchDownX);
         this.banner.layoutParams.y = this.banner.touchStartY + (int)(event.getRawY() - this.banner.touchDownY);
         this.banner.windowManager.updateViewLayout(this.banner.layout, this.banner.layoutParams);
      }

      return true;
   }
}
