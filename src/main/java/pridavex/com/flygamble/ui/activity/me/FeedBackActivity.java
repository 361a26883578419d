/*
 * Collects a feedback form and hands it to UploadViewModel: a title, an email, a phone number with
 * a country dialing code, one of three advice options with an optional remark, and an optional
 * photo. The photo flow is a chain of activity results. The bottom menu starts the camera (request
 * 2) or the gallery (request 1), both results go to a 1:1 crop (request 3), and the cropped file's
 * path is passed to fetchUrl. The uploaded image URL comes back through observeUrl into imageUrl,
 * which submit later sends with the form. Submission results arrive through observe, where an
 * empty message closes the screen.
 */
package pridavex.com.flygamble.ui.activity.me;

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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import androidx.lifecycle.ViewModelProviders;

import app.sports.model.AvatarResult;
import app.base.BaseActivity;
import app.ui.user.UploadViewModel;
import app.util.AppUtils2;
import app.util.ImageFileHelper;
import app.util.PermissionUtils;
import app.util.PickerCache;
import app.util.ValidatorUtils;
import app.ui.dialog.BottomMenuPopup;

import pridavex.com.flygamble.R;

import app.image.ImageBuilder;
import app.image.Images;
import app.ui2.LogUtils;
import app.ui2.ToastUtils;

