/*
 * Exposes the repository's message list, fetched on the first getMessages() call and cached so
 * later calls return the same LiveData.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.brilezo.app.db.entity.MessageEntity;
import com.brilezo.app.utils.MessageRepository;

import java.util.List;

public class MessageListViewModel extends ViewModel {
    private LiveData<List<MessageEntity>> messages;
    private final MessageRepository repo = MessageRepository.getSharedInstance();

    public LiveData<List<MessageEntity>> getMessages() {
        if (messages == null) {
            messages = repo.getMessages();
        }
        return messages;
    }
}
