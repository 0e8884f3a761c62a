package com.drabedex.android.songsEnglish;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.umeng.fb.fragment.FeedbackFragment;

public class ConversationDetailActivity extends FragmentActivity {

    //setup FeedbackFragment
    private FeedbackFragment feedbackFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.conversationdetail_activity_layout);
        
        // Adds the fragment only on a fresh start; after recreation the fragment manager restores
        // it, and feedbackFragment is taken back from there for onNewIntent.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            String conversationId = intent.getStringExtra("conversation_id");
            feedbackFragment = FeedbackFragment.newInstance(conversationId);
            getSupportFragmentManager().beginTransaction().add(R.id.common_activity_layout, feedbackFragment).commit();
        } else {
            feedbackFragment = (FeedbackFragment) getSupportFragmentManager().findFragmentById(R.id.common_activity_layout);
        }
        
		ImageView buttonBackView = (ImageView) findViewById(R.id.button_back_view);
        buttonBackView.setOnClickListener(new ConversationDetailCloseListener(this));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        //refresh feedback fragment 
        feedbackFragment.refresh();
    }

}
