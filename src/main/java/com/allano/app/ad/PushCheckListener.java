package com.allano.app.ad;

import android.widget.CompoundButton;

final class PushCheckListener implements CompoundButton.OnCheckedChangeListener {
   private MenuAdapter adapter;
   private final AppSettings settings;

   PushCheckListener(MenuAdapter adapter, AppSettings settings) {
      this.adapter = adapter;
      this.settings = settings;
   }

   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      if(button.getId() == R.id.BtnIsPush && this.settings.pushEnabled.booleanValue() != isChecked) {
         ((HoiActivity)this.adapter.menuFragment.getActivity()).setPushEnabled(Boolean.valueOf(isChecked));
      }

   }
}
