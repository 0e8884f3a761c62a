// Stand-in for the Umeng feedback screen: the conversation's messages, an input and a send button.
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.fb.model.Conversation;

public class FeedbackFragment extends Fragment implements View.OnClickListener {
	static final String KEY_ID = "conversation_id";

	Conversation conversation;
	TextView messagesView;
	EditText input;

	public static FeedbackFragment newInstance(String conversationId) {
		FeedbackFragment fragment = new FeedbackFragment();
		Bundle args = new Bundle();
		args.putString(KEY_ID, conversationId);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		conversation = Conversation.findById(getArguments().getString(KEY_ID));
		LinearLayout root = new LinearLayout(getActivity());
		root.setOrientation(LinearLayout.VERTICAL);
		messagesView = new TextView(getActivity());
		input = new EditText(getActivity());
		input.setHint("请输入您的反馈");
		Button send = new Button(getActivity());
		send.setText("发送");
		send.setOnClickListener(this);
		root.addView(messagesView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
		root.addView(input);
		root.addView(send);
		refresh();
		return root;
	}

	@Override
	public void onClick(View v) {
		String text = input.getText().toString().trim();
		if (conversation != null && text.length() > 0) {
			// Only kept in the local conversation; Umeng's fragment also sends it to the feedback
			// server.
			conversation.addMessage(text);
			input.setText("");
			refresh();
		}
	}

	public void refresh() {
		if (messagesView == null) {
			return;
		}
		StringBuilder sb = new StringBuilder();
		if (conversation != null) {
			for (String m : conversation.getMessages()) {
				sb.append(m).append('\n');
			}
		}
		messagesView.setText(sb);
	}
}
