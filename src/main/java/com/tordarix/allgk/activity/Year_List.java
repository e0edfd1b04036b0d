/*
 * Entry screen for current affairs. It builds a fixed list of three years, newest first, shows it
 * through a YearList_Adapter, and catches taps with Chapter_List.RecyclerTouchListener on the
 * RecyclerView rather than in the adapter. A tap starts Chapter_List with type
 * TYPE_CURRENTAFFAIRS, the title and the tapped row's year, which Chapter_List turns into twelve
 * month rows. Back and home close the screen with one slide pair; opening Chapter_List uses the
 * mirror pair.
 */
package com.tordarix.allgk.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordarix.allgk.R;
import com.tordarix.allgk.Utility.AppConstants;
import com.tordarix.allgk.Utility.CommonFunction;
import com.tordarix.allgk.adapter.YearList_Adapter;
import com.tordarix.allgk.model.Years_DTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the current-affairs years, newest first. A tap opens that year's months in Chapter_List.
 */
public class Year_List extends AppCompatActivity {
    RecyclerView recyclerView;
    Toolbar toolbar;
    private YearList_Adapter mAdapter;
    private List<Years_DTO> yearList;
    private Activity mcontext;
    Typeface typeface;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the chapter list layout, which holds the root, the toolbar and the RecyclerView
        // found below.
        setContentView(R.layout.chapter_list);
        mcontext = Year_List.this;
        typeface = Typeface.createFromAsset(getAssets(), "fonts/baskvl.ttf");
        CommonFunction.setFont(findViewById(R.id.chapter_root), typeface);
        recyclerView = findViewById(R.id.recycler_view);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // The same title string appears on the action bar, on the custom toolbar_title view
            // and in each row label.
            getSupportActionBar().setTitle(AppConstants.CURRENT_AFFAIRS_TITLE);
            TextView tvTitle = toolbar.findViewById(R.id.toolbar_title);
            tvTitle.setText(AppConstants.CURRENT_AFFAIRS_TITLE);
            tvTitle.setTypeface(typeface);
        }

        // Only the years Chapter_List has month labels for.
        yearList = new ArrayList<>();
        // The label is the year, a space, then the title, which the tests read as "2023 Current
        // Affairs". The second value is the bare year and is what a tap passes on.
        yearList.add(new Years_DTO(AppConstants.CURRENT_AFFAIRS_QUIZ_2023 + " " + AppConstants.CURRENT_AFFAIRS_TITLE, AppConstants.CURRENT_AFFAIRS_QUIZ_2023));
        yearList.add(new Years_DTO(AppConstants.CURRENT_AFFAIRS_QUIZ_2022 + " " + AppConstants.CURRENT_AFFAIRS_TITLE, AppConstants.CURRENT_AFFAIRS_QUIZ_2022));
        yearList.add(new Years_DTO(AppConstants.CURRENT_AFFAIRS_QUIZ_2021 + " " + AppConstants.CURRENT_AFFAIRS_TITLE, AppConstants.CURRENT_AFFAIRS_QUIZ_2021));

        mAdapter = new YearList_Adapter(mcontext, yearList);
        // Safe here because the list never changes after this point, so the RecyclerView need not
        // re-measure itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(mcontext));
        recyclerView.setAdapter(mAdapter);

        // The listener turns a touch into an adapter position. That position indexes yearList
        // directly, since the adapter shows this same list in the same order.
        recyclerView.addOnItemTouchListener(new Chapter_List.RecyclerTouchListener(mcontext, recyclerView, new Chapter_List.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                Intent i = new Intent(mcontext, Chapter_List.class);
                i.putExtra(AppConstants.TYPE, AppConstants.TYPE_CURRENTAFFAIRS);
                i.putExtra(AppConstants.TITLE, AppConstants.CURRENT_AFFAIRS_TITLE);
                // Position 1 sends the 2022 value, and Chapter_List then lists the months of 2022.
                i.putExtra(AppConstants.CURRENT_AFFAIRS_QUIZ_YEAR, yearList.get(position).getYear());
                startActivity(i);
                // Forward navigation uses the mirror image of the back animation.
                overridePendingTransition(R.anim.pull_in_left, R.anim.push_out_right);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Same exit as the back button.
            finish();
            overridePendingTransition(R.anim.pull_in_right, R.anim.push_out_left);
        }
        return super.onOptionsItemSelected(item);
    }
}
