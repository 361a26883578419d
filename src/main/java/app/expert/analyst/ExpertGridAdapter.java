/*
 * Binds a list of analyst entries to grid cells, one cell per entry, showing each entry's username
 * and avatar. getView reuses a recycled cell when the grid passes one, keeping its looked-up child
 * views in an ExpertViewHolder stored as the view tag. Taps on a cell go to an optional
 * OnExpertClickListener together with the entry and its position in this adapter's list.
 */
package app.expert.analyst;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.image.Images;
import app.sports.model.AnalystList;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.UserInfoHeader;

import java.util.List;

public class ExpertGridAdapter extends BaseAdapter {
    private List<AnalystList.AnalystInfo> experts;
    private OnExpertClickListener clickListener;

    public interface OnExpertClickListener {
        void onExpertClick(final AnalystList.AnalystInfo analystInfo, final int position);
    }

    public ExpertGridAdapter(List<AnalystList.AnalystInfo> list) {
        this.experts = list;
    }

    public void setClickListener(OnExpertClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the grid shows no cells instead of failing.
        return (experts == null) ? 0 : experts.size();
    }

    @Override
    public Object getItem(int position) {
        return experts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View itemView, ViewGroup parent) {
        ExpertViewHolder holder;
        if (itemView == null) {
            // New cells are inflated without a parent; the holder is stored in the tag so the else
            // branch can recover it from a recycled cell.
            itemView = LayoutInflater.from(App.getInstance()).inflate(R.layout.grid_item_expert_layout, null);
            holder = new ExpertViewHolder(itemView);
            itemView.setTag(holder);
        } else {
            holder = (ExpertViewHolder) itemView.getTag();
        }
        AnalystList.AnalystInfo expert = experts.get(position);
        ExpertViewHolder.getNameView(holder).setText(expert.getUsername());
        Images.load(ExpertViewHolder.getAvatarView(holder), expert.getAvatar(), R.drawable.img_default_avatar);
        // The listener is reset on every bind so a recycled cell reports the entry it now shows;
        // clickListener is read at tap time, so a listener set after binding still receives taps.
        ExpertViewHolder.getItemLayout(holder).setOnClickListener(v1 -> {
            if (clickListener != null) clickListener.onExpertClick(expert, position);
        });
        return itemView;
    }

    public static class ExpertViewHolder {
        private ConstraintLayout itemLayout;
        private TextView nameView;
        private UserInfoHeader avatarView;

        public ExpertViewHolder(View itemView) {
            itemLayout = itemView.findViewById(R.id.lyt_expert_item_layout);
            nameView = itemView.findViewById(R.id.tvExpertName);
            avatarView = itemView.findViewById(R.id.ifvExpertIcon);
        }

        public static ConstraintLayout getItemLayout(ExpertViewHolder holder) {
            return holder.itemLayout;
        }

        public static TextView getNameView(ExpertViewHolder holder) {
            return holder.nameView;
        }

        public static UserInfoHeader getAvatarView(ExpertViewHolder holder) {
            return holder.avatarView;
        }
    }
}
