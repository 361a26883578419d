/*
 * Presents the invite-a-friend screen: a scrolling ticker of recent invitees, the user's invite
 * code with copy and share actions, and a second tab holding the rules. initData registers for bus
 * events, attaches two observers on the shared TitleViewModel, binds views, then starts both
 * loads. The list result feeds the ticker and the title result becomes shareUrl. shareUrl and the
 * invite code from UserSession are combined only when share is tapped, and that path needs a
 * logged-in user, storage permission and a non-empty shareUrl. A LOGIN bus event reveals the code
 * section, which stays invisible for guests.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.lifecycle.ViewModelProviders;

import androidx.core.content.ContextCompat;
import de.greenrobot.event.ThreadMode;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import app.sports.model.SubNotice;
import app.base.BaseActivity;
import app.config.UserSession;
import app.event.BusEvent;
import app.event.EventType;
import app.ui.user.TitleViewModel;
import app.util.AppUtils2;

import app.ui2.StatusBarUtils;
import app.ui2.ToastUtils;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.widget.AutoVerticalScrollTextWhiteView;

import java.util.ArrayList;
import java.util.List;

public class InviteFriendActivity extends BaseActivity implements View.OnClickListener {

    private TitleViewModel viewModel;

    /**
     * Base link for sharing; it stays null until loadShareUrl receives a non-empty value, and
     * shareInviteLink does nothing while it is empty.
     */
    private String shareUrl;

    private LinearLayout inviteListLayout;

    private AutoVerticalScrollTextWhiteView scrollTextView;

    /**
     * Holds the invite code and share controls; it is made visible only for a logged-in user.
     */
    private Group shareGroup;

    private TextView inviteCodeText;

    private TextView inviteTab;
    private TextView rulesTab;
    private LinearLayout inviteLayout;
    private LinearLayout rulesLayout;


    /**
     * The loads start only after bindViews, because both observer callbacks use fields that
     * bindViews fills. The screen always opens on the invite tab.
     */
    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        StatusBarUtils.setTransparentStatusBar(this);

        // This is paired with EventBus.getDefault().unregister(this) in onDestroy. Keep the two together.
        EventBus.getDefault().register(this);

        viewModel = ViewModelProviders.of(this).get(TitleViewModel.class);
        viewModel.observe(this, this::showInviteList);
        viewModel.observeTitle(this, this::loadShareUrl);

        bindViews();

        viewModel.loadTitleList();
        viewModel.loadTitle();

        selectTab(true);
    }

    /**
     * Builds one ticker line per notice by putting the user name into the sub_list format string,
     * shows the first line at once and hands the whole list to the view for scrolling. A null or
     * empty list returns early, so the ticker section keeps its visibility and get(0) never runs
     * on an empty list.
     */
    private void showInviteList(List<SubNotice> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        inviteListLayout.setVisibility(View.VISIBLE);
        List<String> listStr = new ArrayList<>();
        for (SubNotice notice : list) {
            String info = String.format(getResources().getString(R.string.sub_list), notice.getUserName());
            listStr.add(info);
        }
        scrollTextView.setText(listStr.get(0));
        scrollTextView.setList(listStr);
        scrollTextView.startScrolling();
    }

    /**
     * Exactly one tab is styled active: the chosen tab gets the rounded background and white text,
     * the other loses its background (resource 0) and uses text_type_1, and only the matching
     * content layout is shown.
     */
    private void selectTab(boolean inviteSelected) {
        if (inviteSelected) {
            inviteTab.setBackgroundResource(R.drawable.shape_rounded_30);
            inviteTab.setTextColor(AppUtils2.getColor(R.color.common_white));
            rulesTab.setBackgroundResource(0);
            rulesTab.setTextColor(AppUtils2.getColor(R.color.text_type_1));
            inviteLayout.setVisibility(View.VISIBLE);
            rulesLayout.setVisibility(View.GONE);
        } else {
            inviteTab.setBackgroundResource(0);
            inviteTab.setTextColor(AppUtils2.getColor(R.color.text_type_1));
            rulesTab.setBackgroundResource(R.drawable.shape_rounded_30);
            rulesTab.setTextColor(AppUtils2.getColor(R.color.common_white));
            inviteLayout.setVisibility(View.GONE);
            rulesLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    /**
     * Any result returned with request code 10 shows the share-success toast; the result code and
     * data are not examined.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10) {
            ToastUtils.show(R.string.share_success);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.invite_friends:
                navigateTo(InviteFriendsListActivity.class);
                break;
            // Guests are sent to the login screen instead of sharing; after logging in they must
            // tap share again.
            case R.id.share_invite:
                if (UserSession.isLoggedIn()) {
                    shareInviteLink();
                } else {
                    LoginActivity.launch(this);
                }
                break;
            case R.id.copy_invite_code:
                // Copies whatever the code text view currently shows, trimmed; that is empty text
                // if no invite code has been set.
                AppUtils2.copyToClipboard(this, inviteCodeText.getText().toString().trim());
                break;
            case R.id.invite_tab:
                selectTab(true);
                break;
            case R.id.rules_tab:
                selectTab(false);
                break;
        }
    }

    /**
     * The null check covers a destroy that happens before bindViews has assigned the ticker.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        EventBus.getDefault().unregister(this);

        if (scrollTextView != null) {
            scrollTextView.stopScrolling();
        }
    }

    private void bindViews() {
        ImageView back = findViewById(R.id.back);
        TextView invitation = findViewById(R.id.invite_friends);
        inviteListLayout = findViewById(R.id.invite_list_layout);
        scrollTextView = findViewById(R.id.scroll_invite_list);
        shareGroup = findViewById(R.id.group_content);
        inviteCodeText = findViewById(R.id.invite_code_text);
        TextView copyCode = findViewById(R.id.copy_invite_code);
        TextView shareInvite = findViewById(R.id.share_invite);

        inviteTab = findViewById(R.id.invite_tab);
        rulesTab = findViewById(R.id.rules_tab);
        inviteLayout = findViewById(R.id.invite);
        rulesLayout = findViewById(R.id.rules);

        // INVISIBLE rather than GONE keeps the group's space in the layout for guests, so
        // revealing it later does not shift the other views.
        if (UserSession.isLoggedIn()) {
            shareGroup.setVisibility(View.VISIBLE);
            if (UserSession.getExtend() != null) {
                inviteCodeText.setText(UserSession.getExtend().getInviteCode());
            }
        } else {
            shareGroup.setVisibility(View.INVISIBLE);
        }

        back.setOnClickListener(this);
        invitation.setOnClickListener(this);
        inviteTab.setOnClickListener(this);
        rulesTab.setOnClickListener(this);
        copyCode.setOnClickListener(this);
        shareInvite.setOnClickListener(this);
    }

    /**
     * Without write-storage permission (any result other than 0, the granted value), three storage
     * permissions are requested under code 10 and the call ends; the user has to tap share again
     * once they are granted.
     */
    private void shareInviteLink() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != 0) {
            String[] permission = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.READ_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(this, permission, 10);
            return;
        }

        if (UserSession.getExtend() == null) {
            return;
        }

        if (TextUtils.isEmpty(shareUrl)) {
            return;
        }

        // For a shareUrl of "S" and invite code "AB12" this gives "S?id=AB12".
        String url = String.format("%s?id=%s", shareUrl, UserSession.getExtend().getInviteCode());

        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, url);
        textIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // The chooser opens only when some installed app accepts a plain-text ACTION_SEND;
        // otherwise nothing is shown.
        if (textIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(Intent.createChooser(textIntent, getResources().getString(R.string.app_name)));
        }

        // Runs on every share attempt that got past the checks above, whether or not a chooser was
        // shown.
        viewModel.preloadTitle();
    }

    /**
     * Runs on the main thread because it touches views. Events of other types are ignored; a LOGIN
     * event reveals the share group and fills the invite code, as the logged-in branch of
     * bindViews does.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent event) {
        if (event.getType() != EventType.LOGIN) {
            return;
        }

        shareGroup.setVisibility(View.VISIBLE);
        if (UserSession.getExtend() != null) {
            inviteCodeText.setText(UserSession.getExtend().getInviteCode());
        }
    }

    /**
     * An empty result triggers another loadTitle, so requests repeat for as long as empty values
     * arrive; a non-empty value is stored for sharing.
     */
    private void loadShareUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            viewModel.loadTitle();
        } else {
            this.shareUrl = url;
        }
    }
}
