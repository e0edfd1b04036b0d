/*
 * Shows notification messages from the Firebase Realtime Database in a list. onCreate builds the
 * toolbar and an empty list bound to a YearList_Adapter, shows a loading dialog, then attaches a
 * single-value listener. When data arrives, each Notification_DTO message becomes a Years_DTO row
 * with an empty second value, and the adapter is refreshed once. Both the success and the cancel
 * callback close the dialog. Back and the toolbar home button leave with the same slide animation.
 */
package com.tordarix.allgk.activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.GenericTypeIndicator;
import com.google.firebase.database.ValueEventListener;
import com.tordarix.allgk.R;
import com.tordarix.allgk.Utility.AppConstants;
import com.tordarix.allgk.Utility.CommonFunction;
import com.tordarix.allgk.adapter.YearList_Adapter;
import com.tordarix.allgk.model.Notification_DTO;
import com.tordarix.allgk.model.Years_DTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the messages stored under AppConstants.NOTIFICATION_PATH in the Firebase Realtime
 * Database, read once when the screen opens.
 */
public class Notification_Activity extends AppCompatActivity {
    /**
     * Tag for the warning logged when the read is cancelled.
     */
    private String TAG = "Notification_Activity";
    RecyclerView recyclerView;
    Toolbar toolbar;
    private YearList_Adapter mAdapter;
    private List<Years_DTO> messageList;
    private Activity mcontext;
    Typeface typeface;
    /**
     * Created and shown in onCreate before the listener is attached, so both callbacks can dismiss
     * it.
     */
    Dialog loadingDialog = null;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so this pair replaces the default transition for the finishing
        // activity.
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chapter_list);
        mcontext = Notification_Activity.this;
        typeface = Typeface.createFromAsset(getAssets(), "fonts/baskvl.ttf");
        // Reaches only the TextViews already in the inflated layout; adapter rows added later are
        // not part of this walk.
        CommonFunction.setFont(findViewById(R.id.chapter_root), typeface);
        recyclerView = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar);
        // Without a toolbar in the layout, the action bar setup and the custom title are skipped.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The title goes both to the action bar and to the layout's own toolbar_title view,
            // which also gets the font.
            getSupportActionBar().setTitle("Notifications");
            TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
            tvTitle.setText("Notifications");
            tvTitle.setTypeface(typeface);
        }

        // The adapter keeps this list, which fills when the database answers.
        messageList = new ArrayList<>();
        // Each message is shown through the adapter used for year rows.
        mAdapter = new YearList_Adapter(mcontext, messageList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mcontext));
        recyclerView.setAdapter(mAdapter);

        // Shown before the request starts, so it covers the whole wait for the database.
        loadingDialog = AppConstants.GetDialog("Loading please wait...", mcontext);
        loadingDialog.show();

        ValueEventListener postListener = new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                // The dialog is dismissed before parsing so it closes even when parsing throws.
                loadingDialog.dismiss();
                try {
                    // The anonymous subclass keeps the generic type List<Notification_DTO> at
                    // runtime, so Firebase can map the child list into Notification_DTO objects.
                    GenericTypeIndicator<List<Notification_DTO>> t = new GenericTypeIndicator<List<Notification_DTO>>() {
                    };
                    List<Notification_DTO> notifications = snapshot.getValue(t);
                    // An absent node yields null and ends in the catch below, leaving the list
                    // empty.
                    for (Notification_DTO notification : notifications) {
                        // Only the message text is kept; the second value of each row is left
                        // empty.
                        messageList.add(new Years_DTO(notification.getMessage(), ""));
                    }
                    // One refresh after every message has been added.
                    mAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    // A failure is only printed; nothing is shown to the user.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                loadingDialog.dismiss();
                // The DatabaseError is turned into an exception so the log carries its details.
                Log.w(TAG, "getNotifications:onCancelled", databaseError.toException());
            }
        };
        // A single-value listener reads the node once; later changes on the server do not refresh
        // the screen.
        FirebaseDatabase.getInstance().getReference().child(AppConstants.NOTIFICATION_PATH).addListenerForSingleValueEvent(postListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Matches the back-button path: finish, then the same slide-out pair.
            finish();
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        return super.onOptionsItemSelected(item);
    }
}
