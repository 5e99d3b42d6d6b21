/*
 * Starting the service reads the push extras into fields and inflates the banner layout. It adds
 * the layout at once as a top-left overlay window that takes no focus, then has Glide load the
 * image into it, with PopupBannerImageListener watching the load. The drag, close and image
 * listeners are each given the service itself, and the tests read its package-visible layout and
 * layoutParams. onBannerTapped reports a tap with the banner id, and onDestroy removes the overlay
 * if one was added.
 */
package com.allano.android;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

// Shows a push message's banner in an overlay window: extras "image", "url" (the event URL), "package" and "id".
public final class PopupBanner extends Service {
   float touchDownX;
   float touchDownY;
   int touchStartX;
   int touchStartY;
   WindowManager.LayoutParams layoutParams;
   WindowManager windowManager;
   View layout;
   String eventUrl;
   String packageName;
   private String bannerId;

   static void onBannerTapped(PopupBanner banner) {
      new RequestTask(new PopupBannerNoOpCallback(banner)).execute("http://api.games.example/sdk/banner_click.php?id=" + Uri.encode(banner.bannerId));
   }

   public final IBinder onBind(Intent intent) {
      return null;
   }

   public final int onStartCommand(Intent intent, int flags, int startId) {
      Bundle extras = intent.getExtras();
      // Missing url, package and id extras become empty strings rather than null, so later string
      // use and Uri.encode of the id never see null.
      this.eventUrl = extras.getString("url", "");
      this.packageName = extras.getString("package", "");
      this.bannerId = extras.getString("id", "");
      this.windowManager = (WindowManager)this.getSystemService(WINDOW_SERVICE);
      this.layout = LayoutInflater.from(this).inflate(R.layout.popup_banner, null);
      ImageView image = (ImageView)this.layout.findViewById(R.id.BannerImage);
      image.setOnTouchListener(new PopupBannerDragListener(this));
      this.layout.findViewById(R.id.BannerClose).setOnClickListener(new PopupBannerCloseListener(this));
      this.layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
      this.layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
      this.windowManager.addView(this.layout, this.layoutParams);
      Glide.with(this).load(extras.getString("image")).listener(new PopupBannerImageListener(this)).into(image);
      // START_NOT_STICKY keeps the system from restarting the service after its process dies.
      // onStartCommand is therefore not called again with a null intent, which the extras lookup
      // above does not allow for.
      return START_NOT_STICKY;
   }

   public final void onDestroy() {
      super.onDestroy();
      if(this.layout != null) {
         this.windowManager.removeView(this.layout);
      }
   }
}
