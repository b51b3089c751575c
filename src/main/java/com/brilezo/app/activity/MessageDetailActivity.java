/*
 * Shows one message chosen by an id passed in the launching intent. It marks the message as read
 * once it loads unopened, and deletes it when the bound delete control is pressed. A
 * MessageViewModel built through its factory with that id is bound to the layout, and its message
 * LiveData drives the read marking.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;

import com.brilezo.app.R;
import com.brilezo.app.activity.viewmodel.MessageViewModel;
import com.brilezo.app.activity.viewmodel.MessageViewModelFactory;
import com.brilezo.app.databinding.ActivityMessageDetailBinding;

public class MessageDetailActivity extends AppCompatActivity {
    public static final String TAG = MessageDetailActivity.class.getSimpleName();
    /**
     * Intent extra key for the message id as a String; MessageCenterFragment sets it.
     */
    public static final String EXTRA_MESSAGE_ID = "MessageDetailActivity.EXTRA_MESSAGE_ID";

    ActivityMessageDetailBinding binding;
    MessageViewModel viewModel;

    /**
     * Deletion is requested and the screen closes right away, without waiting for the view model.
     */
    private View.OnClickListener deleteListener = v -> {
        viewModel.delete();
        finish();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_message_detail);

        String messageId = getIntent().getStringExtra(EXTRA_MESSAGE_ID);

        // Without an id the activity closes before the view model and bindings are set up, so
        // nothing below runs.
        if (messageId == null) {
            Log.d(TAG, "Tried to instantiate an achievement detail without an ID.");
            finish();
            return;
        }

        MessageViewModelFactory factory = new MessageViewModelFactory(messageId);

        viewModel = ViewModelProviders.of(this, factory).get(MessageViewModel.class);

        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        binding.setDeleteListener(deleteListener);

        subscribeUi();
    }

    private void subscribeUi() {
        viewModel.getMessage().observe(this, achievementEntity -> {
            // If we have an unread entity, mark it as read here
            if (achievementEntity != null && !achievementEntity.isOpened()) {
                viewModel.markAsRead();
            }
        });
    }
}
