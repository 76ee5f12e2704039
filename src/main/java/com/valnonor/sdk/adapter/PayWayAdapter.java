/*
 * Lists payment methods in rows of the valnonor_item_pay layout and tracks which one is chosen
 * through each item's selected flag. convert draws the icon, name, optional balance and selected
 * marker, while getSelectPosition, select and getSelectItem keep and read one chosen item.
 */
package com.valnonor.sdk.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.valnonor.sdk.domain.PayWayResult;
import com.valnonor.sdk.util.Util;

public class PayWayAdapter extends BaseListViewAdapter<PayWayResult.DataBean> {
    public PayWayAdapter() {
        super("valnonor_item_pay");
    }

    @Override
    protected void convert(BaseViewHolder helper, PayWayResult.DataBean item) {
        Util.loadImage(item.getIcon(), (ImageView) helper.getView("iv_icon"), 0);
        // The balance part is blank when getYue is empty, otherwise e.g. "12" gives "（余额：12）".
        helper
                .setText("tv_name", item.getName())
                .setText("tv_balance", TextUtils.isEmpty(item.getYue()) ? "" : "（余额：" + item.getYue() + "）")
                .setSelected("iv", item.isSelected());
    }


    /**
     * Returns the first flagged index, or 0 when no item is flagged.
     */
    public int getSelectPosition() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelected()) {
                return i;
            }
        }
        return 0;
    }

    public void select(int position) {
        // Clears the current choice before flagging the new one; e.g. with item 1 chosen,
        // select(3) clears 1 and sets 3.
        getData().get(getSelectPosition()).setSelected(false);
        getData().get(position).setSelected(true);
        notifyDataSetChanged();
    }

    public PayWayResult.DataBean getSelectItem() {
        if (getData() != null) {
            // With no item flagged this returns item 0.
            return getItem(getSelectPosition());
        } else {
            return null;
        }

    }
}
