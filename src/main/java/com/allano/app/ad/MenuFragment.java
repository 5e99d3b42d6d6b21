package com.allano.app.ad;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;

public final class MenuFragment extends Fragment {
    private ExpandableListView menuList;

    public MenuFragment() {
        this.setRetainInstance(true);
    }

    public final void setShopItems(Collection items) {
        MenuAdapter adapter = (MenuAdapter)this.menuList.getExpandableListAdapter();
        adapter.addChildren("Shop", items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_list, null);
        ArrayList group = new ArrayList(Arrays.asList(this.getResources().getStringArray(R.array.GroupMenu)));

        ArrayList shop = new ArrayList(Arrays.asList(this.getResources().getStringArray(R.array.SubShop)));

        ArrayList setting = new ArrayList(Arrays.asList(this.getResources().getStringArray(R.array.SubSetting)));
        ArrayList subArr = new ArrayList();
        HashMap hashMap = new HashMap();
        hashMap.put((String)group.get(0), shop);
        hashMap.put((String)group.get(1), setting);
        hashMap.put((String)group.get(2), subArr);
        this.menuList = (ExpandableListView)view.findViewById(R.id.MenuList);

        MenuAdapter adapter = new MenuAdapter(this, this.getActivity(), group, hashMap);
        this.menuList.setAdapter(adapter);
        this.menuList.expandGroup(0);

        MenuGroupClickListener groupClickListener = new MenuGroupClickListener(this);
        this.menuList.setOnGroupClickListener(groupClickListener);

        MenuChildClickListener childClickListener = new MenuChildClickListener(this);
        this.menuList.setOnChildClickListener(childClickListener);
        return view;
    }

    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
