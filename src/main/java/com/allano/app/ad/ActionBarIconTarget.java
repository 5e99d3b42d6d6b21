package com.allano.app.ad;

final class ActionBarIconTarget extends com.bumptech.glide.request.target.SimpleTarget {
   private HoiActivity activity;

   ActionBarIconTarget(HoiActivity activity) {
      this.activity = activity;
   }

   public final void onResourceReady(Object resource, com.bumptech.glide.request.animation.GlideAnimation animation) {
      com.bumptech.glide.load.resource.gif.GifDrawable drawable = (com.bumptech.glide.load.resource.gif.GifDrawable)resource;
      this.activity.getSupportActionBar().setBackgroundDrawable(drawable);
      drawable.start();
   }
}
