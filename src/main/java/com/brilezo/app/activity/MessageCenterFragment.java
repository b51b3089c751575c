/*
 * Lists messages from MessageListViewModel in a RecyclerView and opens MessageDetailActivity with
 * a message's id when one is tapped. onCreateView inflates the data binding, gets a view model
 * scoped to this fragment, and sets up the adapter, layout manager and spacing. It then subscribes
 * to the view model's message LiveData. Each update goes to the adapter and, when the host context
 * implements OnMessageUpdateListener, is also passed to the host.
 */
package com.brilezo.app.activity;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brilezo.app.activity.viewmodel.MessageListViewModel;
import com.brilezo.app.activity.views.VerticalSpaceDividerItemDecoration;
import com.brilezo.app.adapter.MessageAdapter;
import com.brilezo.app.databinding.FragmentMessageCenterBinding;
import com.brilezo.app.db.entity.MessageEntity;

import java.util.List;

public class MessageCenterFragment extends Fragment implements PawlFragment {
    private static final String TAG = MessageCenterFragment.class.getSimpleName();

    private MessageListViewModel viewModel;
    private FragmentMessageCenterBinding binding;

    private MessageAdapter messageAdapter = new MessageAdapter();
    private OnMessageUpdateListener messageListener;

    /**
     * Returns the class tag for this fragment.
     *
     * @return the tag associated with this fragment's class.
     */
    @Override
    public String getClassTag() {
        return TAG;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is optional; a host that doesn't implement it simply gets no updates.
        if (context instanceof OnMessageUpdateListener) {
            messageListener = (OnMessageUpdateListener) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = FragmentMessageCenterBinding.inflate(inflater, container, false);
        // Scoped to this fragment, so the same view model instance is returned across
        // configuration changes while the fragment lives.
        viewModel = ViewModelProviders.of(this).get(MessageListViewModel.class);

        binding.setLifecycleOwner(this);
        binding.setViewModel(viewModel);
        ViewCompat.setNestedScrollingEnabled(binding.messageCenterRecycler, false);

        // The click listener field is initialised when the fragment is constructed, so it is
        // already set here.
        messageAdapter.setOnClick(maintenanceClickListener);

        // Spacing is 32 dp converted to pixels and truncated, for example 64 px at density 2.0 or
        // 84 px at density 2.625.
        VerticalSpaceDividerItemDecoration itemDecoration
                = new VerticalSpaceDividerItemDecoration(getContext(),
                (int) (32 * getResources().getDisplayMetrics().density));
        binding.messageCenterRecycler.setAdapter(messageAdapter);
        binding.messageCenterRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.messageCenterRecycler.addItemDecoration(itemDecoration);

        subscribeUi();

        return binding.getRoot();
    }

    private void subscribeUi() {
        // Observed with the fragment as lifecycle owner, so updates stop once the fragment is
        // destroyed.
        viewModel.getMessages().observe(this, messageEntities -> {
            messageAdapter.submitList(messageEntities);

            if (messageListener != null) {
                messageListener.onMessagesUpdated(messageEntities);
            }
        });
    }

    /**
     * Passes only the message id; the detail screen loads the message itself through its view
     * model.
     */
    private MessageAdapter.OnClickListener maintenanceClickListener = message -> {
        final Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
        intent.putExtra(MessageDetailActivity.EXTRA_MESSAGE_ID, message.getId());
        startActivity(intent);
    };

    /**
     * Implemented by the host context to receive each new message list.
     */
    public interface OnMessageUpdateListener {
        void onMessagesUpdated(List<MessageEntity> messages);
    }
}
