package com.allano.android;

import android.view.View;

final class PopupBannerCloseListener implements View.OnClickListener {
   private PopupBanner banner;

   PopupBannerCloseListener(PopupBanner banner) {
      this.banner = banner;
   }

   public final void onClick(View view) {
      this.banner.stopSelf();
   }
}