import java.io.File;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

    /**
     * URI the camera writes into; set in takePhoto and used as the crop source for request code 2.
     */
    public Uri cameraUri;
    /**
     * File created for the camera shot; when a camera photo is cropped, the crop output is written
     * over this same file.
     */
    public File cameraFile;
    /**
     * Where the crop activity writes its result; read back for request code 3 to find the local
     * file path.
     */
    public Uri cropUri;
    /**
     * Raw "content" extra returned by CountryActivity; submit splits it on '+' to build the phone
     * prefix.
     */
    public String countryCode;

    public EditText titleInput;
    public ImageView photoButton;
    public EditText emailInput;
    public TextView countryText;
    public EditText phoneInput;
    public EditText remarkInput;
    public ImageView imageOne;
    public ImageView imageTwo;
    public ImageView imageThree;

    /**
     * Each flag is true when the next tap on its option will select it, and false while that
     * option is selected; tapping any option resets the other two flags to true.
     */
    public boolean checkedOne = true;
    public boolean checkedTwo = true;
    public boolean checkedThree = true;

    /**
     * Tag of the selected advice option, or empty after deselecting; stays null if no option was
     * ever tapped, and is sent as it is.
     */
    public String selectedTag;
    /**
     * URL of the uploaded photo, set only by a successful upload result; null when no photo was
     * uploaded.
     */
    public String imageUrl;

    public UploadViewModel feedBackViewModel;

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so an aborted crop leaves any previously
        // uploaded image in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 102:
                    if (data != null) {
                        countryCode = data.getStringExtra("content");
                        countryText.setText(countryCode);
                    }
                    break;
                case 1:
                    if (data != null) {
                        Uri parseUri = data.getData();
                        cropImage(parseUri, false);
                    }
                    break;
                // The camera result needs no data from the Intent, because the photo is already in
                // cameraFile at cameraUri.
                case 2:
                    cropImage(cameraUri, true);
                    break;
                case 3:
                    // Resolves the crop output to a file path before uploading; an empty path
                    // skips the upload.
                    String imagePath = getImagePath(this, cropUri);
                    if (!TextUtils.isEmpty(imagePath)) {
                        feedBackViewModel.fetchUrl(imagePath);
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_back:
                finish();
                break;
            case R.id.iv_photo:
                // Request code 1 matches the case in onRequestPermissionsResult, which shows the
                // same popup once the permission is granted.
                boolean ped = PermissionUtils.checkPermission(this, 1);
                if (ped) {
                    BottomMenuPopup.show(photoButton);
                }
                break;
            case R.id.phone_country_layout:
                navigateForResult(CountryActivity.class, 102);
                break;
            case R.id.submit_button:
                submit();
                break;

            case R.id.layout_one:
                // Example of the toggle: with all flags true, tapping option one shows its checked
                // icon and the remark field, and sets checkedOne to false. Tapping it again clears
                // every icon, empties the tag, hides the remark and sets checkedOne back to true.
                updateOptionImages(imageOne, checkedOne);
                if (checkedOne) {
                    selectedTag = getResources().getString(R.string.advice_accept);
                    showRemarkInput();
                } else {
                    selectedTag = "";
                    hideRemarkInput();
                }
                // The flags are flipped only after the icons and the tag were set from their old
                // values.
                checkedOne = !checkedOne;
                checkedTwo = true;
                checkedThree = true;
                break;

            case R.id.layout_two:
                updateOptionImages(imageTwo, checkedTwo);
                if (checkedTwo) {
                    selectedTag = getResources().getString(R.string.advice_reject);
                    showRemarkInput();
                } else {
                    selectedTag = "";
                    hideRemarkInput();
                }
                checkedOne = true;
                checkedTwo = !checkedTwo;
                checkedThree = true;
                break;

            case R.id.layout_three:
                updateOptionImages(imageThree, checkedThree);
                if (checkedThree) {
                    selectedTag = getResources().getString(R.string.advice_other);
                    showRemarkInput();
                } else {
                    selectedTag = "";
                    hideRemarkInput();
                }
                checkedOne = true;
                checkedTwo = true;
                checkedThree = !checkedThree;
                break;

            case R.id.btn_left:
                takePhoto();
                BottomMenuPopup.dismiss();
                break;
            case R.id.btn_center:
                pickImage();
                BottomMenuPopup.dismiss();
                break;
            case R.id.btn_right:
                BottomMenuPopup.dismiss();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // An empty result array means the request was interrupted, so nothing is shown.
                if (grantResults.length == 0) {
                    return;
                }

                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    return;
                }

                // The photo menu is offered only when external storage is mounted.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    BottomMenuPopup.show(photoButton);
                }
                break;

        }
    }

    public final void pickImage() {
        Intent intent;
        try {
            // ACTION_PICK with an image MIME type lets the user choose from the gallery; the
            // chosen URI returns under request code 1. Exceptions, such as no activity handling
            // the Intent, are logged instead of crashing.
            intent = new Intent(Intent.ACTION_PICK);
            intent.setType("image/*");
            startActivityForResult(intent, 1);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    public final void takePhoto() {
        try {
            // The target file is created first so its URI can be passed as EXTRA_OUTPUT; the
            // camera app writes the full image there and the result returns under request code 2.
            cameraFile = ImageFileHelper.getInstance().createImageFile(PickerCache.selectorImageDir);
            cameraUri = getFileUri(this, cameraFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            // Grants read access on the camera URI to this app's own package name.
            grantUriPermission(getApplicationContext().getPackageName(), cameraUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
            startActivityForResult(intent, 2);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    public final void cropImage(Uri uri, boolean fromCamera) {
        Intent intent;                    // 裁剪图片的Intent
        // A null source URI ends the crop flow silently.
        if (uri == null) {
            return;
        }

        try {
            // Crop extras ask for a 1:1 frame and a 200 by 200 JPEG output. return-data false
            // makes the crop activity write the image to the output URI instead of returning it in
            // the Intent.
            intent = new Intent("com.android.camera.action.CROP");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("scale", true);
            intent.putExtra("aspectX", 1);    // 裁剪框比例
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 200);    // 输出图片大小
            intent.putExtra("outputY", 200);
            intent.putExtra("noFaceDetection", true);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("return-data", false);

            // Camera photos are cropped in place over cameraFile; gallery picks get a fresh URI in
            // the crop directory, so the gallery original is not written to.
            if (fromCamera) {
                cropUri = Uri.fromFile(cameraFile);
            } else {
                cropUri = AppUtils2.getInstance().createPhotoUri(PickerCache.cropImageDir);
            }
            intent.putExtra("output", cropUri);

            // Asks the media scanner to index the source image before the crop activity starts.
            Intent intent2 = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent2.setData(uri);
            sendBroadcast(intent2);
            startActivityForResult(intent, 3);
        } catch (Exception e) {
            LogUtils.logException(e);
        }
    }

    /**
     * Checks the fields in order and stops at the first failure with a toast: title, email
     * presence, email format, phone, then country selection. The option tag, image URL and remark
     * are not checked and may be empty or null.
     */
    public final void submit() {
        String title = titleInput.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtils.show(R.string.title_hint);
            return;
        }

        String email = emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.show(R.string.email_hint);
            return;
        }
        if (!ValidatorUtils.isEmail(email)) {
            ToastUtils.show(R.string.email_format);
            return;
        }

        String phone = phoneInput.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(R.string.phone_hint);
            return;
        }
        String countryCode = countryText.getText().toString().trim();
        // If the country label still shows the "please select" text, no country was picked.
        if (getResources().getString(R.string.please_select).equals(countryCode)) {
            ToastUtils.show(R.string.country_code_hint);
            return;
        }
        // Prefix the phone number with the dialing code of the chosen country entry
        if (!TextUtils.isEmpty(this.countryCode)) {
            // For an entry such as "Name+86" and the phone 123456, the split yields "86" and the
            // phone becomes "+86 123456"; when the field is empty, the phone is sent without a
            // prefix.
            phone = "+" + this.countryCode.split("\\+")[1] + " " + phone;
        }

        String remark = remarkInput.getText().toString().trim();
        feedBackViewModel.uploadImage(title, email, phone, selectedTag, imageUrl, remark);
    }

    public final void hideRemarkInput() {
        if (remarkInput.getVisibility() == View.VISIBLE) {
            remarkInput.setVisibility(View.GONE);
        }
    }

    public final void showRemarkInput() {
        if (remarkInput.getVisibility() == View.GONE) {
            remarkInput.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The checked argument is the clicked option's flag before it flips, so true draws that option
     * selected and false leaves all three unselected.
     */
    public final void updateOptionImages(ImageView clickImage, boolean checked) {
        // Only the clicked option may show as checked; all others are reset
        for (ImageView view : new ImageView[]{imageOne, imageTwo, imageThree}) {
            if (view == clickImage) {
                if (checked) {
                    view.setImageResource(R.drawable.checked_icon);
                } else {
                    view.setImageResource(R.drawable.un_checked_icon);
                }
            } else {
                view.setImageResource(R.drawable.un_checked_icon);
            }
        }
    }

    public final void initViews() {
        RelativeLayout back = findViewById(R.id.rl_back);
        TextView titleView = findViewById(R.id.tv_title);

        titleInput = findViewById(R.id.title_input);
        photoButton = findViewById(R.id.iv_photo);
        emailInput = findViewById(R.id.email_input);
        View countryCodeView = findViewById(R.id.phone_country_layout);
        countryText = findViewById(R.id.phone_country_text);
        phoneInput = findViewById(R.id.phone_input);
        TextView submit = findViewById(R.id.submit_button);
        remarkInput = findViewById(R.id.remark_input);

        View layoutOne = findViewById(R.id.layout_one);
        View layoutTwo = findViewById(R.id.layout_two);
        View layoutThree = findViewById(R.id.layout_three);
        imageOne = findViewById(R.id.image_one);
        imageTwo = findViewById(R.id.image_two);
        imageThree = findViewById(R.id.image_three);

        titleView.setText(R.string.give_advice);
        back.setOnClickListener(this);
        photoButton.setOnClickListener(this);
        countryCodeView.setOnClickListener(this);
        submit.setOnClickListener(this);

        layoutOne.setOnClickListener(this);
        layoutTwo.setOnClickListener(this);
        layoutThree.setOnClickListener(this);

        // The view model is scoped to this activity; observe delivers the submit message and
        // observeUrl delivers the image upload result.
        feedBackViewModel = ViewModelProviders.of(this).get(UploadViewModel.class);
        feedBackViewModel.observe(this, this::showSubmitResult);
        feedBackViewModel.observeUrl(this, this::onUploadResult);

        // This activity is the popup's click listener, so btn_left (camera), btn_center (album) and btn_right (cancel)
        // arrive in onClick.
        BottomMenuPopup.create(this, this);
    }

    /**
     * An empty message counts as success and closes the screen; any other text is shown as an
     * error.
     */
    public final void showSubmitResult(String message) {
        if (TextUtils.isEmpty(message)) {
            finish();
        } else {
            ToastUtils.show(message);
        }
    }

    /**
     * A null result is ignored; a failed one leaves imageUrl unchanged and shows the server's
     * message.
     */
    public final void onUploadResult(AvatarResult imageResult) {
        if (imageResult == null) {
            return;
        }
        if (imageResult.isSuccess()) {
            this.imageUrl = imageResult.getUrl();
            // Loads the uploaded image into the photo button, with a placeholder shown while it
            // loads.
            ImageBuilder builder = Images.builder(photoButton, imageUrl);
            builder.setPlaceholder(R.drawable.default_photo);
            builder.load();
        } else {
            ToastUtils.show(imageResult.getErrMsg());
        }
    }

    public final Uri getFileUri(Context context, File realFile) {
        Uri uri;
        // Both arguments are required; a null throws before any URI is built.
        if (context == null || realFile == null) {
            throw new NullPointerException();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            String packageName = context.getPackageName();
            String authority = packageName + ".provider";
            uri = FileProvider.getUriForFile(context.getApplicationContext(), authority, realFile);
        } else {
            uri = Uri.fromFile(realFile);
        }
        return uri;
    }

    public final String getImagePath(Context context, Uri uri) {
        String imagePath = null;
        // Queries the DATA column for the file path; when the resolver returns no cursor, the
        // URI's own path is used instead.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor == null) {
            imagePath = uri.getPath();
        } else {
            // Reads the first row only, and closes the cursor once the path is read.
            cursor.moveToFirst();
            int index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
            imagePath = cursor.getString(index);
            cursor.close();
        }
        return imagePath;
    }
}
