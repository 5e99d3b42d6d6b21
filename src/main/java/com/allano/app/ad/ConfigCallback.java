package com.allano.app.ad;

import java.util.LinkedHashMap;

import com.allano.android.ResponseCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCallback implements ResponseCallback {
   final HoiActivity activity;

   ConfigCallback(HoiActivity activity) {
      this.activity = activity;
   }

   public void onResult(Object result) {
      if(result != null && !result.equals("0")) {
         try {
            JSONObject config = new JSONObject(result.toString());
            HoiActivity.setupActionBar(this.activity, config.getString("topimg"));
            JSONArray menuArray = config.getJSONArray("menu");
            if(menuArray.length() > 0) {
               LinkedHashMap shopItems = new LinkedHashMap();

               for(int index = 0; index < menuArray.length(); ++index) {
                  JSONObject item = menuArray.getJSONObject(index);
                  String name = item.getString("Name");
                  String url = item.getString("Url");
                  shopItems.put(name, url);
               }

               if(this.activity.menuFragment != null) {
                  ((MenuFragment)this.activity.menuFragment).setShopItems(shopItems.keySet());
               }

               WebFragment webFragment = (WebFragment)this.activity.getSupportFragmentManager().findFragmentById(R.id.MainView);
               if(webFragment != null) {
                  webFragment.setUrls(shopItems.values());
               }
            }
         } catch (JSONException jsonException) {
            jsonException.printStackTrace();
         }

      }
   }
}
