package com.allano.app.ad;

final class ActionBarIconTarget extends com.bumptech.glide.g.b.g {
   private HoiActivity activity;

   ActionBarIconTarget(HoiActivity activity) {
      this.activity = activity;
   }

   public final void a(Object resource, com.bumptech.glide.g.a.c animation) {
      com.bumptech.glide.load.resource.c.b drawable = (com.bumptech.glide.load.resource.c.b)resource;
      this.activity.getSupportActionBar().setBackgroundDrawable(drawable);
      drawable.start();
   }
}
