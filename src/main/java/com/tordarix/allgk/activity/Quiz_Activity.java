/*
 * Runs one multiple-choice quiz for the category and index range passed in the launching intent,
 * showing banner ads when no VPN is connected. setdata decrypts the stored app data from the
 * SQLCipher database and takes the category's array from its "Quiz" object. It keeps the items in
 * the FROM to TO range and rebuilds them into the questions array. showQuestion then renders one
 * question at a time, and the next and prev listeners move currentIndex through the array. The
 * chosen answer is saved into selectedAnswers before each move. The finish button scores
 * selectedAnswers against correctAnswers in a dialog whose Retake, Review and Quit buttons restart
 * the quiz, switch on review marking, or close the screen.
 */
package com.tordarix.allgk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tordarix.allgk.R;
import com.tordarix.allgk.Utility.AppConstants;
import com.tordarix.allgk.Utility.CommonFunction;
import com.tordarix.allgk.cryptography.AESEnDecryption;
import com.tordarix.allgk.db.SqlLiteDbHelper;
import com.tordarix.allgk.model.TestPojo;
import com.tordarix.allgk.preference.PreferenceConnector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import org.json.JSONArray;
import org.json.JSONObject;

public class Quiz_Activity extends AppCompatActivity {

    private String TAG = Quiz_Activity.class.getSimpleName();
    Dialog dialog = null;

    TextView questionText = null;
    RadioButton answerButton0 = null;
    RadioButton answerButton1 = null;
    RadioButton answerButton2 = null;
    RadioButton answerButton3 = null;

    RadioGroup answerGroup = null;
    Button finishButton = null;

    int pendingAnswer = -1;
    /**
     * Index of the question on screen. The listeners, setScoreTitle and the button-enabling code
     * in showQuestion all read it, so it must match the index last passed to showQuestion.
     */
    int currentIndex = 0;
    int counter = 0;
    /**
     * One slot per question holding the picked button as 0 to 3, or -1 while nothing has been
     * picked. setdata sizes it once the question count is known.
     */
    int[] selectedAnswers = null;
    /**
     * One slot per question holding the right answer as 1 to 4. showQuestion fills a slot the
     * first time that question is shown, and until then it stays -1, which showResultDialog skips.
     */
    int[] correctAnswers = null;

    /**
     * Set by the dialog's Review button and cleared by Retake and Quit. The next and prev
     * listeners pass it on, so the review colouring stays while paging.
     */
    boolean reviewMode = false;

    Button nextButton = null;
    Button prevButton = null;

    /**
     * Array built by setdata in which each item has Question, CorrectAnswer and a four-item
     * Answers array. showQuestion reads only these keys.
     */
    JSONArray questions = null;
    Activity activity;

    String rawData = "";
    SqlLiteDbHelper dbHelper;

