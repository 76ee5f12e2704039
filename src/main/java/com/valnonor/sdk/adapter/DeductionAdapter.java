/*
 * Shows a list of DeductionInfo coupons in a ListView, one row per entry, using the view-holder
 * pattern. getView inflates a row layout by name through MResource, caches its six child views in
 * a ViewHolder stored as the row's tag, then fills the texts and the usable or unusable state from
 * the item at that position.
 */
package com.valnonor.sdk.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnonor.sdk.domain.DeductionInfo;
import com.valnonor.sdk.util.MResource;

import java.util.ArrayList;
import java.util.List;

public class DeductionAdapter extends BaseAdapter {

    private List<DeductionInfo> mdatas = new ArrayList<DeductionInfo>();
    private Context context;

    public DeductionAdapter(Context context, List<DeductionInfo> mdatas) {
        // The given list replaces the initial empty list and is read directly, so later changes to
        // it show after notifyDataSetChanged.
        this.mdatas = mdatas;
        this.context = context;
    }

    @Override
    public int getCount() {
        return mdatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mdatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            // Inflated with a null root, so the row is not attached here; the ListView adds it.
            convertView = inflater.inflate(MResource.getIdByName(context, "layout", "valnonor_deduction_layout"), null);
            viewHolder = new ViewHolder();
            // Child lookups happen only for a new row; recycled rows get their holder back from
            // the tag.
            viewHolder.gameName = (TextView) convertView.findViewById(MResource.getIdByName(this.context, "id", "deduction_gamename"));
            viewHolder.amount = (TextView) convertView.findViewById(MResource.getIdByName(this.context, "id", "deduction_money"));
            viewHolder.condition = (TextView) convertView.findViewById(MResource.getIdByName(this.context, "id", "deduction_conditions"));
            viewHolder.data = (TextView) convertView.findViewById(MResource.getIdByName(this.context, "id", "deduction_time"));
            viewHolder.use = (TextView) convertView.findViewById(MResource.getIdByName(this.context, "id", "deduction_use"));
            viewHolder.leftBg = (LinearLayout) convertView.findViewById(MResource.getIdByName(this.context, "id", "valnonor_deduction_left"));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Each text gets a fixed Chinese label prefix; the condition line puts the getPay_money
        // value into the minimum-spend sentence.
        viewHolder.gameName.setText("游戏名称：" + mdatas.get(position).getGamename());
        viewHolder.amount.setText(mdatas.get(position).getCoupon_money());
        viewHolder.condition.setText("使用条件：满" + mdatas.get(position).getPay_money() + "元可用");
        viewHolder.data.setText("有效期：" + mdatas.get(position).getAv_time());
        // Only an av value of "1" marks the coupon usable and selects the left background; any
        // other value, null included, shows the unusable label.
        if ("1".equals(mdatas.get(position).getAv())) {
            viewHolder.leftBg.setSelected(true);
            viewHolder.use.setText("可用");
        } else {
            viewHolder.use.setText("不可用");
            viewHolder.leftBg.setSelected(false);
        }

        return convertView;
    }

    class ViewHolder {
        private TextView gameName;
        private TextView amount;
        private TextView condition;
        private TextView data;
        private TextView use;
        private LinearLayout leftBg;
    }
}
