package com.allano.android;

final class PopupBannerNoOpCallback implements ResponseCallback {
   PopupBannerNoOpCallback(PopupBanner banner) {
   }

   public final void onResult(Object result) {
   }
}
