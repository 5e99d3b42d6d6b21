package com.allano.app.ad;

import android.view.View;
import android.widget.ExpandableListView;

final class MenuChildClickListener implements ExpandableListView.OnChildClickListener {
   private MenuFragment menu;

   MenuChildClickListener(MenuFragment menu) {
      this.menu = menu;
   }

   public final boolean onChildClick(ExpandableListView listView, View view, int groupPosition, int childPosition, long id) {
      if(((String)listView.getExpandableListAdapter().getGroup(groupPosition)).equals("Shop")) {
         String child = (String)listView.getExpandableListAdapter().getChild(groupPosition, childPosition);
         Boolean isHome = Boolean.valueOf(false);
         if(child.equals("Home")) {
            isHome = Boolean.valueOf(true);
         }

         ((HoiActivity)this.menu.getActivity()).selectItem(childPosition, isHome);
         ((HoiActivity)this.menu.getActivity()).toggle();
      }

      return false;
   }
}
