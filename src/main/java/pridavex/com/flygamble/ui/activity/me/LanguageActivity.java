/*
 * Lets the user choose the app language from rows marked with flag images that act as radio
 * indicators. On open, highlightLanguage marks the row matching the stored language code. A tap
 * goes through getLanguageCode, which updates the indicators and maps the row id to a code, then
 * saveLanguage stores the code and restarts the app from SplashActivity. The id, flag and code
 * arrays in both helpers are parallel, so entry i of each belongs to the same language and they
 * must be kept in the same order.
 */
package pridavex.com.flygamble.ui.activity.me;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.BaseActivity;
import app.util.AppUtils2;

import pridavex.com.flygamble.App;
import pridavex.com.flygamble.R;
import pridavex.com.flygamble.ui.activity.splash.SplashActivity;

public class LanguageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * These image views double as selection marks and are switched between the selected and
     * unchecked drawables.
     */
    private ImageView flagFr;
    private ImageView flagDe;
    private ImageView flagIt;
    private ImageView flagEs;
    private ImageView flagIn;
    private ImageView flagPt;
    private ImageView flagRu;
    private ImageView flagEn;

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        bindViews();
        String language = AppUtils2.getLanguage(App.getInstance().getApplicationContext());
        highlightLanguage(language);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_language;
    }

    /**
     * commit writes synchronously, so the new code is stored before the app is restarted and
     * exitApp runs. The restarted splash screen then starts with the saved value in place.
     */
    @SuppressLint("CommitPrefEdits")
    private void saveLanguage(final String language) {
        SharedPreferences sharedPreferences = getSharedPreferences("language", MODE_PRIVATE);
        sharedPreferences.edit().putString("language", language).commit();

        Intent intent = new Intent(LanguageActivity.this, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);  //结束所有Activity，并且重新开启一个新任务栈
        startActivity(intent);

        AppUtils2.exitApp();
    }

    /**
     * Walks the three parallel arrays once: the matching index gets the selected drawable and
     * supplies the code, and every other flag is set to unchecked. For tv_lang_de, index 2, flagDe
     * is marked and "de" is returned. An id not in the array leaves all eight flags unchecked and
     * returns null.
     */
    private String getLanguageCode(int id) {
        int[] idList = new int[]{R.id.tv_lang_en, R.id.tv_lang_fr, R.id.tv_lang_de, R.id.tv_lang_it,
                R.id.tv_lang_es, R.id.tv_lang_in, R.id.tv_lang_pt, R.id.tv_lang_ru
        };
        ImageView[] imageViews = new ImageView[]{flagEn, flagFr, flagDe, flagIt, flagEs, flagIn, flagPt, flagRu
        };
        String[] languageCodeList = new String[]{"en",
                "fr",
                "de",
                "it",
                "es",
                "in",
                "pt",
                "ru"
        };
        String languageCode = null;
        for (int i = 0; i < idList.length; i++) {
            if (idList[i] == id) {
                imageViews[i].setImageResource(R.drawable.ic_yuan_selected);
                languageCode = languageCodeList[i];
            } else {
                imageViews[i].setImageResource(R.drawable.ic_yuan_unchecked);
            }
        }
        return languageCode;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_back: // 返回
                finish();
                break;
            case R.id.tv_lang_en:
            case R.id.tv_lang_fr:
            case R.id.tv_lang_de:
            case R.id.tv_lang_es:
            case R.id.tv_lang_in:
            case R.id.tv_lang_it:
            case R.id.tv_lang_ru:
            case R.id.tv_lang_hybang:
            case R.id.tv_lang_pt:
                // The code goes straight to saveLanguage, which stores it and restarts the app.
                String language = getLanguageCode(v.getId());
                // 更新语言
                saveLanguage(language);
                break;
        }
    }

    /**
     * Each row's text view is the click target; the matching flag view only shows the selection
     * state.
     */
    private void bindViews() {
        RelativeLayout arrowBack = findViewById(R.id.activity_back);
        TextView barTitle = findViewById(R.id.tv_activity_bar_title);

        TextView langEn = findViewById(R.id.tv_lang_en);
        flagEn = findViewById(R.id.flag_en);

        TextView langFr = findViewById(R.id.tv_lang_fr);
        flagFr = findViewById(R.id.flag_fr);

        TextView langDe = findViewById(R.id.tv_lang_de);
        flagDe = findViewById(R.id.flag_de);

        TextView langIT = findViewById(R.id.tv_lang_it);
        flagIt = findViewById(R.id.flag_it);

        TextView langEs = findViewById(R.id.tv_lang_es);
        flagEs = findViewById(R.id.flag_es);

        TextView langIn = findViewById(R.id.tv_lang_in);
        flagIn = findViewById(R.id.flag_in);

        TextView langHy = findViewById(R.id.tv_lang_hybang);
        ImageView flagHy = findViewById(R.id.flag_hybang);

        TextView langPt = findViewById(R.id.tv_lang_pt);
        flagPt = findViewById(R.id.flag_pt);

        TextView langRu = findViewById(R.id.tv_lang_ru);
        flagRu = findViewById(R.id.flag_ru);

        arrowBack.setOnClickListener(this);
        langEn.setOnClickListener(this);
        langFr.setOnClickListener(this);
        langDe.setOnClickListener(this);
        langIT.setOnClickListener(this);
        langEs.setOnClickListener(this);
        langIn.setOnClickListener(this);
        langPt.setOnClickListener(this);
        langHy.setOnClickListener(this);
        langRu.setOnClickListener(this);

        barTitle.setText(R.string.title_activity_language);
    }

    /**
     * equals is called on the array element, so a null language matches nothing and leaves every
     * flag unchecked, as does any code outside the eight listed.
     */
    private void highlightLanguage(String language) {
        ImageView[] idList = new ImageView[]{flagEn, flagFr, flagDe, flagIt
                , flagEs, flagIn, flagPt, flagRu
        };
        String[] languageList = new String[]{"en",
                "fr",
                "de",
                "it",
                "es",
                "in",
                "pt",
                "ru"
        };
        for (int i = 0; i < idList.length; i++) {
            if (languageList[i].equals(language)) {
                idList[i].setImageResource(R.drawable.ic_yuan_selected);
            } else {
                idList[i].setImageResource(R.drawable.ic_yuan_unchecked);
            }
        }
    }

}
