/*
 * Lists team search results by English name and colors the part that matches
 * LeaguesFragment.lastSearchText in the accent color. A tap on a row's root layout is reported to
 * onItemActionListener. Unlike the other adapters here, onCreateViewHolder inflates the row
 * directly, and the holder's constructor finds the views and wires the click. The highlight reads
 * the static search text each time a row is bound, so rows bound after the text changes use the
 * new text.
 */
package app.ui.league.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sports.model.TeamInfo;
import app.util.AppUtils2;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui2.LogUtils;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.fragment.LeaguesFragment;

public class SearchResultAdapter extends BaseRecyclerAdapter<TeamInfo> {
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SearchResultViewHolder(inflateView(parent, R.layout.layout_item_search_result));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchResultViewHolder viewHolder = (SearchResultViewHolder) holder;
        TeamInfo item = getItem(position);
        viewHolder.bind(item);
    }

    class SearchResultViewHolder extends BaseViewHolder {
        TextView nameView;
        ConstraintLayout rootLayout;

        SearchResultViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_item_name);
            rootLayout = itemView.findViewById(R.id.root_layout);
            // Only rootLayout is registered, and the listener below forwards a click only when it
            // came from that view.
            bindClickListener(rootLayout);
            setOnItemChildClickListener((View clickView, SearchResultViewHolder viewHolder, int position) -> {
                if (viewHolder.rootLayout == clickView) {
                    if (onItemActionListener != null) {
                        onItemActionListener.onItemAction(getItem(position), position);
                    }
                }
            });
        }

        // Shows the name with the current search text highlighted.
        public void bind(TeamInfo team) {
            if (team == null) {
                return;
            }
            try {
                String name = team.getEnName();
                // The plain name is set first so the row shows the name even when nothing matches
                // or highlighting throws; this also replaces any colored text left on a recycled
                // row.
                nameView.setText(name);
                if (!TextUtils.isEmpty(name)) {
                    // The match ignores case. Example: name "Real Madrid" and search "mad" give
                    // index 5 and a span from 5 to 8, so "Mad" is colored.
                    if (name.toLowerCase().contains(LeaguesFragment.lastSearchText.toLowerCase())) {
                        int index = name.toLowerCase().indexOf(LeaguesFragment.lastSearchText.toLowerCase());
                        int color = AppUtils2.getColor(R.color.color_accent);
                        if (index > -1) {
                            int length = LeaguesFragment.lastSearchText.length();
                            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(name);
                            spannableStringBuilder.setSpan(
                                    new ForegroundColorSpan(color),
                                    index,
                                    length + index,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            nameView.setText(spannableStringBuilder);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.logException(e);
            }
        }
    }
}
