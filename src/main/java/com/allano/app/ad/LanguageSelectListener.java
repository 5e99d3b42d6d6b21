package com.allano.app.ad;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

final class LanguageSelectListener implements AdapterView.OnItemSelectedListener {
   private MenuAdapter adapter;
   private final Spinner spinner;
   private final AppSettings settings;

   LanguageSelectListener(MenuAdapter adapter, Spinner spinner, AppSettings settings) {
      this.adapter = adapter;
      this.spinner = spinner;
      this.settings = settings;
   }

   public final void onItemSelected(AdapterView parent, View view, int position, long id) {
      String selectedCountry = (String)this.spinner.getSelectedItem();
      if(!this.settings.country.equals(selectedCountry)) {
         ((HoiActivity)this.adapter.menuFragment.getActivity()).setCountry(selectedCountry);
         ((HoiActivity)this.adapter.menuFragment.getActivity()).selectItem(0, Boolean.valueOf(true));
      }

   }

   public final void onNothingSelected(AdapterView parent) {
   }
}
