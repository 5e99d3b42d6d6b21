package com.allano.app.ad;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

public final class MenuAdapter extends BaseExpandableListAdapter {
   MenuFragment menuFragment;
   private ArrayList groups = null;
   private HashMap children = null;
   private final Context context;

   public MenuAdapter(MenuFragment menuFragment, Context context, ArrayList groups, HashMap children) {
      this.menuFragment = menuFragment;
      this.context = context;
      this.groups = groups;
      this.children = children;
   }

   private String getGroupName(int groupPosition) {
      return (String)this.groups.get(groupPosition);
   }

   private String getChildName(int groupPosition, int childPosition) {
      return (String)((ArrayList)this.children.get(this.groups.get(groupPosition))).get(childPosition);
   }

   public final void addChildren(String groupKey, Collection items) {
      ArrayList groupChildren = (ArrayList)this.children.get(groupKey);
      groupChildren.addAll(items);
   }

   public final Object getChild(int groupPosition, int childPosition) {
      return this.getChildName(groupPosition, childPosition);
   }

   public final long getChildId(int groupPosition, int childPosition) {
      return (long)childPosition;
   }

   public final View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
      AppSettings settings = ((HoiActivity)this.menuFragment.getActivity()).getSettings();
      String groupName = this.getGroupName(groupPosition);
      String childName;
      if(groupName.equals("Shop")) {
         convertView = LayoutInflater.from(this.context).inflate(R.layout.row_child, null);
         ((TextView)convertView.findViewById(R.id.TextChild)).setText(this.getChildName(groupPosition, childPosition));
      }

      if(groupName.equals("Setting")) {
         childName = this.getChildName(groupPosition, childPosition);
         if(childName.equals("Countury")) {
            ArrayList countryNames = new ArrayList(((HoiActivity)this.menuFragment.getActivity()).getCountryNames());
            ArrayAdapter<String> countryAdapter = new ArrayAdapter<>(this.menuFragment.getActivity(), R.layout.spinner_item, countryNames);
            convertView = LayoutInflater.from(this.context).inflate(R.layout.row_languge, null);
            Spinner countrySpinner = (Spinner)convertView.findViewById(R.id.BtnLanguge);
            countryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            countrySpinner.setAdapter(countryAdapter);
            String currentCountry = settings.country;
            int selectedPosition = countryAdapter.getPosition(currentCountry);
            countrySpinner.setSelection(selectedPosition);
            LanguageSelectListener selectListener = new LanguageSelectListener(this, countrySpinner, settings);
            countrySpinner.setOnItemSelectedListener(selectListener);
            TextView countryLabel = (TextView)convertView.findViewById(R.id.TextLanguge);
            String labelText = this.getChildName(groupPosition, childPosition);
            countryLabel.setText(labelText);
         }

         if(childName.equals("Notifications")) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.row_push, null);
            TextView pushLabel = (TextView)convertView.findViewById(R.id.TextPush);
            String labelText = this.getChildName(groupPosition, childPosition);
            pushLabel.setText(labelText);
            CheckBox pushCheckBox = (CheckBox)convertView.findViewById(R.id.BtnIsPush);
            Boolean pushEnabled = settings.pushEnabled;
            pushCheckBox.setChecked(pushEnabled.booleanValue());
            PushCheckListener checkListener = new PushCheckListener(this, settings);
            pushCheckBox.setOnCheckedChangeListener(checkListener);
         }
      }

      return convertView;
   }

   public final int getChildrenCount(int groupPosition) {
      return ((ArrayList)this.children.get(this.groups.get(groupPosition))).size();
   }

   public final Object getGroup(int groupPosition) {
      return this.getGroupName(groupPosition);
   }

   public final int getGroupCount() {
      return this.groups.size();
   }

   public final long getGroupId(int groupPosition) {
      return (long)groupPosition;
   }

   public final View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
      if(convertView == null) {
         convertView = LayoutInflater.from(this.context).inflate(R.layout.menu_row, parent, false);
      }

      ((TextView)convertView.findViewById(R.id.TextGroup)).setText(this.getGroupName(groupPosition));
      return convertView;
   }

   public final boolean hasStableIds() {
      return true;
   }

   public final boolean isChildSelectable(int groupPosition, int childPosition) {
      return true;
   }
}
