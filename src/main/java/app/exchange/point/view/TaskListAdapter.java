/*
 * Shows a list of tasks, one row per BannerItem, with a name, a description, a status label and a
 * coloured type label. Each holder is built through a throwaway TaskViewHolder whose createHolder
 * inflates the real row, and onBindViewHolder fills it from the item at that position. Rows of
 * type Unlimited replace the status label with a VIP prompt. When that prompt is tapped and the
 * item allows jumping, it opens the VIP screen for signed-in users and the login screen for
 * everyone else.
 */
package app.exchange.point.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config.UserSession;
import app.sports.model.BannerItem;
import app.ui.adapter.BaseRecyclerAdapter;
import app.ui.adapter.BaseViewHolder;
import app.util.AppUtils2;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;

public class TaskListAdapter extends BaseRecyclerAdapter<BannerItem> {
    /**
     * Used to read the status strings and as the starting context for the VIP and login screens.
     */
    public Context context;

    public TaskListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The holder built here on parent only serves to call createHolder; the holder it returns
        // is the one that gets the inflated row.
        return new TaskViewHolder(parent).createHolder(parent);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TaskViewHolder h = (TaskViewHolder)holder;
        BannerItem item = getItem(position);
        h.nameText.setText(item.getName());
        h.descText.setText(item.getDesc());
        // Completed and uncompleted rows get different label text and colour, but an Unlimited
        // type below overrides both.
        if(item.isIsfinished()){
            h.statusText.setText(context.getResources().getString(R.string.completed));
            h.statusText.setBackgroundColor(AppUtils2.getColor(R.color.userHeaderFollowSelectedBackgroundColor));
        }else{
            h.statusText.setText(context.getResources().getString(R.string.uncompleted));
            h.statusText.setBackgroundColor(AppUtils2.getColor(R.color.login_button_main_color));
        }
        
        String taskType = item.getType();
        // Known types pick a background colour; any other type leaves the background as the holder
        // last had it and only sets the text.
        if("Once".equals(taskType)){
            h.typeText.setBackgroundColor(AppUtils2.getColor(R.color.task_once));
        }else if("Daily".equals(taskType)){
            h.typeText.setBackgroundColor(AppUtils2.getColor(R.color.task_daily));
        }else if("Unlimited".equals(taskType)){
            h.typeText.setBackgroundColor(AppUtils2.getColor(R.color.task_unlimited));
            h.statusText.setText(context.getResources().getString(R.string.be_vip));
            h.statusText.setBackgroundColor(AppUtils2.getColor(R.color.login_button_main_color));
            h.bindClickListener(h.statusText);
            // This listener is registered on each bind of an Unlimited row, and it reads the item
            // again from the clicked position rather than using the one bound here.
            h.setOnItemChildClickListener((v, holder2, position2)->{
                TaskViewHolder h3 = (TaskViewHolder)holder2;
                if(h3.statusText == v){
                    BannerItem item2 = getItem(position2);
                    // Only items whose jump flag equals 1 react to the tap; any other value ends
                    // the click without doing anything.
                    if(item2.getIsJump() != 1){
                        return;
                    }
                    if(UserSession.isLoggedIn()){
                        VipRightActivity.launchWithSource(context, "PointWorkList");
                    }else{
                        LoginActivity.launch(context);
                    }
                }
            });
        }
        h.typeText.setText(taskType);
    }

    public class TaskViewHolder extends BaseViewHolder{
        public TextView nameText;
        public TextView descText;
        public TextView statusText;
        public TextView typeText;

        public TaskViewHolder(@NonNull View itemView) {
            super(itemView);
        }

        // Inflates the item layout and returns a new holder bound to its views
        public RecyclerView.ViewHolder createHolder(ViewGroup parent){
            View itemView = inflateView(parent, R.layout.listview_task_item);
            TaskViewHolder holder = new TaskViewHolder(itemView);
            holder.statusText = itemView.findViewById(R.id.status);
            holder.typeText = itemView.findViewById(R.id.type);
            holder.nameText = itemView.findViewById(R.id.username);
            holder.descText = itemView.findViewById(R.id.desc);
            return holder;
        }
    }
}
