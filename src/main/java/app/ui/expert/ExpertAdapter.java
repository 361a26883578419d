/*
 * Lists expert predictions as cards showing the analyst, the match, the bet type, the result and
 * the unlock price. onCreateViewHolder wires clicks on the whole row and on its footer to an
 * ItemClickListener, and onBindViewHolder fills the card through ExpertViewHolder.bind. The last
 * row gets a larger bottom margin. The holder remembers its original margin so that a recycled
 * holder can be put back when it later shows another row. Strings are resolved through the App
 * instance rather than through the hosting screen.
 */
package app.ui.expert;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.image.Images;
import app.sports.model.ExpertPrediction;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.ui.adapter.OnItemChildClickListener;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.UserInfoHeader;

public class ExpertAdapter extends BaseRecyclerAdapter<ExpertPrediction> {
    public Context context = App.getInstance();

    
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflateView(parent, R.layout.expert_tips_item);
        ExpertViewHolder holder = new ExpertViewHolder(view);
        // Listeners are attached once, when the holder is created, rather than on each bind.
        holder.bindClickListener(holder.itemView);
        holder.bindClickListener(holder.footer);
        holder.setOnItemChildClickListener(new ExpertAdapter.ItemClickListener());
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ExpertViewHolder expertHolder = (ExpertViewHolder) holder;
        ExpertPrediction prediction = getItem(position);
        expertHolder.bind(prediction);
        // Only the final position gets the extra spacing; with 10 items, for example, that is the
        // row at position 9.
        if(position == getItemCount() - 1){
            ViewGroup.MarginLayoutParams p = (RecyclerView.LayoutParams)expertHolder.itemView.getLayoutParams();
            // The original margin is saved only the first time, because binding the same holder as
            // the last row again would otherwise save the enlarged margin and lose the original.
            if(expertHolder.savedBottomMargin == null){
                expertHolder.savedBottomMargin = p.bottomMargin;
            }
            p.bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.default_spacing_medium);
            expertHolder.itemView.setLayoutParams(p);
        }else if(expertHolder.savedBottomMargin != null){
            ViewGroup.MarginLayoutParams p = (RecyclerView.LayoutParams)expertHolder.itemView.getLayoutParams();
            p.bottomMargin = expertHolder.savedBottomMargin;
            expertHolder.savedBottomMargin = null;
            expertHolder.itemView.setLayoutParams(p);
        }
    }

    public class ExpertViewHolder extends BaseViewHolder{
        // Header section
        public UserInfoHeader avatarHeader;
        public TextView usernameText;
        public TextView analystLevelText;
        public TextView levelText;
        public ImageView resultIcon;
        public TextView reasonText;
        
        // Match info section
        public ImageView countryIcon;
        public TextView homeText;
        public TextView guestText;
        public TextView raceTimeText;
        public TextView betTypeText;
        
        // Creation time and stats
        public TextView createAtText;
        public TextView viewCountText;
        public TextView coinsText;
        
        public View footer;

        // Bottom margin the row had before the final-row spacing was applied; null when not applied.
        private Integer savedBottomMargin;

        /**
         * Every child view is looked up once here, so bind only has to set content.
         */
        public ExpertViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarHeader = itemView.findViewById(R.id.head);
            usernameText = itemView.findViewById(R.id.username);
            analystLevelText = itemView.findViewById(R.id.analyst);
            levelText = itemView.findViewById(R.id.level);
            resultIcon = itemView.findViewById(R.id.resultImage);
            reasonText = itemView.findViewById(R.id.reason);
            
            countryIcon = itemView.findViewById(R.id.countryIcon);
            homeText = itemView.findViewById(R.id.home);
            guestText = itemView.findViewById(R.id.guest);
            raceTimeText = itemView.findViewById(R.id.raceTime);
            betTypeText = itemView.findViewById(R.id.type);
            
            createAtText = itemView.findViewById(R.id.createAt);
            viewCountText = itemView.findViewById(R.id.viewCount);
            coinsText = itemView.findViewById(R.id.coins);
            
            footer = itemView.findViewById(R.id.footer);
        }

        public void bind(ExpertPrediction prediction){
            // A null item returns early and leaves whatever the recycled views showed for an
            // earlier row.
            if(prediction == null){
                return;
            }

            // Header section
            Images.load(avatarHeader, prediction.getAvatar(), R.drawable.ic_users);
            // Missing text fields become empty strings so that a recycled row does not keep the
            // previous row's text.
            usernameText.setText(prediction.getUsername() != null ? prediction.getUsername() : "");
            
            // Analyst level with tag
            analystLevelText.setText(prediction.getAnalystLevelTag() != null ? prediction.getAnalystLevelTag() : "");
            
            // Level display
            levelText.setText(String.valueOf(prediction.getLevel()));
            
            // Result icon based on result code
            if(TextUtils.equals(prediction.getResultCode(), "W")){
                resultIcon.setImageResource(R.drawable.list_icon_win);
                resultIcon.setVisibility(View.VISIBLE);
            }else if(TextUtils.equals(prediction.getResultCode(), "L")){
                resultIcon.setImageResource(R.drawable.list_icon_lose);
                resultIcon.setVisibility(View.VISIBLE);
            }else if(TextUtils.equals(prediction.getResultCode(), "D")){
                resultIcon.setImageResource(R.drawable.list_icon_draw);
                resultIcon.setVisibility(View.VISIBLE);
            }else{
                resultIcon.setVisibility(View.GONE);
            }
            
            // Reason
            reasonText.setText(prediction.getReason() != null ? prediction.getReason() : "");
            
            // Match info
            Images.load(countryIcon, prediction.getCountryIcon());
            // Team names go through truncateText before display. The race time shows only month
            // and day, while the creation time adds hours and minutes.
            String home = AppUtils2.truncateText(prediction.getHome());
            homeText.setText(home);
            String guest = AppUtils2.truncateText(prediction.getGuest());
            guestText.setText(guest);
            raceTimeText.setText(AppUtils2.formatTimestamp(prediction.getRaceTime(), "MMM,d"));
            betTypeText.setText(AppUtils2.getBetTypeName(prediction.getBetType()));
            
            // Creation time and stats
            createAtText.setText(AppUtils2.formatTimestamp(prediction.getCreateAt(), "MMM,d HH:mm"));
            // The view count and the coin price are inserted into localized format strings, so
            // each string resource needs a placeholder that fits the type its getter returns.
            viewCountText.setText(String.format(context.getString(R.string.seen_count), prediction.getViewCount()));
            coinsText.setText(String.format(context.getString(R.string.unlock_coins), prediction.getCoins()));
        }
    }

    /**
     * Row clicks go to itemActionListener with the item when one is set. Footer clicks, and row
     * clicks with no action listener, go to childClickListener.
     */
    public class ItemClickListener implements OnItemChildClickListener<ExpertViewHolder> {

        @Override
        public void onItemChildClick(View view, ExpertAdapter.ExpertViewHolder holder, int position) {
            // Comparing against itemView tells a row tap from a footer tap, since both reach this
            // same listener.
            if((view == holder.itemView) && (itemActionListener != null)){
                itemActionListener.onItemAction(getItem(position), position);
            }else if(childClickListener != null){
                childClickListener.onItemChildClick(view, holder, position);
            }
        }
    }
}
