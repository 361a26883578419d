/*
 * Shows coin packs as rows from item_coin_pack, marking the selected pack by its background and
 * forwarding row taps to the adapter's item action listener. onCreateViewHolder builds a
 * CoinViewHolder and wires a click on the whole row, onBindViewHolder fills it from
 * getItem(position), and ItemClickListener hands the tapped pack and its position on.
 */
package app.recharge.coin;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.CoinPack;

import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import pridavex.com.flygamble.R;

public class CoinPackAdapter extends BaseRecyclerAdapter<CoinPack> {

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = BaseRecyclerAdapter.inflateView(parent, R.layout.item_coin_pack);
        CoinViewHolder holder = new CoinViewHolder(view);
        holder.bindClickListener(holder.itemView);
        holder.setOnItemChildClickListener(new ItemClickListener());
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((CoinViewHolder) holder).onBind(this.getItem(position));
    }

    public class CoinViewHolder extends BaseViewHolder {
        public ConstraintLayout layoutView;
        public TextView coinTitleText;
        public TextView tvPrice;

        public CoinViewHolder(View itemView) {
            super(itemView);
            layoutView = itemView.findViewById(R.id.coin_pack_layout);
            coinTitleText = itemView.findViewById(R.id.coin_title_text);
            tvPrice = itemView.findViewById(R.id.tv_price);
        }

        public void onBind(CoinPack model) {
            if (model == null) {
                return;
            }
            // The background is chosen on every bind, so a reused holder switches between the
            // selected and normal images as the pack's isSelected flag changes.
            layoutView.setBackgroundResource(model.isSelected() ? R.mipmap.bg_coin_pack_selected : R.mipmap.bg_coin_pack_normal);
            coinTitleText.setText(String.valueOf(model.getCoins()));
            // Prefix the dollar sign unless the price already carries one
            if (model.getPrice() != null && model.getPrice().contains("$")) {
                tvPrice.setText(model.getPrice());
            } else {
                tvPrice.setText("$ " + model.getPrice());
            }
        }
    }

    private class ItemClickListener implements OnItemChildClickListener<CoinViewHolder> {
        @Override
        public void onItemChildClick(View view, CoinViewHolder holder, int position) {
            // Only taps on the row view itself, and only while a listener is set, reach
            // onItemAction.
            if (view == holder.itemView && onItemActionListener != null) {
                onItemActionListener.onItemAction(getItem(position), position);
            }
        }
    }
}
