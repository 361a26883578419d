/*
 * Shows the signed-in user's profile page: login state, avatar, VIP expiry, level badge, daily
 * sign-in, points, coins, fans and a four-column shortcut grid. Views are bound in initViews from
 * onViewCreated, and the ViewModel and its observers are created later in onActivityCreated, so
 * those steps must keep that order. A pull-to-refresh, or autoRefresh, runs refreshLoginState,
 * whose ViewModel results return through the observer callbacks that bind data and end the
 * refresh. Changing the avatar runs through the bottom menu, a pick or capture (request 1 or 2), a
 * crop (request 3), and then viewModel.fetchAvatar with the cropped file's path.
 */
package app.matches;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.login.LoginManager;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import de.greenrobot.event.ThreadMode;

import app.sports.model.AuthToken;
import app.sports.model.ActionResult;
import app.sports.model.GridItem;
import app.sports.model.AvatarResult;
import app.sports.model.RankInfo;
import app.base.BaseFragment;
import app.event.BusEvent;
import app.event.EventType;
import app.ui.expert.list.UserInfoViewModel;
import app.ui.expert.list.IconTypeAdapter;
import app.config.UserSession;
import app.util.ImageFileHelper;
import app.util.PickerCache;
import app.util.AppUtils2;
import app.util.PermissionUtils;
import app.ui.dialog.BottomMenuPopup;
import app.ui.dialog.ConfirmDialogManager;
import app.ui.adapter.OnItemActionListener;
import app.image.Images;
import app.ui2.LogUtils;
import app.ui2.NetworkUtils;
import app.ui2.SharedPrefs;
import app.ui2.ToastUtils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.me.AccountActivity;
import pridavex.com.flygamble.ui.activity.me.BindEmailActivity;
import pridavex.com.flygamble.ui.activity.me.FeedBackActivity;
import pridavex.com.flygamble.ui.activity.me.FollowActivity;
import pridavex.com.flygamble.ui.activity.me.IntergalActivity;
import pridavex.com.flygamble.ui.activity.me.LevelActivity;
import pridavex.com.flygamble.ui.activity.me.LoginActivity;
import pridavex.com.flygamble.ui.activity.me.PersonalSettingActivity;
import pridavex.com.flygamble.ui.activity.me.PickemActivity;
import pridavex.com.flygamble.ui.activity.me.PointsListActivity;
import pridavex.com.flygamble.ui.activity.me.PointsMallActivity;
import pridavex.com.flygamble.ui.activity.me.RegisterActivity;
import pridavex.com.flygamble.ui.activity.me.WebViewActivity;
import pridavex.com.flygamble.ui.activity.me.analyst.AnalystActivity;
import pridavex.com.flygamble.ui.activity.me.collection.MyCollectionActivity;
import pridavex.com.flygamble.ui.activity.me.wallet.WalletActivity;
import pridavex.com.flygamble.ui.activity.myprediction.MyPredictionActivity;
import pridavex.com.flygamble.ui.activity.purchased.PurchasedActivity;
import pridavex.com.flygamble.ui.fragment.expert.homepage.ExpertHomePageActivity;
import pridavex.com.flygamble.ui.fragment.home.WebActivity;
import pridavex.com.flygamble.ui.fragment.me.vip.VipRightActivity;
import pridavex.com.flygamble.widget.UserInfoHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MeFragment extends BaseFragment implements OnRefreshListener,
        View.OnClickListener,
        OnItemActionListener<GridItem> {
    public SmartRefreshLayout refreshLayout;
    public UserInfoHeader avatarHeader;
    public ImageView vipBadge;
    public TextView nameText;
    public RelativeLayout levelLayout;
    public TextView levelText;
    public TextView loginHintText;
    public TextView registerText;
    public RelativeLayout signInLayout;
    public ImageView signInIcon;
    public TextView signInText;
    public TextView analystTag;
    public TextView introText;
    public TextView pointsText;
    public TextView coinsText;
    public TextView fansText;
    public TextView vipExpireText;
    /**
     * Set only by showLoggedInView and showLoggedOutView. onFragmentResume reads it to decide
     * whether to trigger a new refresh.
     */
    public boolean loggedIn = false;
    public TextView logoutText;

    public ImageView guideImage;
    /**
     * Counts taps on the first-run guide overlay. The first tap switches to the second image and
     * the second tap hides the overlay.
     */
    public int guideClickCount = 0;
    public RecyclerView gridRecycler;
    public UserInfoViewModel viewModel;
    public IconTypeAdapter adapter;
    //头像
    public File imageFile;
    public Uri imageUri;

    /**
     * Where the crop activity writes its result. Set in cropImage and read in onActivityResult
     * case 3 to find the file to upload.
     */
    public Uri cropOutputUri;

    /**
     * Clears the local session and the Facebook login, then posts LOGOUT. This fragment's own
     * userLogout subscriber receives that event and switches to the logged-out view, so this
     * method does not change the views itself.
     */
    public final void logout() {
        PickerCache.selectionEnabled = true;
        Images.loadCircle(avatarHeader, R.drawable.ic_default_avatar);
        UserSession.logout();
        LoginManager.getInstance().logOut();
        EventBus.getDefault().post(BusEvent.of(EventType.LOGOUT));
    }


    /**
     * Opens a gallery picker with request code 1, which onActivityResult sends on to cropImage. If
     * no activity can handle the intent, startActivityForResult throws, and the exception is only
     * logged.
     */
    public final void pickImage() {
        try {
            Intent intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    public final void takePhoto() {
        try {
            // The file is created first so that its Uri can be passed as EXTRA_OUTPUT. The camera
            // then writes the full-size photo there instead of returning a thumbnail.
            imageFile = ImageFileHelper.getInstance().createImageFile(PickerCache.selectorImageDir);
            imageUri = getUriForFile(getActivity(), imageFile);

            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            context.grantUriPermission(getActivity().getApplicationContext().getPackageName(), imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            // Request code 2 makes onActivityResult crop imageUri in place, with cameraScan set to
            // true.
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }


    /**
     * Only toggles visibility. VIP badge, name text and counts are filled in separately by
     * bindUserInfo once profile data arrives.
     */
    public final void showLoggedInView() {
        loggedIn = true;
        logoutText.setVisibility(View.VISIBLE);
        nameText.setVisibility(View.VISIBLE);
        levelLayout.setVisibility(View.VISIBLE);
        loginHintText.setVisibility(View.GONE);
        registerText.setVisibility(View.GONE);
        signInLayout.setVisibility(View.VISIBLE);
    }

    public final void showLoggedOutView() {
        loggedIn = false;
        setVipVisible(false);
        vipBadge.setVisibility(View.GONE);
        signInLayout.setVisibility(View.GONE);
        logoutText.setVisibility(View.GONE);
        nameText.setVisibility(View.GONE);
        levelLayout.setVisibility(View.GONE);
        loginHintText.setVisibility(View.VISIBLE);
        registerText.setVisibility(View.VISIBLE);
        // The null check lets this run even when no avatar view has been found.
        if (avatarHeader != null) {
            Images.load(avatarHeader, R.drawable.ic_default_avatar);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onViewCreated, so the subscription lasts exactly as long
        // as the view does.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Observer for observeAvatarResult. On success it passes the returned URL to uploadAvatar, and
     * on failure it shows the server's error message. A null response is ignored.
     */
    public final void handleAvatarResult(AvatarResult response) {
        if (response == null) return;
        if (response.isSuccess()) {
            viewModel.uploadAvatar(response.getUrl());
        } else {
            ToastUtils.show(response.getErrMsg());
        }
    }

    /**
     * Picks the badge background by ten-level bands: 0–10, 11–20, 21–30 and above 30. For example,
     * level 25 gets level_bg_3. A negative level matches no branch and keeps the previous
     * background, though its number is still shown.
     */
    public final void updateLevelBadge(int level) {
        levelText.setText(String.valueOf(level));
        if (level >= 0 && level <= 10) {
            levelLayout.setBackgroundResource(R.drawable.level_bg_1);
        } else if (level > 10 && level <= 20) {
            levelLayout.setBackgroundResource(R.drawable.level_bg_2);
        } else if (level > 20 && level <= 30) {
            levelLayout.setBackgroundResource(R.drawable.level_bg_3);
        } else if (level > 30) {
            levelLayout.setBackgroundResource(R.drawable.level_bg_4);
        }
    }

    public final void setVipVisible(boolean visible) {
        if (visible) {
            vipBadge.setVisibility(View.VISIBLE);
            vipExpireText.setVisibility(View.VISIBLE);
        } else {
            vipBadge.setVisibility(View.GONE);
            vipExpireText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //初始化ViewModel
        viewModel = androidx.lifecycle.ViewModelProviders.of(this)
                .get(UserInfoViewModel.class);
        // Each observer is bound to this fragment's lifecycle, so callbacks stop once it is
        // destroyed. These five methods are the only way ViewModel results reach the views.
        viewModel.observe(this, this::onUserInfoLoaded);
        viewModel.observeAction(this, this::onSignInResult);
        viewModel.observeSignIn(this, this::bindSignInStatus);
        viewModel.observeAvatarResult(this, this::handleAvatarResult);
        viewModel.observeAvatar(this, this::onAvatarUpdated);
        if (NetworkUtils.isNetworkAvailable(context)) {
            // autoRefresh triggers onRefresh, which calls refreshLoginState. When offline, the
            // logged-out view is shown even if a session exists, because no data could be loaded.
            refreshLayout.autoRefresh();
        } else {
            showLoggedOutView();
        }

        //判断是否显示新手遮罩
        if (!SharedPrefs.getDefault().getBoolean("IS_SHOW_ME_GUIDE", false)) {
            guideImage.setVisibility(View.VISIBLE);
            guideImage.setImageResource(R.drawable.ic_me_mask_1);
            // The flag is written as soon as the guide is shown, so it never reappears, even if
            // the user leaves before tapping through both images.
            SharedPrefs.getDefault().putBoolean2("IS_SHOW_ME_GUIDE", true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatarHeader:
                if (UserSession.isLoggedIn()) {
                    // Request code 1 matches the case in onRequestPermissionsResult, which opens
                    // the bottom menu once the permission is granted. Only a login is needed to
                    // reach this check.
                    if (!PermissionUtils.checkCameraPermissions(getActivity(), 1)) {
                        ToastUtils.show(R.string.warm_prompt_camera_permissions);
                    } else
                        BottomMenuPopup.show(avatarHeader);
                } else {
                    LoginActivity.launch(context);
                }
                break;
            // Sign-in needs a bound email. Otherwise a dialog opens with this fragment as its
            // click listener, and its buttons come back as the btn_yes and btn_no cases.
            case R.id.signInLayout:
                if (UserSession.isEmailBound()) {
                    viewModel.updatePoints();
                } else {
                    ConfirmDialogManager.getInstance().show(context, this);
                }
                break;
            case R.id.levelLayout:
                navigateTo(LevelActivity.class);
                break;
            case R.id.walletLayout:
                // launchIfLoggedIn takes the action as a lambda, unlike the branches that check
                // UserSession.isLoggedIn themselves.
                LoginActivity.launchIfLoggedIn(context, () -> {
                    navigateTo(WalletActivity.class);
                });
                break;
            case R.id.attentionLayout:
                if (UserSession.isLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title", getResources().getString(R.string.login_follow));
                    navigateWithExtras(FollowActivity.class, bundle);
                } else {
                    LoginActivity.launch(context);
                }
                break;
            // This branch and the level, settings and feedback branches navigate without any login
            // check.
            case R.id.surplusDaysLayout:
                navigateTo(IntergalActivity.class);
                break;
            case R.id.pointsMallLayout:
                if (UserSession.isLoggedIn()) {
                    navigateTo(PointsMallActivity.class);
                } else {
                    LoginActivity.launch(context);
                }
                break;
            // btn_center (album), btn_left (camera) and btn_right (cancel) are the bottom menu's buttons, which reach this method
            // through BottomMenuPopup.create(context, this) in initViews. The menu is dismissed
            // after the pick or capture intent is started.
            case R.id.btn_center:
                pickImage();
                BottomMenuPopup.dismiss();
                break;
            case R.id.btn_right:
                BottomMenuPopup.dismiss();
                break;
            case R.id.aboutLayout:
                Bundle bundle = new Bundle();
                bundle.putString("title", getResources().getString(R.string.web_about));
                bundle.putString("url", "https://www.matchcenter.example/about/");
                navigateWithExtras(WebViewActivity.class, bundle);
                break;
            case R.id.logoutText:
                logout();
                break;
            case R.id.loginHintText:
                LoginActivity.launch(context);
                break;
            case R.id.registerText:
                navigateTo(RegisterActivity.class);
                break;
            case R.id.documentLayout:
                Bundle bundle1 = new Bundle();
                bundle1.putString("title", getResources().getString(R.string.web_document));
                bundle1.putString("url", "https://www.matchcenter.example/faq/");
                navigateWithExtras(WebViewActivity.class, bundle1);
                break;
            case R.id.nickname:
                LoginActivity.launchIfLoggedIn(context, () -> {
                    AccountActivity.start(context);
                });
                break;
            case R.id.settingLayout:
                navigateTo(PersonalSettingActivity.class);
                break;
            case R.id.btn_left:
                takePhoto();
                BottomMenuPopup.dismiss();
                break;
            case R.id.feedbackLayout:
                navigateTo(FeedBackActivity.class);
                break;
            case R.id.guideImage:
                // After the second tap the overlay is hidden, so it gets no further taps and the
                // count stops at 2.
                guideClickCount = guideClickCount + 1;
                if (guideClickCount == 1) guideImage.setImageResource(R.drawable.ic_me_mask_2);
                else if (guideClickCount == 2) guideImage.setVisibility(View.GONE);
                break;
            case R.id.vip_layout:
                if (UserSession.isLoggedIn()) VipRightActivity.launchWithSource(context, "me");
                else LoginActivity.launch(context);
                break;
            // btn_yes and btn_no belong to the email-binding dialog opened from the signInLayout
            // case. Both dismiss it, and only yes opens the binding screen.
            case R.id.btn_yes:
                ConfirmDialogManager.dismiss();
                BindEmailActivity.start(context);
                break;
            case R.id.btn_no:
                ConfirmDialogManager.dismiss();
                break;
            case R.id.analystTag:
                LoginActivity.launchIfLoggedIn(context, () -> {
                    ExpertHomePageActivity.launch(context, UserSession.getUserId());
                });
                break;
        }
    }

    @Override
    public void onFragmentResume() {
        super.onFragmentResume();
        // A logged-out view may be stale after returning from the login screen, so a refresh
        // re-runs refreshLoginState. fetchUser is requested on every resume either way.
        if (!loggedIn){
            refreshLayout.autoRefresh();
        }
        viewModel.fetchUser();
    }

    /**
     * EventBus delivers each posted BusEvent to every subscriber method taking that type. This
     * method and userLogin and userLogout therefore each receive all three kinds and must filter
     * by getType.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void refreshUserInfo(BusEvent busEvent) {
        if (busEvent.getType() == EventType.REFRESH_USER_INFO) {
            viewModel.fetchUser();
        }
    }


    public final void initViews() {
        refreshLayout = findView(R.id.refreshLayout);
        avatarHeader = findView(R.id.avatarHeader);
        vipBadge = findView(R.id.vip_badge);
        nameText = findView(R.id.nickname);
        levelLayout = findView(R.id.levelLayout);
        levelText = findView(R.id.levelText);
        loginHintText = findView(R.id.loginHintText);
        registerText = findView(R.id.registerText);
        signInLayout = findView(R.id.signInLayout);
        signInIcon = findView(R.id.fixedSignInImage);
        signInText = findView(R.id.fixedSignInText);
        analystTag = findView(R.id.analystTag);
        introText = findView(R.id.introText);
        pointsText = findView(R.id.pointsText);
        coinsText = findView(R.id.coinsText);
        fansText = findView(R.id.fansText);
        vipExpireText = findView(R.id.vipExpireText);
        logoutText = findView(R.id.logoutText);
        guideImage = findView(R.id.guideImage);
        gridRecycler = findView(R.id.gridRecycler);
        // Four columns, so the seven shortcut items that bindUserInfo builds fill one row of four
        // and a second row of three.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        gridRecycler.setLayoutManager(layoutManager);
        adapter = new IconTypeAdapter();
        adapter.setItemActionListener(this);
        gridRecycler.setAdapter(adapter);
        ConstraintLayout walletLayout = findView(R.id.walletLayout);
        ConstraintLayout attentionLayout = findView(R.id.attentionLayout);
        ConstraintLayout integralLayout = findView(R.id.surplusDaysLayout);
        ConstraintLayout vipLayout = findView(R.id.vip_layout);
        ConstraintLayout pointsMallLayout = findView(R.id.pointsMallLayout);
        RelativeLayout settingLayout = findView(R.id.settingLayout);
        RelativeLayout feedbackLayout = findView(R.id.feedbackLayout);
        RelativeLayout aboutLayout = findView(R.id.aboutLayout);
        RelativeLayout documentLayout = findView(R.id.documentLayout);
        guideImage.setOnClickListener(this);
        avatarHeader.setOnClickListener(this);
        levelLayout.setOnClickListener(this);
        signInLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        attentionLayout.setOnClickListener(this);
        integralLayout.setOnClickListener(this);
        vipLayout.setOnClickListener(this);
        pointsMallLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        documentLayout.setOnClickListener(this);
        logoutText.setOnClickListener(this);
        loginHintText.setOnClickListener(this);
        registerText.setOnClickListener(this);
        nameText.setOnClickListener(this);
        analystTag.setOnClickListener(this);

        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(this);

        // The popup is created with this fragment as listener, so its btn_left, btn_center and
        // btn_right clicks arrive in onClick.
        BottomMenuPopup.create(context, this);
    }

    /**
     * Called on each pull or auto refresh. When logged in, the refresh spinner is ended later by
     * onUserInfoLoaded or bindSignInStatus once ViewModel results arrive. When logged out it is
     * ended here, since no request is made.
     */
    public final void refreshLoginState() {
        if (UserSession.isLoggedIn()) {
            showLoggedInView();
            viewModel.fetchUser();
            viewModel.fetchUserInfo();
        } else if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            showLoggedOutView();
        }
    }


    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogin(BusEvent busEvent) {
        // Reacts to a login posted elsewhere. The payload must be an AuthToken with a profile, or
        // the event is ignored.
        if (busEvent.getType() != EventType.LOGIN)
            return;
        AuthToken token = (AuthToken) busEvent.getPayload();
        if (token == null)
            return;
        if (token.getExtend() == null)
            return;

        // Binds at once from the event payload, then asks the ViewModel for fresh user info, which
        // arrives through the observers.
        showLoggedInView();
        bindUserInfo(token.getExtend());
        viewModel.fetchUserInfo();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void userLogout(BusEvent busEvent) {
        if (busEvent.getType() == EventType.LOGOUT) {
            showLoggedOutView();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_me;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        //注册订阅者
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Observer for observeAvatar. On success it shows the new image and writes the URL into the
     * cached session profile, so later readers of UserSession see it. It then calls fetchUser.
     */
    public final void onAvatarUpdated(AvatarResult response) {
        if (response == null) return;
        if (response.isSuccess()) {
            String newAvatar = response.getUrl();
            Images.loadCircle(avatarHeader, newAvatar, R.drawable.ic_avatar_placeholder);
            if (UserSession.getExtend() != null)
                UserSession.getExtend().setAvatar(newAvatar);
            viewModel.fetchUser();
        } else {
            ToastUtils.show(response.getErrMsg());
        }
    }

    /**
     * Observer for sign-in actions. On success it shows the points held in the cached session
     * profile and puts the button in the same completed, non-clickable state as bindSignInStatus.
     * The server message is shown whether or not the action succeeded.
     */
    public final void onSignInResult(ActionResult result) {
        if (result.isSuccess()) {
            if (UserSession.getExtend() != null)
                pointsText.setText(String.valueOf(UserSession.getExtend().getPoints()));
            signInLayout.setBackgroundResource(R.drawable.sign_in_completed_bg);
            signInLayout.setClickable(false);
            signInText.setText(R.string.signed_in);
            signInText.setTextColor(AppUtils2.getColor(R.color.white_half_transparent));
            signInIcon.setImageResource(R.drawable.no_signed_in);
        }
        ToastUtils.show(result.getMsg());
    }

    public final void onUserInfoLoaded(AuthToken response) {
        // The refresh is finished before the null checks, so the spinner stops even when no usable
        // profile comes back.
        refreshLayout.finishRefresh();
        if (response == null)
            return;
        if (response.getExtend() == null)
            return;
        // The whole response is stored as the session's current user before binding, so
        // UserSession readers such as isVip see the new data.
        UserSession.currentUser = response;
        bindUserInfo(response.getExtend());
    }


    /**
     * Fills every profile view from one UserProfile and rebuilds the shortcut grid. It runs from
     * the login event and from onUserInfoLoaded. A null profile leaves all views as they were.
     */
    public final void bindUserInfo(AuthToken.UserProfile extend) {
        if (extend == null)
            return;
        //VIP时间
        if (UserSession.isVip()) {
            setVipVisible(true);
            vipExpireText.setText(String.format(getString(R.string.vip_expire_tips),
                    AppUtils2.formatTimestamp(extend.getVipExpireAt(), "MMM,d,yyyy")));
        } else {
            setVipVisible(false);
        }
        String avatar = extend.getAvatar();
        String name = extend.getUsername();
        coinsText.setText(String.valueOf(extend.getCoins()));

        if (TextUtils.isEmpty(avatar)) {
            Images.loadCircle(avatarHeader, R.drawable.ic_default_avatar);
        } else {
            Images.loadCircle(avatarHeader, avatar, R.drawable.ic_default_avatar);
        }
        if (!TextUtils.isEmpty(name)) {
            // Names longer than 12 characters are cut to their first 12 and put into the
            // profile_name format string. For example, a 15-character name shows its first 12
            // characters. An empty name leaves the previous text in place.
            if (name.length() > 12) {
                name = String.format(context.getResources().getString(R.string.profile_name), name.substring(0, 12));
                nameText.setText(name);
            } else {
                nameText.setText(name);
            }
        }

        // Eight item types exist, but seven are added. Analysts (non-empty level tag) get types
        // 0,1,2,4,5,6,7, and other users get 0,1,2,3,4,6,7, so type 3 is swapped for type 5. List
        // order sets grid position, and onItemAction routes by type.
        List<GridItem> mDataList = new ArrayList<>();
        GridItem accountItem = new GridItem();
        accountItem.setViewType(0);
        GridItem pointsItem = new GridItem();
        pointsItem.setViewType(1);
        GridItem pickem = new GridItem();
        pickem.setViewType(2);
        GridItem expertItem = new GridItem();
        expertItem.setViewType(3);
        GridItem purchasedItem = new GridItem();
        purchasedItem.setViewType(4);
        GridItem predictionItem = new GridItem();
        predictionItem.setViewType(5);
        GridItem documentItem = new GridItem();
        documentItem.setViewType(6);
        GridItem collectItem = new GridItem();
        collectItem.setViewType(7);
        mDataList.add(accountItem);
        mDataList.add(pointsItem);
        mDataList.add(pickem);
        // 数据显示
        String analystLevel = extend.getAnalystLevelTag();
        if (!TextUtils.isEmpty(analystLevel)) {
            analystTag.setText(analystLevel);
            analystTag.setVisibility(View.VISIBLE);
            mDataList.add(purchasedItem);
            mDataList.add(predictionItem);
            mDataList.add(documentItem);
            mDataList.add(collectItem);
        } else {
            analystTag.setVisibility(View.GONE);
            mDataList.add(expertItem);
            mDataList.add(purchasedItem);
            mDataList.add(documentItem);
            mDataList.add(collectItem);
        }
        // The adapter receives a newly built list on each bind, so repeated binds replace the
        // items rather than append to them.
        adapter.setData(mDataList);
        adapter.notifyChanged();
        String intro = extend.getIntro();
        if (!TextUtils.isEmpty(intro)) {//简介
            introText.setText(intro);
        } else {
            introText.setText(getString(R.string.profile_intro_tips));
        }
        AuthToken.UserProfile.SocialCounts relation = extend.getRelation();
        // When relation is null, the fans text keeps its previous value.
        if (relation != null) {
            relation.getFollow();
            int fans = relation.getFans();//粉丝的数量
            fansText.setText(String.valueOf(fans));
        }
        int points = extend.getPoints();
        pointsText.setText(String.valueOf(points));


        int level = extend.getLevel();
        updateLevelBadge(level);
    }


    /**
     * Observer for sign-in status. It also finishes the refresh. A finished sign-in locks the
     * button in its completed style, and an unfinished one restores the active style and makes it
     * clickable again.
     */
    public final void bindSignInStatus(RankInfo signInfo) {
        refreshLayout.finishRefresh();
        if (signInfo == null)
            return;
        if (signInfo.isIsfinished()) {//已经签到过
            signInLayout.setBackgroundResource(R.drawable.sign_in_completed_bg);
            signInLayout.setClickable(false);
            signInText.setText(R.string.signed_in);
            signInText.setTextColor(AppUtils2.getColor(R.color.white_half_transparent));
            signInIcon.setImageResource(R.drawable.no_signed_in);
        } else {
            signInLayout.setBackgroundResource(R.drawable.sign_in_bg);
            signInLayout.setClickable(true);
            signInText.setText(R.string.sign_in);
            signInText.setTextColor(AppUtils2.getColor(R.color.red_EF4D3D));
            signInIcon.setImageResource(R.drawable.sign_in);
        }
    }

    //refreshLayout的回调
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        refreshLoginState();
    }

    /**
     * On API 24 and above, the Uri comes from FileProvider with authority package name plus
     * ".provider", which must match a provider declared in the manifest. Older versions use a
     * plain file Uri. A null argument makes throw null raise a NullPointerException.
     */
    public final Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw null;
        }
        Uri uri;
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(),
                    context.getPackageName() + ".provider", file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Cancelled or failed results fall through, so nothing is
        // cropped or uploaded.
        if (resultCode == -1) {
            String path;
            switch (requestCode) {
                case 1:
                    if (data == null)
                        return;
                    Uri uri = data.getData();
                    // A gallery pick passes false, so cropImage writes its output to a new file in
                    // the crop directory instead of back over the source.
                    cropImage(uri, false);
                    break;
                case 2:
                    cropImage(imageUri, true);
                    break;
                case 3:
                    // The crop wrote to cropOutputUri, so its local path is resolved and handed to
                    // fetchAvatar. An empty or null path skips the upload.
                    path = getImagePath(context, cropOutputUri);
                    if (!TextUtils.isEmpty(path)) {
                        viewModel.fetchAvatar(path);
                    }
                    break;
            }
        }
    }

    /**
     * 获取图片的本地存储路径
     */
    public final String getImagePath(final Context context, final Uri selectedImage) {
        // Resolves a content Uri through its MediaStore DATA column. When the resolver gives no
        // cursor, the Uri's own path is used, which is the filesystem path for a file Uri.
        if (selectedImage == null) {
            return null;
        }
        String imagePath;
        Cursor cursor = context.getContentResolver().query(
                selectedImage,
                new String[]{MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            imagePath = selectedImage.getPath();
        } else {
            // Only the first row is read, since one Uri identifies one image.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            imagePath = cursor.getString(columnIndex);
            cursor.close();
        }
        return imagePath;
    }

    //裁剪图片
    @TargetApi(Build.VERSION_CODES.N)
    public final void cropImage(Uri uri, boolean cameraScan) {

        // A null source, such as a gallery result with no data Uri, skips cropping with no
        // message.
        if (uri == null) {
            return;
        }
        try {
            // Asks for a square 200×200 JPEG crop. With return-data false the image is written to
            // EXTRA_OUTPUT rather than returned as a bitmap in the result intent.
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

            intent.setDataAndType(uri, "image/*");
            intent.putExtra("scale", true);
            // 裁剪宽高属性：1：1
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);
            intent.putExtra("outputY", 200);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("return-data", false);
            if (cameraScan) {
                // For camera photos the crop overwrites the captured file, so imageFile must still
                // hold the file made in takePhoto.
                cropOutputUri = Uri.fromFile(imageFile);
            } else {
                cropOutputUri = AppUtils2.getInstance().createPhotoUri(PickerCache.cropImageDir);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutputUri);

            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(uri);
            if (getActivity() != null) {
                getActivity().sendBroadcast(scanIntent);
            }
            // Request code 3 returns to onActivityResult, which uploads the cropped file. The
            // media scan broadcast on the source Uri is sent first.
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refetches the user when a hidden fragment is shown again, but only while the
        // user-visible hint is also true.
        if (getUserVisibleHint() && !hidden) {
            viewModel.fetchUser();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array means the request was interrupted, so nothing is shown.
                if (grantResults.length == 0) {
                    return;
                }
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The menu opens only when the first permission is granted and external
                    // storage is mounted, since both picking and capturing need image files.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        BottomMenuPopup.show(avatarHeader);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Routes grid taps by view type, the values set in bindUserInfo. Types 0–2 check login
     * themselves, types 3, 4, 5 and 7 use launchIfLoggedIn, and type 6 opens the documentation
     * page with no login. A null item is ignored.
     */
    @Override
    public void onItemAction(GridItem message, int requestCode) {
        if (message == null) return;
        switch (message.getViewType()) {
            case 0:
                if (UserSession.isLoggedIn()) {
                    navigateTo(AccountActivity.class);
                } else {
                    LoginActivity.launch(context);
                }
                break;
            case 1:
                if (UserSession.isLoggedIn()) {
                    navigateTo(PointsListActivity.class);
                } else {
                    LoginActivity.launch(context);
                }
                break;
            case 2:
                if (UserSession.isLoggedIn()) {
                    navigateTo(PickemActivity.class);
                } else {
                    LoginActivity.launch(context);
                }
                break;
            case 3:
                LoginActivity.launchIfLoggedIn(context, () -> {
                    AnalystActivity.start(context);
                });
                break;
            case 4:
                LoginActivity.launchIfLoggedIn(context, () -> {
                    navigateTo(PurchasedActivity.class);
                });
                break;
            case 5:
                LoginActivity.launchIfLoggedIn(context, () -> MyPredictionActivity.start(context));
                break;
            case 6:
                WebActivity.start(context.getString(R.string.documentation), "https://user.matchcenter.example/");
                break;
            case 7:
                LoginActivity.launchIfLoggedIn(context, () -> MyCollectionActivity.start(context));
                break;
        }
    }
}
