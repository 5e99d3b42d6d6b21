package com.allano.app.ad;

import android.view.View;
import android.widget.ExpandableListView;

final class MenuGroupClickListener implements ExpandableListView.OnGroupClickListener {
   private MenuFragment menu;

   MenuGroupClickListener(MenuFragment menu) {
      this.menu = menu;
   }

   public final boolean onGroupClick(ExpandableListView listView, View view, int groupPosition, long id) {
      if(((String)listView.getExpandableListAdapter().getGroup(groupPosition)).equals("Exit")) {
         this.menu.getActivity().finish();
      }

      return false;
   }
}
