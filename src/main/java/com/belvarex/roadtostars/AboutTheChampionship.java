/*
 * Shows the championship rules screen, in English when the stored language is "EN" and in Arabic
 * otherwise, with a background chosen by the stored team. onCreate inflates the layout and then
 * calls setupView, which fills three HTML rule chunks, joins them into one body text and sets
 * matching title strings. The activity is its own click listener, so the back button ends up in
 * onClick and closes the screen. onResume reports a screen view each time the screen returns to
 * the foreground.
 */
package com.belvarex.roadtostars;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvarex.roadtostars.utils.GlobalActivity;
import com.belvarex.roadtostars.utils.GlobalClass;
import com.belvarex.roadtostars.utils.GlobalFunctions;

public class AboutTheChampionship extends GlobalActivity {
    /**
     * Kept as a Context handle for the GlobalClass and GlobalFunctions lookups.
     */
    Activity activity = this;

    TextView aboutTxt, aboutTxt1;
    /**
     * Three pieces of the rules text, filled by language in setupView and only ever used joined
     * together.
     */
    String htmlTxt1, htmlTxt2, htmlTxt3;
    TextView headerText;
    ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_the_championship);
        // Must follow setContentView, because every findViewById in setupView needs the inflated
        // layout.
        setupView();

        GlobalFunctions.ImplementTagManager(this,getResources().getString(R.string.GTM_about_act));
    }

    private void setupView() {
        // Only the exact string "EN" picks English; any other stored language falls through to the
        // Arabic text.
        if (GlobalClass.getLanguage(activity).equals("EN")) {
            htmlTxt1 = "<html><body>1. In this game you need to compete in 9 championships in order to win the Grand Prize, which consists of traveling with your favorite team (Manchester United or Real Madrid) on board of its private plane.<br><br>" +
                    "2. Each championship will feature symbolic prizes, such as footballs and t-shirts signed by the players.<br><br>" + "</body></html>";
            htmlTxt2 = "<html><body>3. You need to pass all 9 stages of each game, and you can replay each stage as many times as you want in order to score more points. Each contestant must pass the first eight stages in order to participate in the ninth stage.<br><br>" +
                    "4. You can choose to change your team at the beginning of each new championship, knowing that your collected points will be counted.<br><br>" + "5. The points scored during each championship make you eligible to participate in the final championship. These points are counted at the end of the last stage when the winners are determined.<br><br>" + "</body></html>";
            htmlTxt3 = "<html><body>6. Any contestant can compete for the Grand Prize, even if he or she started participating after a newer game has been released.<br><br>" +
                    "7. You can repeat the same game as many times as you want in order to score more points.<br><br>" + "8. In order to improve the score and increase points, you can play additional games.<br>" + "</body></html>";
        } else {
            htmlTxt1 = "<html><body>١- الهدف هو المشاركة في التسعة بطولات عشان تفوز بالجائزة الكبيرة وهي السفر مع فريقك المفضل (مانشستر يونايتد أو ريال مدريد) في طيارتهم الخاصة.<br><br>" +
                    "٢- في كل بطولة حيكون فيه هدايا رمزية زي الكور والتيشيرتات الموقعة من النجوم.<br><br>" + "</html></body>";
            htmlTxt2 = "<html><body>٣- كل لعبة فيها تسع مراحل لازم تفوز فيها، وتقدر تعيد اللعبة كذا مرة عشان تجمع أكبر عدد من النقاط، ولازم يعدي المتسابق كل المراحل عشان يقدر يشارك في المرحلة التاسعة.<br><br>" +
                    "٤- يقدر المتسابق يغير فريقه أو ناديه قبل بداية كل بطولة جديدة مع العلم إن نقاطه حتكون محسوبة.<br><br>" +
                    "٥- في كل بطولة، النقاط اللّي بتجمعها هي اللي تأهلك عشان تفوز بالبطولة الأخيرة، وهذي النقاط تنحسب في نهاية المراحل الأخيرة عشان يُعلن الفائزين.<br><br>" + "</html></body>";
            htmlTxt3 = "<html><body>٦- يقدر أي متسابق المشاركة، حتى لو كان متأخر عن بقية البطولات من خلال مشاركته في البطوله اللّي بدت الآن.<br><br>" +
                    "٧- يقدر المتسابق يكرر اللعبة كذا مرة عشان يجمع أكبر عدد من النقاط.<br><br>" +
                    "٨- لتحسين وزيادة النقاط يقدر المتسابق يلعب في الألعاب الجانبية اللّي موجودة مع التطبيق.<br>" + "</html></body>";

        }
        // Only "REAL" selects the rm background; any other team value, including an unset one,
        // gets the mu background.
        if (GlobalClass.getTeam(activity).equals("REAL"))
            ((RelativeLayout) findViewById(R.id.mainRel)).setBackgroundResource(R.drawable.rm_background);
        else
            ((RelativeLayout) findViewById(R.id.mainRel)).setBackgroundResource(R.drawable.mu_background);


        backBtn = (ImageView)findViewById(R.id.backBtn);
        // The activity is passed as the listener, so taps arrive in this class's onClick override.
        backBtn.setOnClickListener(this);

        aboutTxt1 = (TextView) findViewById(R.id.aboutTxt1);
        aboutTxt = (TextView) findViewById(R.id.aboutTxt);
        // All three HTML documents are concatenated and parsed into one styled text, so the rules
        // appear in order 1 to 8 in a single view, while aboutTxt gets only the title.
        aboutTxt1.setText(Html.fromHtml(htmlTxt1+htmlTxt2+htmlTxt3));

        headerText = (TextView) findViewById(R.id.headerText);
        // The language is looked up a second time here to pick the title for both the header and
        // the body heading.
        if (GlobalClass.getLanguage(activity).equals("EN")) {
            headerText.setText("ABOUT THE CHAMPIONSHIP");
            aboutTxt.setText("ABOUT THE CHAMPIONSHIP");
        } else {
            headerText.setText("عن البطولة");
            aboutTxt.setText("عن البطولة");
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first, then the back button is handled here.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.backBtn:
                // Closing the activity returns the user to the previous screen on the back stack.
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both reports sit in onResume, so they repeat whenever the user comes back to this
        // screen, not only on first creation.
        GlobalFunctions.SendView(activity, getResources().getString(R.string.about_act));
        GlobalFunctions.Track(activity, getResources().getString(R.string.about_act));
    }
}
