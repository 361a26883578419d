/*
 * Shows ranking entries. Each row displays the entry's English name and its count. The count's
 * value and the row position decide which of the rank badge, label, icon, number and no-rank badge
 * are visible.
 */
package app.exchange.point.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.LevelRanking;
import app.ui.adapter.BaseRecyclerAdapter;

import pridavex.com.flygamble.R;

public class RankAdapter extends BaseRecyclerAdapter<LevelRanking.RankEntry> {

  @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return RankViewHolder.newHolder(parent);
  }

  @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
    RankViewHolder viewHolder = (RankViewHolder) holder;
    LevelRanking.RankEntry rankEntry = getItem(position);
    viewHolder.nameText.setText(rankEntry.getEn_name());
    // Every visibility is first reset to the default, since a reused holder may still carry the
    // hidden state of a "0" row.
    viewHolder.rankBadge.setVisibility(View.VISIBLE);
    viewHolder.labelText.setVisibility(View.VISIBLE);
    viewHolder.iconView.setVisibility(View.VISIBLE);
    viewHolder.numberText.setVisibility(View.VISIBLE);
    viewHolder.zeroBadge.setVisibility(View.GONE);
    String num = rankEntry.getNum();
    if (!TextUtils.isEmpty(num)) {
      // The first row hides only the rank badge and always shows its count, even when that count
      // is "0".
      if (position == 0) {
        viewHolder.rankBadge.setVisibility(View.GONE);
        viewHolder.numberText.setText(num);
      } else {
        // On any other row a count of "0" hides the number, label, icon and rank badge and shows
        // the no-rank badge. For example, position 3 with "0" shows just the name and that badge.
        if ("0".equals(num)) {
          viewHolder.rankBadge.setVisibility(View.GONE);
          viewHolder.labelText.setVisibility(View.GONE);
          viewHolder.iconView.setVisibility(View.GONE);
          viewHolder.numberText.setVisibility(View.GONE);
          viewHolder.zeroBadge.setVisibility(View.VISIBLE);
        } else {
          viewHolder.numberText.setText(num);
        }
      }
    } else {
      // A null or empty count keeps the default views and displays "0" without the no-rank badge,
      // at any position.
      viewHolder.numberText.setText("0");
    }
  }

  static class RankViewHolder extends RecyclerView.ViewHolder {

    TextView nameText;
    TextView numberText;
    ImageView iconView;
    TextView labelText;
    TextView rankBadge;
    TextView zeroBadge;

    RankViewHolder(View itemView) {
      super(itemView);
    }

    static RecyclerView.ViewHolder newHolder(ViewGroup parent) {
      View view = inflateView(parent, R.layout.item_rank);
      RankViewHolder viewHolder = new RankViewHolder(view);
      viewHolder.numberText = view.findViewById(R.id.text_view_lv);
      viewHolder.iconView = view.findViewById(R.id.image_view_second);
      viewHolder.labelText = view.findViewById(R.id.text_view_second);
      viewHolder.rankBadge = view.findViewById(R.id.text_view_rank_badge);
      viewHolder.zeroBadge = view.findViewById(R.id.badge_no_rank);
      viewHolder.nameText = view.findViewById(R.id.text_view_name);
      return viewHolder;
    }
  }

}