    Typeface typeface;
    Toolbar toolbar;
    private AdView Top_Ad, Bottom_Ad;
    FrameLayout topAdLayout, bottomAdLayout;
    private DatabaseReference mDatabase;
    private String actionFor = "";
    private String Final_Request_URL = "";
    public static SQLiteDatabase database;
    Gson gson;
    /**
     * Half-open range of indexes into the category's full question list. For example, FROM 20 and
     * TO 30 keep items 20 to 29, which is ten questions.
     */
    private int FROM, TO;
    TextView toolbarTitle;
    RelativeLayout signalView;
    Animation bounceAnimation;
    Animation blinkAnimation;
    Animation moveLeftRightAnimation, moveRightLeftAnimation;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display awake while a quiz is open.
        getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.question);
        activity = Quiz_Activity.this;
        gson = new Gson();
        dbHelper = new SqlLiteDbHelper(this);
        dbHelper.openDataBase();
        mDatabase = FirebaseDatabase.getInstance().getReference();

        topAdLayout = findViewById(R.id.topAddView_lout);
        bottomAdLayout = findViewById(R.id.bottomAddView_lout);
        signalView = findViewById(R.id.signalview);
        // The intent must carry ACTION_FOR, FROM and TO. ACTION_FOR chooses both the toolbar title
        // and the category array that setdata reads.
        Bundle extras = getIntent().getExtras();
        actionFor = extras.getString(AppConstants.ACTION_FOR);
        FROM = extras.getInt(AppConstants.FROM);
        TO = extras.getInt(AppConstants.TO);
        typeface = Typeface.createFromAsset(getAssets(), "fonts/baskvl.ttf");
        CommonFunction.setFont(findViewById(R.id.quiz_root), typeface);
        toolbar =  findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        }
        toolbarTitle = toolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText(AppConstants.getTitle(actionFor,activity));
        toolbarTitle.setTypeface(typeface);

        // Ads load only when no VPN is detected. Otherwise Top_Ad and Bottom_Ad stay null.
        if (!CommonFunction.isVPNConnected(activity)) {
            LoadAdd();
        }
        //Animations
        bounceAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.bounce);
        // The animations must be loaded before setdata, because setdata's first showQuestion call
        // starts them.
        blinkAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        moveLeftRightAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_left_right);
        moveRightLeftAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.move_right_left);
        setdata();
    }

    /**
     * The request configuration is set before initialize and before any request, so it applies to
     * both banners. Both AdViews use the same ad unit id and are added to the top and bottom
     * frames before loadBanner requests them.
     */
    private void LoadAdd() {
        RequestConfiguration configuration = new RequestConfiguration.Builder()
                .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_TRUE)
                .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_MA)
                .build();
        MobileAds.setRequestConfiguration(configuration);

        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Log.e("ad initialize-", "onInitializationComplete");
            }
        });
        Top_Ad = new AdView(this);
        Top_Ad.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        Bottom_Ad = new AdView(this);
        Bottom_Ad.setAdUnitId(getResources().getString(R.string.banner_ad_unit_id));
        topAdLayout.addView(Top_Ad);
        bottomAdLayout.addView(Bottom_Ad);
        loadBanner();

    }

    /**
     * The Mobile Ads SDK needs an AdView's size set before loadAd is called, so both sizes are set
     * first. Both banners share the one size returned by CommonFunction.getAdSize.
     */
    private void loadBanner() {
        AdRequest adRequestTop = new AdRequest.Builder().build();
        AdRequest adRequestBottom = new AdRequest.Builder().build();
        CommonFunction com = new CommonFunction();
        AdSize adSize = com.getAdSize(activity);
        Top_Ad.setAdSize(adSize);
        Bottom_Ad.setAdSize(adSize);
        Top_Ad.loadAd(adRequestTop);
        Bottom_Ad.loadAd(adRequestBottom);

    }
    private View.OnClickListener finishListener = new View.OnClickListener() {
        public void onClick(View v) {
            showResultDialog(activity);
        }};

    /**
     * The current pick is stored first, because showQuestion clears the radio group. The index is
     * then clamped, so pressing next on the last question shows that question again.
     */
    private View.OnClickListener nextListener = new View.OnClickListener() {
        public void onClick(View v) {
            setAnswer();
            currentIndex++;
            if(currentIndex>=questions.length())
                currentIndex = questions.length()-1;
            showQuestion(currentIndex,reviewMode);
        }};

    /**
     * Stores the pick before moving back, then clamps the index at 0 so the first question cannot
     * be passed.
     */
    private View.OnClickListener prevListener = new View.OnClickListener() {
        public void onClick(View v) {
            setAnswer();
            --currentIndex;
            if(currentIndex<0)
                currentIndex = 0;
            showQuestion(currentIndex,reviewMode);
        }
    };

    /**
     * Copies the checked button's position into the current slot. A RadioGroup allows one checked
     * button, so at most one branch matches. If none is checked, the slot keeps its earlier value,
     * so an unanswered question stays at -1.
     */
    private void setAnswer()
    {
        if(answerButton0.isChecked())
        {
            selectedAnswers[currentIndex] = 0;
        }
        if(answerButton1.isChecked()) {
            selectedAnswers[currentIndex] = 1;
        }
        if(answerButton2.isChecked()) {
            selectedAnswers[currentIndex] = 2;
        }
        if(answerButton3.isChecked()) {
            selectedAnswers[currentIndex] = 3;
        }
        Log.e("----selected", Arrays.toString(selectedAnswers));
        Log.e("----correctAns", Arrays.toString(correctAnswers));

    }

    /**
     * The Handler is created on the UI thread, so the runnable runs there. The 1000 ms delay
     * starts the blink after the slide-in animations that showQuestion has just begun.
     */
    private void setBlink(final RadioButton button)
    {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                button.startAnimation(blinkAnimation);
            }
        },1000);
    }

    /**
     * Appends the position to the category title. For example, currentIndex 2 in a ten-question
     * quiz shows the title followed by "3/10".
     */
    private void setScoreTitle()
    {
        toolbarTitle.setText(AppConstants.getTitle(actionFor,activity)+
                "     "+ (currentIndex+1)+"/"+questions.length());
    }

    /**
     * Builds questions and wires up the quiz views in order: open the encrypted database, decrypt,
     * select the category, cut the range, normalise each item, then show the first question. A
     * failure anywhere in the outer try only prints the stack trace, leaving the quiz unset.
     */
    private void setdata() {

        try {
            // The password read from preferences initialises SQLCipher, and only then is the
            // helper reopened to read the encrypted tables.
            String password = PreferenceConnector.readString(activity, "AKBEDYbcd", "");
            CommonFunction.InitializeSQLCipher(activity, database, password);
            dbHelper = new SqlLiteDbHelper(activity);
            dbHelper.openDataBase();

            // The two strings from Get_IvrKey and the stored app data go to the AES decryption.
            // The result is JSON text whose "Quiz" object holds one array per category.
            ArrayList<String> key = dbHelper.Get_IvrKey(activity);
            String plainData = AESEnDecryption.decryptStrAndFromBase64(key.get(1), key.get(0), dbHelper.Get_AppData(activity));
            // An empty decryption result skips all loading, so the answer and navigation buttons
            // get no listeners.
            if (!plainData.equals("")) {
                JSONArray jsonArray = null;
                JSONObject jsonObject = new JSONObject(plainData);

                // Compares actionFor with each category constant, ignoring case. If none matches,
                // jsonArray stays null.
                if (actionFor.equalsIgnoreCase(AppConstants.SPORTS_ACTION)) {
                    jsonArray = jsonObject.getJSONObject("Quiz").getJSONArray("Sports");

                } else if (actionFor.equalsIgnoreCase(AppConstants.COMPUTER_ACTION)) {
                    jsonArray = jsonObject.getJSONObject("Quiz").getJSONArray("Computer");

                } else if (actionFor.equalsIgnoreCase(AppConstants.ECONOMY_ACTION)) {
                    jsonArray = jsonObject.getJSONObject("Quiz").getJSONArray("Economy");

                } else if (actionFor.equalsIgnoreCase(AppConstants.GK_ACTION)) {
                    jsonArray = jsonObject.getJSONObject("Quiz").getJSONArray("GK");

                } else if (actionFor.equalsIgnoreCase(AppConstants.HISTORY_ACTION)) {
                    jsonArray = jsonObject.getJSONObject("Quiz").getJSONArray("History");

                } else if (actionFor.equalsIgnoreCase(AppConstants.IND_CONSTITUTION_ACTION)) {
                    jsonArray = jsonObject.getJSONObject("Quiz").getJSONArray("IndianConstitution");

                } else if (actionFor.equalsIgnoreCase(AppConstants.MADHYAPRADESH_ACTION)) {
                    jsonArray = jsonObject.getJSONObject("Quiz").getJSONArray("MP");

                } else if (actionFor.equalsIgnoreCase(AppConstants.POPULATION_ACTION)) {
                    jsonArray = jsonObject.getJSONObject("Quiz").getJSONArray("Population");

                } else if (actionFor.equalsIgnoreCase(AppConstants.RJ_ACTION)) {
                    jsonArray = jsonObject.getJSONObject("Quiz").getJSONArray("Rajsthan");

                } else if (actionFor.equalsIgnoreCase(AppConstants.SCIENCE_ACTION)) {
                    jsonArray = jsonObject.getJSONObject("Quiz").getJSONArray("Science");

                }
                else if (actionFor.equalsIgnoreCase(AppConstants.BANK_ACTION)) {
                    jsonArray = jsonObject.getJSONObject("Quiz").getJSONArray("Banking");

                }
                else if (actionFor.equalsIgnoreCase(AppConstants.MODERN_INDIA_ACTION)) {
                    jsonArray = jsonObject.getJSONObject("Quiz").getJSONArray("ModernIndia");

                }
                else if (actionFor.equalsIgnoreCase(AppConstants.AGRICULTURE_ACTION)) {
                    jsonArray = jsonObject.getJSONObject("Quiz").getJSONArray("Agriculture");

                }
                else if (actionFor.equalsIgnoreCase(AppConstants.LAW_ACTION)) {
                    jsonArray = jsonObject.getJSONObject("Quiz").getJSONArray("Law");

                }
                List<TestPojo> testPojos = new ArrayList<>();
                // Concatenating with "" turns the array into JSON text so that Gson can map it to
                // a list of TestPojo.
                List<TestPojo> pojos = gson.fromJson("" + jsonArray, new TypeToken<List<TestPojo>>() {
                }.getType());
                // Keeps items whose index is in the FROM to TO range. If TO is larger than the
                // list size, the quiz simply ends at the last item.
                for (int i = 0; i < pojos.size(); i++) {
                    if (i >= FROM && i < TO) {
                        testPojos.add(pojos.get(i));
                    }
                }


                JSONArray jsonArray1 = new JSONArray();

                // Each item becomes {"Question", "CorrectAnswer": "1".."4", "Answers": [A, B, C,
                // D]}. An item that throws, for example on a null field or a key other than A to
                // D, is skipped by the inner catch. The quiz can then hold fewer questions than the
                // range.
                for (int i = 0; i < testPojos.size(); i++) {
                    try {
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("Question", testPojos.get(i).getQuestion().trim());
                        jsonObject2.put("CorrectAnswer", "" + Integer.parseInt(getCorrectAnswerNumber(testPojos.get(i).getCorrectAnswer().trim())));
                        JSONArray jsonArray2 = new JSONArray();

                        JSONObject jsonObject3 = new JSONObject();
                        jsonObject3.put("Answer", testPojos.get(i).getA().trim());

                        JSONObject jsonObject4 = new JSONObject();
                        jsonObject4.put("Answer", testPojos.get(i).getB().trim());

                        JSONObject jsonObject5 = new JSONObject();
                        jsonObject5.put("Answer", testPojos.get(i).getC().trim());

                        JSONObject jsonObject6 = new JSONObject();
                        jsonObject6.put("Answer", testPojos.get(i).getD().trim());

                        // The answers are added in the fixed order A, B, C, D to match buttons a0
                        // to a3. This is why a CorrectAnswer of "1" later maps to answerButton0.
                        jsonArray2.put(jsonObject3);
                        jsonArray2.put(jsonObject4);
                        jsonArray2.put(jsonObject5);
                        jsonArray2.put(jsonObject6);
                        jsonObject2.put("Answers", jsonArray2);
                        jsonArray1.put(jsonObject2);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                questions = jsonArray1;

                final TableLayout tl = findViewById(R.id.quizLayout);

                // The table stays hidden while the views are bound, and becomes visible only after
                // the first question has been rendered. If binding throws, it stays invisible.
                tl.setVisibility(View.INVISIBLE);

                //LOAD QUESTIONS
                try
                {
                    questionText = findViewById(R.id.question);
                    answerButton0 = findViewById(R.id.a0);
                    answerButton1 = findViewById(R.id.a1);
                    answerButton2 = findViewById(R.id.a2);
                    answerButton3 = findViewById(R.id.a3);

                    answerGroup = findViewById(R.id.answers);

                    findViewById(R.id.finish).setOnClickListener(finishListener);

                    prevButton = findViewById(R.id.Prev);
                    prevButton.setOnClickListener(prevListener);

                    nextButton = findViewById(R.id.Next);
                    nextButton.setOnClickListener(nextListener);
                    // Both arrays are sized to the question count after questions is final. They
                    // start at -1, meaning nothing picked and not yet shown.
                    selectedAnswers = new int[questions.length()];
                    Arrays.fill(selectedAnswers, -1);
                    correctAnswers = new int[questions.length()];
                    Arrays.fill(correctAnswers, -1);
                    // reviewMode is still false here, so the first question shows without marking.
                    showQuestion(0,reviewMode);
                    tl.setVisibility(View.VISIBLE);

                }catch(Exception e){
                    Log.e("",e.getMessage().toString(),e.getCause());
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders question i and, when mode is true, marks the picked and the correct answers. The
     * title and the prev and next buttons read currentIndex, not i, so callers set currentIndex to
     * i first, as the dialog buttons do. Any parsing or index error is only logged.
     */
    private void showQuestion(int i,boolean mode)
    {
        try
        {
            final JSONObject currentQuiz = questions.getJSONObject(i);
            String question = currentQuiz.getString("Question");

            // Caches the correct answer the first time a question is shown. Only shown questions
            // can add to the score.
            if(correctAnswers[i]==-1)
            {
                String correct = currentQuiz.getString("CorrectAnswer");
                correctAnswers[i]=Integer.parseInt(correct);
            }
            questionText.setText(question.toCharArray(), 0, question.length());
            // Clears the group before restoring this question's saved pick, so the previous
            // question's choice does not carry over.
            answerGroup.check(-1);
            answerButton0.setTextColor(Color.WHITE);
            answerButton1.setTextColor(Color.WHITE);
            answerButton2.setTextColor(Color.WHITE);
            answerButton3.setTextColor(Color.WHITE);
            JSONArray sublist = currentQuiz
                    .getJSONArray("Answers");
            final String answer0 = sublist.getJSONObject(0).getString("Answer");
            answerButton0.setText(answer0.toCharArray(), 0, answer0.length());
            final String answer1 = sublist.getJSONObject(1).getString("Answer");
            answerButton1.setText(answer1.toCharArray(), 0, answer1.length());
            final String answer2 = sublist.getJSONObject(2).getString("Answer");
            answerButton2.setText(answer2.toCharArray(), 0, answer2.length());
            final String answer3 = sublist.getJSONObject(3).getString("Answer");
            answerButton3.setText(answer3.toCharArray(), 0, answer3.length());


            questionText.startAnimation(bounceAnimation);
            answerButton0.startAnimation(moveLeftRightAnimation);
            answerButton1.startAnimation(moveRightLeftAnimation);
            answerButton2.startAnimation(moveLeftRightAnimation);
            answerButton3.startAnimation(moveRightLeftAnimation);

            Log.e("",""+selectedAnswers[i]);

            // Rechecks the saved pick, if there is one, so moving back and forth keeps the user's
            // answers.
            if(selectedAnswers[i]==0) {
                answerGroup.check(R.id.a0);
            }
            if(selectedAnswers[i]==1){
                answerGroup.check(R.id.a1);
            }
            if(selectedAnswers[i]==2) {
                answerGroup.check(R.id.a2);
            }
            if(selectedAnswers[i]==3) {
                answerGroup.check(R.id.a3);
            }
            setScoreTitle();
            // Sets both buttons from the index. With a single question, prev and next are both
            // disabled; on a middle question both are enabled.
            if(currentIndex==questions.length()-1)
                nextButton.setEnabled(false);
            if(currentIndex==0)
                prevButton.setEnabled(false);
            if(currentIndex>0)
                prevButton.setEnabled(true);
            if(currentIndex<questions.length()-1)
                nextButton.setEnabled(true);

            // Resets every background on each render, so review colours do not remain after
            // Retake.
            answerButton0.setBackgroundResource(R.drawable.rbtn_selector);
            answerButton1.setBackgroundResource(R.drawable.rbtn_selector);
            answerButton2.setBackgroundResource(R.drawable.rbtn_selector);
            answerButton3.setBackgroundResource(R.drawable.rbtn_selector);

            // Marking order matters: all buttons get the review background, then the picked one
            // gets the wrong background, then the correct one gets the right background. A correct
            // pick therefore ends up shown as right.
            if(mode)
            {
                Log.e("review",""+selectedAnswers[i]+correctAnswers[i]);

                answerButton0.setBackgroundResource(R.drawable.rbtn_selector_review);
                answerButton1.setBackgroundResource(R.drawable.rbtn_selector_review);
                answerButton2.setBackgroundResource(R.drawable.rbtn_selector_review);
                answerButton3.setBackgroundResource(R.drawable.rbtn_selector_review);
                if(selectedAnswers[i]==0)
                    answerButton0.setBackgroundResource(R.drawable.rbtn_selector_wrong);
                if(selectedAnswers[i]==1)
                    answerButton1.setBackgroundResource(R.drawable.rbtn_selector_wrong);
                if(selectedAnswers[i]==2)
                    answerButton2.setBackgroundResource(R.drawable.rbtn_selector_wrong);
                if(selectedAnswers[i]==3)
                    answerButton3.setBackgroundResource(R.drawable.rbtn_selector_wrong);
                // correctAnswers is 1-based, so a value of 1 marks answerButton0 and a value of 4
                // marks answerButton3.
                if(correctAnswers[i]==1) {
                    answerButton0.setBackgroundResource(R.drawable.rbtn_selector_right);
                    setBlink(answerButton0);
                }
                if(correctAnswers[i]==2) {
                    answerButton1.setBackgroundResource(R.drawable.rbtn_selector_right);
                    setBlink(answerButton1);
                }
                if(correctAnswers[i]==3) {
                    answerButton2.setBackgroundResource(R.drawable.rbtn_selector_right);
                    setBlink(answerButton2);
                }
                if(correctAnswers[i]==4) {
                    answerButton3.setBackgroundResource(R.drawable.rbtn_selector_right);
                    setBlink(answerButton3);
                }

            }
        }
        catch (Exception e)
        {
            Log.e(getClass().toString(),e.getMessage(),e.getCause());
        }
    }

    /**
     * Calls setAnswer first so the question on screen counts. It then builds the result dialog,
     * whose three buttons each dismiss it before acting.
     */
    public void showResultDialog(Activity currentactivity){
        final Dialog dialog = new Dialog(currentactivity);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.quiz_result_dialog);
        setAnswer();
        int score= 0;
        // Example: correctAnswers[i] = 2 and selectedAnswers[i] = 1 give 2 == 1 + 1, which scores.
        // An unpicked -1 becomes 0 and never matches.
        for(int i=0;i<correctAnswers.length;i++) {
            int correct = correctAnswers[i];

            // correct answers are 1-based, selected answers 0-based
            if(correct!=-1) {
                if (correct == (selectedAnswers[i]+1))
                    score++;
            }

        }

        TextView textView = dialog.findViewById(R.id.Score);
        // The total is every question, including ones never shown. For example, 3 right answers
        // out of 10 questions shows "3 out of 10".
        textView.setText(score + " out of " + (questions.length() ));
        Button retakeBt = dialog.findViewById(R.id.Retake);
        Button quitBt = dialog.findViewById(R.id.Quit);
        Button reviewBt = dialog.findViewById(R.id.Review);
        // Returns to the first question without marking. selectedAnswers is left as it is, so
        // earlier picks show again.
        retakeBt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                signalView.setVisibility(View.GONE);
                reviewMode=false;
                currentIndex=0;
                showQuestion(0,false);
            }
        });
        // Leaves the screen after hiding the review indicator.
        quitBt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                signalView.setVisibility(View.GONE);
                reviewMode=false;
                finish();

            }
        });
        // Shows signalView and restarts at the first question with review marking, which next and
        // prev keep through reviewMode.
        reviewBt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
                signalView.setVisibility(View.VISIBLE);
                reviewMode=true;
                currentIndex=0;
                showQuestion(0,true);
            }
        });
        dialog.show();
    }
    /**
     * Maps letters A to D, ignoring case, to "1" to "4". Any other text gives an empty string,
     * which Integer.parseInt in setdata rejects.
     */
    public String getCorrectAnswerNumber(String correectanswerString) {

        String Correct_answer_number = "";
        if (correectanswerString.equalsIgnoreCase("A")) {
            Correct_answer_number = "1";
        } else if (correectanswerString.equalsIgnoreCase("B")) {
            Correct_answer_number = "2";
        } else if (correectanswerString.equalsIgnoreCase("C")) {
            Correct_answer_number = "3";
        } else if (correectanswerString.equalsIgnoreCase("D")) {
            Correct_answer_number = "4";
        }
        return Correct_answer_number;
    }
    /**
     * The toolbar's up arrow closes the screen with the same transition as back, then still passes
     * the item to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * The transition is set after the superclass call, which finishes the activity, so the exit
     * uses the custom slide animations.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
    @Override
    protected void onDestroy() {
        // The banners exist only when LoadAdd ran (no VPN); they are released with the screen.
        if (Top_Ad != null) {
            Top_Ad.destroy();
            Bottom_Ad.destroy();
        }
        super.onDestroy();
    }
}
