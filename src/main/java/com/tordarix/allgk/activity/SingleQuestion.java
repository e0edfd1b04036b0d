/*
 * Shows one question at a time from a list read once from Firebase Realtime Database at the path
 * given in the intent. It has previous, next, show/hide-answer and finish buttons. onCreate shows
 * a loading dialog and starts a single-value read. Its listener converts the snapshot to a list of
 * SingleQuestion_DTO, wires the buttons and displays item 0. onClick then moves quesIndex within
 * the list and calls showQuestion, which copies question and answer text into the views, while the
 * answer view's visibility is toggled separately.
 */
package com.tordarix.allgk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.tordarix.allgk.R;
import com.tordarix.allgk.Utility.AppConstants;
import com.tordarix.allgk.model.SingleQuestion_DTO;

import java.util.List;

public class SingleQuestion extends AppCompatActivity implements View.OnClickListener {
    private EditText question;
    private DatabaseReference mDatabase;
    Button prevButton, finishButton, nextButton, showAnswerButton;
    TextView answerView;
    Activity activity;
    /**
     * Raw list filled by the Firebase listener with SingleQuestion_DTO elements, which
     * showQuestion casts back when reading them.
     */
    List questions;
    Dialog loadingDialog = null;
    private String TAG = "SingleQuestion_Activity";
    /**
     * Position of the question on screen; onClick keeps it between 0 and size-1 after each move.
     */
    private int quesIndex = 0;
    private String FilePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
      getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.single_question);
        mDatabase = FirebaseDatabase.getInstance().getReference();
        activity = SingleQuestion.this;
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        prevButton = findViewById(R.id.Prev);
        finishButton = findViewById(R.id.finish);
        nextButton = findViewById(R.id.Next);
        showAnswerButton = findViewById(R.id.ShowAnswer);
        answerView = findViewById(R.id.Answer);
        question=findViewById(R.id.question);
        // The extras bundle must be present, since getString is called on it directly; the path it
        // yields is the child node read below.
        FilePath = getIntent().getExtras().getString(AppConstants.SINGLE_FILE_PATH);
        Log.e("Path---", "-->" + FilePath);
        loadingDialog = AppConstants.GetDialog("Loading please wait...", activity);
        loadingDialog.show();

        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // Dismissed before parsing, so the dialog closes even when conversion fails and
                // the catch below only prints the error.
                loadingDialog.dismiss();
                try {
                    // The anonymous subclass keeps the generic List<SingleQuestion_DTO> type at
                    // runtime, so Firebase can build typed elements instead of raw maps.
                    GenericTypeIndicator<List<SingleQuestion_DTO>> t = new GenericTypeIndicator<List<SingleQuestion_DTO>>() {
                    };
                    questions = snapshot.getValue(t);
                    // Click listeners are attached only when at least one question arrived, so
                    // onClick never indexes an empty list; with none, the buttons stay inert.
                    if (questions.size() > 0) {
                        prevButton.setOnClickListener(SingleQuestion.this);
                        finishButton.setOnClickListener(SingleQuestion.this);
                        nextButton.setOnClickListener(SingleQuestion.this);
                        showAnswerButton.setOnClickListener(SingleQuestion.this);
                        showQuestion(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                loadingDialog.dismiss();
                Log.w(TAG, "getUser:onCancelled", databaseError.toException());
            }
        };
        // A single read: later changes on the server do not update the screen.
        mDatabase.child(FilePath).addListenerForSingleValueEvent(postListener);

    }
    /**
     * Callers pass an index already clamped to the list; the answer text is filled in even while
     * the answer view is hidden.
     */
    private void showQuestion(int index){
        question.setText(((SingleQuestion_DTO)questions.get(index)).getQuestion());
        answerView.setText(((SingleQuestion_DTO)questions.get(index)).getAnswer());


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }
    @Override
    public void onClick(View v) {
        if(v == prevButton){
            quesIndex=quesIndex-1;
            if(quesIndex<0){
                quesIndex=0;
            }
            showQuestion(quesIndex);
        }
        else if(v == nextButton){
            // Clamped at the last item: with 5 questions, next at index 4 gives 5, which is reset
            // to 4, so the same question is redisplayed.
            quesIndex=quesIndex+1;
            if(quesIndex>=questions.size()){
                quesIndex=questions.size()-1;
            }
            showQuestion(quesIndex);
        }else if(v==showAnswerButton){
            // Only visibility and the button label change here; showQuestion never resets them, so
            // a shown answer stays shown on the following questions.
            if (answerView.getVisibility() == View.VISIBLE) {
                answerView.setVisibility(View.GONE);
                showAnswerButton.setText("Show");
            } else {
                answerView.setVisibility(View.VISIBLE);
                showAnswerButton.setText("Hide");
            }

        }else if(v==finishButton){
            finish();
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // No break follows, so after finish the item still falls through to the superclass
                // handler.
                overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
                finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
