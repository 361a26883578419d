/*
 * Collects a feedback form (text, email, phone with country code, an optional app choice and user
 * info), checks the fields in a fixed order and sends them to the "/v1/user/feedback" path through
 * an AnalystApi request. Clicks on every control, including the photo menu buttons, go through one
 * onClick switch. A photo flows from a storage-permission check to the photo menu, then to camera
 * or gallery, then to startCrop; the crop result returns in onActivityResult and its path goes to
 * feedbackViewModel.uploadPhoto. Country selection round-trips through CountryActivity and stores
 * its result in countryCode, which submit later splits to build the phone number.
 */
package pridavex.com.flygamble.ui.activity.me.feedback;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.yalantis.ucrop.UCrop;

import e.m.a.FragmentManager;
import e.o.ViewModelProvider;

import f.a.c.a.StringUtils;
import f.i.a.e.g.b.AppUtils;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.api.AnalystApi;
import pridavex.com.flygamble.helper.SchemeRouter;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.me.country.CountryActivity;
import pridavex.com.flygamble.utils.ClickUtils;
import pridavex.com.flygamble.utils.ImageCropper;
import pridavex.com.flygamble.utils.PermissionHelper;
import pridavex.com.flygamble.utils.StoragePaths;
import pridavex.com.flygamble.utils.TextFormat;
import pridavex.com.flygamble.utils.Validator;

