package com.allano.app.ad;

import android.view.View;

final class ShopButtonListener implements View.OnClickListener {
   private HoiActivity activity;

   ShopButtonListener(HoiActivity activity) {
      this.activity = activity;
   }

   public final void onClick(View view) {
      String url = new StringBuilder()
    		  .append("http://")
    		  .append(this.activity.getResources().getString(R.string.ItemUrl))
    		  .toString();
      this.activity.selectUrl(url, Boolean.valueOf(false));
   }
}
