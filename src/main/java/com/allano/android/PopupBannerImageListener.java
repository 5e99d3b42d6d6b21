package com.allano.android;

import android.view.View;

final class PopupBannerImageListener implements com.bumptech.glide.g.h {
   private PopupBanner banner;

   PopupBannerImageListener(PopupBanner banner) {
      this.banner = banner;
   }

   public final boolean a(Exception exception, Object model, com.bumptech.glide.g.b.k target, boolean isFirstResource) {
      return false;
   }

   public final boolean a(Object resource, Object model, com.bumptech.glide.g.b.k target, boolean isFromMemoryCache, boolean isFirstResource) {
      this.banner.layout.setVisibility(View.VISIBLE);
      return false;
   }
}
