package com.allano.android;

import android.view.View;

final class PopupBannerImageListener implements com.bumptech.glide.request.RequestListener {
   private PopupBanner banner;

   PopupBannerImageListener(PopupBanner banner) {
      this.banner = banner;
   }

   public final boolean onException(Exception exception, Object model, com.bumptech.glide.request.target.Target target, boolean isFirstResource) {
      return false;
   }

   public final boolean onResourceReady(Object resource, Object model, com.bumptech.glide.request.target.Target target, boolean isFromMemoryCache, boolean isFirstResource) {
      this.banner.layout.setVisibility(View.VISIBLE);
      return false;
   }
}
