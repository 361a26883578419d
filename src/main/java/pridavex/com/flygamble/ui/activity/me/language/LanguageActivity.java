/*
 * Lists the app languages a user can pick and restarts the app in the chosen one. initViews reads
 * the "languageConfig" string from the "language" preferences file and turns each recognised code
 * into a LanguageItem through addLanguage. It then hands the list to LanguageAdapter, with this
 * activity set as the item-click listener. A tap reaches switchLanguage, which stores the code
 * under the key "language" in the same file and relaunches SplashActivity in a cleared task.
 */
package pridavex.com.flygamble.ui.activity.me.language;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.common.core.ui.activity.me.language.BackClickListener;
import app.common.core.ui.activity.me.language.LanguageAdapter;
import app.common.core.ui.activity.me.language.LanguageItem;
import app.common.core.util.ClickUtils;

import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.BaseActivity;
import pridavex.com.flygamble.ui.activity.splash.SplashActivity;

import java.util.ArrayList;
import java.util.List;

import kit.base.view.list.OnItemClickListener;

/**
 * 多语言设置页面
 *
 */
public class LanguageActivity extends BaseActivity implements OnItemClickListener {
    public static final int DEFAULT_POSITION = 0;

    public RecyclerView languageList;
    public LanguageAdapter languageAdapter;
    /**
     * Filled only in initViews. Its order is the order the adapter receives, and codes are added
     * in the order they are read.
     */
    public List<LanguageItem> languages = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.activity_language_settings;
    }

    @Override
    public void onItemClick(Object item, int position) {
        // Assumes the adapter passes its LanguageItem objects as the clicked item.
        switchLanguage((LanguageItem) item);
    }

    @Override
    public void initViews(Bundle savedInstanceState) {
        TextView titleView = findViewById(R.id.commonTitleTv);
        ImageView backButton = findViewById(R.id.commonBackIb);
        languageList = findViewById(R.id.languageList);

        titleView.setText(R.string.mall_setting_language);
        backButton.setOnClickListener(new BackClickListener(this));
        languageList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        languageAdapter = new LanguageAdapter();
        languageList.setAdapter(languageAdapter);
        languageAdapter.onItemClickListener = this;

        //load data
        String localLanguage = getSharedPreferences("language", Context.MODE_PRIVATE)
                .getString("languageConfig", "");
        // A "|"-separated config always gets English first, then each piece in order. For example,
        // "zh|fr" gives en, zh, fr. "en|zh" gives en twice, because nothing removes duplicates.
        if (localLanguage.contains("|")) {
            // The regex form needs "|" escaped. Java's split drops trailing empty pieces, and
            // addLanguage skips any empty piece in the middle, so "zh||fr" still gives zh and fr.
            String[] items = localLanguage.split("\\|");
            int count = items.length;
            languages.add(new LanguageItem("en", getString(R.string.mall_lang_en)));
            for (int i = 0; i < count; i++) {
                addLanguage(items[i]);
            }
        } else {
            // With no "|", an empty config shows English only, a single known code such as "fr"
            // shows just that code, and an unknown code such as "xx" leaves the list empty.
            if (TextUtils.isEmpty(localLanguage)) {
                addLanguage("en");
            } else {
                addLanguage(localLanguage);
            }
        }

        languageAdapter.setItems(languages);
        languageAdapter.refresh();
    }

    /**
     * Matching is exact and case-sensitive. Codes outside the nine listed cases are ignored
     * without any message, and each label comes from its string resource.
     */
    public final void addLanguage(String locale) {
        if (TextUtils.isEmpty(locale)) return;
        switch (locale) {
            case "zh":
                languages.add(new LanguageItem("zh", getString(R.string.mall_lang_zh)));
                break;
            case "en":
                languages.add(new LanguageItem("en", getString(R.string.mall_lang_en)));
                break;
            case "fr":
                languages.add(new LanguageItem("fr", getString(R.string.mall_lang_fr)));
                break;
            case "de":
                languages.add(new LanguageItem("de", getString(R.string.mall_lang_de)));
                break;
            case "in":
                languages.add(new LanguageItem("in", getString(R.string.mall_lang_in)));
                break;
            case "it":
                languages.add(new LanguageItem("it", getString(R.string.mall_lang_it)));
                break;
            case "pt":
                languages.add(new LanguageItem("pt", getString(R.string.mall_lang_pt)));
                break;
            case "ru":
                languages.add(new LanguageItem("ru", getString(R.string.mall_lang_ru)));
                break;
            case "es":
                languages.add(new LanguageItem("es", getString(R.string.mall_lang_es)));
                break;
        }
    }

    public void switchLanguage(LanguageItem item) {
        // A null item is ignored and nothing is saved.
        if (item == null) return;
        String languageCode = item.code;
        //Save to preferences
        getSharedPreferences("language", Context.MODE_PRIVATE)
                .edit()
                .putString("language", languageCode)
                .commit();
        //Restart
        Intent restartIntent = new Intent(this, SplashActivity.class);
        // CLEAR_TASK only works together with NEW_TASK. Together they drop the current back stack,
        // so SplashActivity becomes the root of a fresh task.
        restartIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(restartIntent);
        // Runs after the splash launch has been requested, and receives this activity.
        ClickUtils.restartApp(this);
    }

}
