/*
 * Shows one question with its answer and a star image passed in through the launching Intent, plus
 * a close control. setupView reads the three extras, configures the shared image loader, fills the
 * views and sizes the close label by device type and language. Both the title-bar back area and
 * the close label finish the activity through onClick.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class AnswerDisplayActivity extends GlobalActivity {
    Activity activity = this;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    LinearLayout ats_backBtn;
    String questionStr, answerStr, star_img;
    TextView answer_display, closeBtn;
    ImageView starImg;
    TextView question_display;
    TextView ats_titleBarTxt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.answer_display_act);
        setupView();
    }

    private void setupView() {
        // Callers must start this activity with extras "questionStr", "answerStr" and "star_img";
        // with no extras at all, getExtras returns null and these reads throw.
        questionStr = getIntent().getExtras().getString("questionStr");
        answerStr = getIntent().getExtras().getString("answerStr");
        star_img = getIntent().getExtras().getString("star_img");

        imageLoader = ImageLoader.getInstance();
        // The shared ImageLoader singleton is given a default configuration before displayImage is
        // used below.
        imageLoader.init(ImageLoaderConfiguration.createDefault(activity));
        // Images are downsampled by an integer factor, cached in memory and on disk, and decoded
        // as RGB_565, which takes 2 bytes per pixel instead of 4.
        options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.IN_SAMPLE_INT).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();

        ats_titleBarTxt = (TextView) findViewById(R.id.ats_titleBarTxt);
        ats_titleBarTxt.setText((GlobalClass.getLanguage(activity).equals("EN")) ? "ROAD TO THE STARS" : "الطريق إلى النجوم");
        ats_backBtn = (LinearLayout) findViewById(R.id.ats_backBtn);
        ats_backBtn.setOnClickListener(this);

        question_display = (TextView) findViewById(R.id.question_display);
        answer_display = (TextView) findViewById(R.id.answer_display);

        closeBtn = (TextView) findViewById(R.id.closeBtn);
        closeBtn.setOnClickListener(this);

        starImg = (ImageView) findViewById(R.id.starImg);
        // star_img is treated as an image URI and loaded asynchronously into starImg.
        imageLoader.displayImage(star_img, starImg, options);

        // The question is shown as plain text, while the answer below is parsed as HTML, so only
        // the answer may carry markup.
        question_display.setText(questionStr);
        answer_display.setText(Html.fromHtml(answerStr));
        final int relevantSize;
        // Example: a tablet in Arabic gets 30 and a tablet in English gets 24, while phones get 18
        // in both languages.
        if (GlobalFunctions.isTablet(activity))
            relevantSize = (GlobalClass.getLanguage(activity).equals("EN")) ? 24 : 30;
        else
            relevantSize = (GlobalClass.getLanguage(activity).equals("EN")) ? 18 : 18;

        closeBtn.setTextSize(relevantSize);
        closeBtn.setText((GlobalClass.getLanguage(activity).equals("EN")) ? "CLOSE" : "أغلق");
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ats_backBtn:
                finish();
                break;
            // The close label does the same as the back area and simply ends the screen.
            case R.id.closeBtn:
                finish();
                break;
            default:
                break;
        }
    }
}
