/*
 * Supplies rows for a scrolling list of donation notices. Each list entry holds up to three donor
 * records, shown in one inflated item_helpinfo view. setList swaps in a new list and refreshes.
 * getView reuses recycled views through a tagged ViewHolder and shows or removes each of the three
 * slots depending on whether that record is empty. Each shown slot carries the donor's real name,
 * "募捐" + amount + "元", and the creation time.
 */
package com.belrimex.profitfriends.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.belrimex.profitfriends.R;
import com.belrimex.profitfriends.view.model.ListDonationnUserModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 捐款消息滚动列表
 *
 */

public class VerticalScrollAdapter extends BaseAdapter {
    /**
     * Starts empty, so getCount() returns 0 before setList is called.
     */
    private List<ListDonationnUserModel> list = new ArrayList<>();

    /**
     * Stores the caller's list reference itself. It must not be null, because getCount() calls
     * size() on it.
     */
    public void setList(List<ListDonationnUserModel> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ListDonationnUserModel getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int arg0) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Inflates and looks up child views only for a new view; a recycled one carries its holder
        // in its tag.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_helpinfo, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
         // ObjectUtils.isEmpty treats null as empty, so a missing record hides its slot.
         // Visibility is set in both branches because a recycled view may have the slot hidden or
         // shown from an earlier entry.
         if (!ObjectUtils.isEmpty(list.get(i).getDonationnUserModelOne())){
             viewHolder.ly_info_one.setVisibility(View.VISIBLE);
             viewHolder.tv_name.setText(list.get(i).getDonationnUserModelOne().getRealName());
             // The amount is concatenated as given, e.g. 50 shows "募捐50元"; the other two slots
             // format the same way.
             viewHolder.tv_helpinfo.setText("募捐" + list.get(i).getDonationnUserModelOne().getPayAmount() + "元");
             viewHolder.tv_time.setText(list.get(i).getDonationnUserModelOne().getCreateTime());
         }else{
             viewHolder.ly_info_one.setVisibility(View.GONE);
         }

        if (!ObjectUtils.isEmpty(list.get(i).getDonationnUserModelTwo())){
            viewHolder.ly_info_two.setVisibility(View.VISIBLE);
            viewHolder.tv_name_two.setText(list.get(i).getDonationnUserModelTwo().getRealName());
            viewHolder.tv_helpinfo_two.setText("募捐" + list.get(i).getDonationnUserModelTwo().getPayAmount() + "元");
            viewHolder.tv_time_two.setText(list.get(i).getDonationnUserModelTwo().getCreateTime());
        }else{
            viewHolder.ly_info_two.setVisibility(View.GONE);
        }

        if (!ObjectUtils.isEmpty(list.get(i).getDonationnUserModelThree())){
            viewHolder.ly_info_three.setVisibility(View.VISIBLE);
            viewHolder.tv_name_three.setText(list.get(i).getDonationnUserModelThree().getRealName());
            viewHolder.tv_helpinfo_three.setText("募捐" + list.get(i).getDonationnUserModelThree().getPayAmount() + "元");
            viewHolder.tv_time_three.setText(list.get(i).getDonationnUserModelThree().getCreateTime());
        }else{
            viewHolder.ly_info_three.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Holds the twelve child views of one item_helpinfo view, found once in the constructor: a
     * layout plus name, amount and time text for each of the three slots.
     */
    class ViewHolder {
        private LinearLayout ly_info_one;
        private TextView tv_name;
        private TextView tv_helpinfo;
        private TextView tv_time;

        private LinearLayout ly_info_two;
        private TextView tv_name_two;
        private TextView tv_helpinfo_two;
        private TextView tv_time_two;

        private LinearLayout ly_info_three;
        private TextView tv_name_three;
        private TextView tv_helpinfo_three;
        private TextView tv_time_three;

        public ViewHolder(View convertView) {
            ly_info_one = (LinearLayout) convertView.findViewById(R.id.ly_info_one);
            tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            tv_helpinfo = (TextView) convertView.findViewById(R.id.tv_helpinfo);
            tv_time = (TextView) convertView.findViewById(R.id.tv_time);

            ly_info_two = (LinearLayout) convertView.findViewById(R.id.ly_info_two);
            tv_name_two = (TextView) convertView.findViewById(R.id.tv_name_two);
            tv_helpinfo_two = (TextView) convertView.findViewById(R.id.tv_helpinfo_two);
            tv_time_two = (TextView) convertView.findViewById(R.id.tv_time_two);

            ly_info_three = (LinearLayout) convertView.findViewById(R.id.ly_info_three);
            tv_name_three = (TextView) convertView.findViewById(R.id.tv_name_three);
            tv_helpinfo_three = (TextView) convertView.findViewById(R.id.tv_helpinfo_three);
            tv_time_three = (TextView) convertView.findViewById(R.id.tv_time_three);

        }
    }
}
