package com.allano.app.ad;

public final class AppSettings {
   public String country = "United States";
   public Boolean pushEnabled = Boolean.valueOf(true);

   protected AppSettings(HoiActivity activity) {
   }
}
