package com.sellelio.pongiftsdk.Activities;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import sdk.web.core.R;
import sdk.web.core.adapter.PushPopUpAdapter;
import sdk.web.core.callback.PushButtonClickListener;
import sdk.web.core.model.PushBean;
import sdk.web.core.util.CommonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class PushPopUpDialogActivity extends AppCompatActivity {

    public ArrayList<PushBean> birthDays = new ArrayList<>();
    public PushPopUpAdapter adapter;
    public RecyclerView recyclerView;
    public TextView birthdayTextView;
    public TextView weekdayTextView;

    public final void openPongiftActivity() {
        Intent intent = new Intent(this, PongiftActivity.class);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_pop_up_dialog);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        if (getIntent().hasExtra("extraBirthDays")) {
            birthDays = getIntent().getParcelableArrayListExtra("extraBirthDays");
        }

        recyclerView = findViewById(R.id.recycler_view);
        birthdayTextView = findViewById(R.id.textview_birthday);
        weekdayTextView = findViewById(R.id.textview_weekday);
        adapter = new PushPopUpAdapter(this);
        adapter.setPushBeens(birthDays);
        adapter.setButtonClickListener(new PushButtonClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH) + 1;
        int date = calendar.get(Calendar.DATE);
        int weekday = calendar.get(Calendar.DAY_OF_WEEK);
        birthdayTextView.setText(String.format(Locale.KOREA,"%2d월 %2d일", month, date));
        weekdayTextView.setText(CommonUtils.getWeekDay(weekday));
    }

}