import k.a.c.RequestBuilder;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    public static final int DEFAULT_INT = 0;
    /**
     * Request code whose result intent is read with UCrop.getOutput to get the cropped image URI.
     */
    private static final int REQUEST_CODE_SELECT_IMG = 69;
    private static final int REQUEST_PERMISSION_STORAGE = 1;
    /**
     * Used as an index into grantResults, not as a request code, so only the first grant result is
     * checked.
     */
    private static final int REQUEST_PERMISSION_STORAGE_GRANTED = 0;
    private static final int REQUEST_SELECT_COUNTRY = 102;
    private static final int REQUEST_UCROP_IMG = 96;
    /**
     * Compared with Environment.getExternalStorageState() before the photo menu is opened after a
     * grant.
     */
    private static final String STORAGE_STATE_MOUNTED = "mounted";
    public EditText contentInput;

    // 相机图标
    public ImageView photoButton;

    // 邮箱输入编辑框
    public EditText emailInput;

    // 所选国家文本框
    public TextView countryCodeText;

    // 电话输入编辑框
    public EditText phoneInput;

    public EditText userInfoInput;

    public FeedBackViewModel feedbackViewModel;

    // 选项勾选图标
    public ImageView option1View;
    public ImageView option2View;
    public ImageView option3View;

    // 反馈的APP选择信息
    public String appInfo;

    // 所选国家信息（含区号）
    public String countryCode;

    // 反馈附带的照片
    public String photoPath;

    /**
     * Set by startCrop on the UCrop path to the cache-dir URI that the cropped image is written
     * to.
     */
    public Uri cropOutputUri;

    /**
     * Each flag is true while a tap on its option would select it. onClick flips the tapped flag
     * and resets the other two to true, so at most one option is chosen at a time.
     */
    public boolean option1Selected = true;
    public boolean option2Selected = true;
    public boolean option3Selected = true;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_feedback;
    }

    @Override
    public void initViews(Bundle savedInstanceState){
        ImageView backButton = findViewById(R.id.action_back);
        TextView titleView = findViewById(R.id.title_center);
        contentInput = findViewById(R.id.content_input);
        photoButton = findViewById(R.id.photo_button);
        emailInput = findViewById(R.id.edit_email);
        View countryCodeView = findViewById(R.id.rl_country_code);
        countryCodeText = findViewById(R.id.country_code);
        phoneInput = findViewById(R.id.edit_phone);
        TextView submit = findViewById(R.id.btn_summit_feedback);
        userInfoInput = findViewById(R.id.input_user_info);
        View option1Layout = findViewById(R.id.rl_option1);
        View option2Layout = findViewById(R.id.rl_option2);
        View option3Layout = findViewById(R.id.rl_option3);
        option1View = findViewById(R.id.iv_option1);
        option2View = findViewById(R.id.iv_option2);
        option3View = findViewById(R.id.iv_option3);

        titleView.setText(R.string.custom_service);

        backButton.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        submit.setOnClickListener(this);
        option1Layout.setOnClickListener(this);
        option2Layout.setOnClickListener(this);
        option3Layout.setOnClickListener(this);

        // The view model is created once here and reused by the crop result path and by submit,
        // where it is handed to FeedbackCallback.
        feedbackViewModel = new ViewModelProvider(this).a(FeedBackViewModel.class);
        feedbackViewModel.selectedCountry.d(this, new SelectedCountryObserver(this));
        feedbackViewModel.feedbackResult.d(this, new FeedbackResultObserver(this));

        SchemeRouter.attach(this, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result that is not RESULT_OK is dropped before the request code is checked, so a
        // cancelled country pick leaves countryCode unchanged.
        if (resultCode != Activity.RESULT_OK){
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_SELECT_IMG:
                if (data == null) {
                    return;
                }
                // The crop output URI is turned into a file path. A null or empty path skips the
                // upload.
                Uri orignalUri = UCrop.getOutput(data);
                String path = TextFormat.getPath(this, orignalUri);
                if (!TextUtils.isEmpty(path)) {
                    feedbackViewModel.uploadPhoto(path);
                }
                return;
            case REQUEST_SELECT_COUNTRY:
                if (data == null) {
                    return;
                }
                // The picked entry is kept in countryCode and also shown in the label. Submit
                // checks the label text and splits this value.
                countryCode = data.getStringExtra("content");
                countryCodeText.setText(countryCode);
                return;
            case REQUEST_UCROP_IMG:
                // The error is read from the intent but its result is not kept, and nothing else
                // happens for this request code.
                UCrop.getError(data);
                return;
            default:
                break;
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_back:
                finish();
                break;
            case R.id.photo_button:
                // The photo menu opens at once only when the check returns true. Otherwise it is
                // opened from onRequestPermissionsResult after a grant.
                if (PermissionHelper.checkAndRequest(this, REQUEST_PERMISSION_STORAGE)) {
                    SchemeRouter.showPhotoMenu(photoButton);
                }
                break;
            case R.id.rl_country_code:
                Intent intent = new Intent(this, CountryActivity.class);
                startActivityForResult(intent, REQUEST_SELECT_COUNTRY);
                break;
            case R.id.btn_summit_feedback:
                String accountStr;
                String emailStr;
                // Checks stop at the first failure and show one toast. The order is content, email
                // presence, email format, phone, then country.
                String contentStr = StringUtils.textOf(contentInput);
                if (TextUtils.isEmpty(contentStr)) {
                    // 内容不能为空
                    AppUtils.showToast(R.string.content_is_null);
                    break;
                }
                emailStr = StringUtils.textOf(emailInput);
                if (TextUtils.isEmpty(emailStr)) {
                    // 邮箱不能为空
                    AppUtils.showToast(R.string.email_is_null);
                    break;
                }
                if(!Validator.isEmail(emailStr)){
                    AppUtils.showToast(R.string.wrong_email_fmt);
                    break;
                }
                accountStr = StringUtils.textOf(phoneInput);
                if (TextUtils.isEmpty(accountStr)){
                    // 账号不能为空
                    AppUtils.showToast(R.string.wrong_account_fmt);
                    break;
                }
                // The country counts as unset while the label still shows the select-country
                // prompt string. countryCode itself is not checked here.
                String country = countryCodeText.getText().toString().trim();
                if (getResources().getString(R.string.fast_login_select_country).equals(country)) {
                    // 国家不能为空
                    AppUtils.showToast(R.string.country_is_null);
                    break;
                }
                String fullPhoneStr = accountStr;
                if(!TextUtils.isEmpty(countryCode)){
                    // 在电话号码前加上区号
                    String[] codeList = countryCode.split("\\+");
                   // For example, countryCode "Kenya +254" splits on '+' into "Kenya " and "254",
                   // which gives "+254 " followed by the typed number. The value must contain a
                   // '+' with text after it, or codeList[1] is out of range. With no countryCode,
                   // the phone is sent unprefixed.
                   fullPhoneStr = StringUtils.appendAll(StringUtils.newBuilder("+"), codeList[1], " ", accountStr);
                }
                String userInfoStr = StringUtils.textOf(userInfoInput);
                // 提交反馈
                FeedbackCallback callback = new FeedbackCallback(feedbackViewModel);
                // appInfo and photoPath are sent as they stand at submit time. appInfo is null
                // until an option is tapped and "" after one is deselected.
                RequestBuilder request = AnalystApi.newRequest();
                request.path = "/v1/user/feedback";
                request.addParam("content", contentStr);
                request.addParam("email", emailStr);
                request.addParam("phone", fullPhoneStr);
                request.addParam("app", appInfo);
                request.addParam("photo", photoPath);
                request.addParam("userinfo", userInfoStr);
                request.execute(callback);

                break;
            case R.id.rl_option1:
                // updateOptions gets the flag before it is flipped. For example, a first tap on
                // option 1 sees true, checks it, shows userInfoInput and sets appInfo to its text.
                // A second tap sees false, unchecks it, hides the field and clears appInfo.
                updateOptions(option1View, option1Selected);
                if(option1Selected){
                    appInfo = getResources().getString(R.string.option1_txt);
                }else {
                    appInfo = "";
                }
                option1Selected = !option1Selected;
                // Resetting the other two flags matches updateOptions, which has just drawn their
                // icons unchecked.
                option2Selected = true;
                option3Selected = true;
                break;
            case R.id.rl_option2:
                updateOptions(option2View, option2Selected);
                if(option2Selected){
                    appInfo = getResources().getString(R.string.option2_txt);
                }else {
                    appInfo = "";
                }
                option1Selected = true;
                option2Selected = !option2Selected;
                option3Selected = true;
                break;
            case R.id.rl_option3:
                updateOptions(option3View, option3Selected);
                if(option3Selected){
                    appInfo = getResources().getString(R.string.option3_txt);
                }else {
                    appInfo = "";
                }

                option1Selected = true;
                option2Selected = true;
                option3Selected = !option3Selected;
                break;
            // The photo menu is dismissed whether or not starting the camera threw, and the
            // exception is only printed.
            case R.id.btn_camera:
                try {
                    FeedBackActivity.this.startCamera();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SchemeRouter.dismissPhotoMenu();
                break;
            case R.id.btn_gallery:
                try {
                    FeedBackActivity.this.selectFromGallery();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                SchemeRouter.dismissPhotoMenu();
                break;
            case R.id.btn_cancel_photo:
                SchemeRouter.dismissPhotoMenu();
                break;
            default:
                break;
        }
    }

    /**
     * Sets all three icons in one pass. Only the view equal to imageView by reference can get the
     * checked icon, and every other one is set unchecked. The user info field's visibility follows
     * the tapped option and is changed only when it differs.
     */
    public final void updateOptions(ImageView imageView, boolean selected) {
        ImageView[] imageViews = {option1View, option2View, option3View};
        for(int i = 0 ; i < 3 ; i ++){
            if (imageViews[i] == imageView) {
                if(selected){
                    imageViews[i].setImageResource(R.drawable.ic_checkbox);
                    if(userInfoInput.getVisibility() == View.GONE){
                        userInfoInput.setVisibility(View.VISIBLE);
                    }
                } else {
                    imageViews[i].setImageResource(R.drawable.ic_checkbox_03);
                    if(userInfoInput.getVisibility() == View.VISIBLE){
                        userInfoInput.setVisibility(View.GONE);
                    }
                }
            } else {
                imageViews[i].setImageResource(R.drawable.ic_checkbox_03);
            }
        }
    }

    private void startCamera(){
        // Both pickers go through SchemeRouter.photoPicker with the support fragment manager, and
        // each callback is built with this activity.
        CameraCallback callback = new CameraCallback(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        SchemeRouter.photoPicker(fragmentManager).takePhoto(callback);
    }

    private void selectFromGallery(){
        GalleryCallback callback = new GalleryCallback(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        SchemeRouter.photoPicker(fragmentManager).pickFromGallery(callback);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQUEST_PERMISSION_STORAGE){
            // An empty grant array is ignored, so index 0 below is never read out of range.
            if( grantResults.length == 0){
                return;
            }
            // The menu opens only if the first result is a grant and external storage is also
            // mounted.
            if(grantResults[REQUEST_PERMISSION_STORAGE_GRANTED] == PackageManager.PERMISSION_GRANTED
                    && Environment.getExternalStorageState().equals(STORAGE_STATE_MOUNTED)){
                SchemeRouter.showPhotoMenu(photoButton);
            }
        }
    }

    // Android 11 及以上直接使用 UCrop，否则使用自带的裁剪
    public static void startCrop(FeedBackActivity activity, Uri targetUri) {
        // SDK_INT above 29 means API 30 and later. On these versions UCrop is started directly and
        // its output URI is stored in cropOutputUri. Both paths crop at 9:16 with the result
        // capped at 720 by 1080.
        if (Build.VERSION.SDK_INT > 29) {
            UCrop uCrop = UCrop.of(targetUri, (activity.cropOutputUri =
                    ClickUtils.getInstance().createUri(StoragePaths.CACHE_DIR))).withAspectRatio(9, 16).withMaxResultSize(720, 1080);
            uCrop.start(activity);
        } else {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // Older versions crop through ImageCropper on the support fragment manager, with a
            // PhotoCropCallback that gets the activity and the source URI.
            ImageCropper.Companion.Builder builder = new ImageCropper.Companion.Builder(fragmentManager);
            builder.aspectX = 9;
            builder.aspectY = 16;
            builder.maxWidth = 720;
            builder.maxHeight = 1080;
            builder.crop(targetUri, new PhotoCropCallback(activity, targetUri));
        }
    }
}
