/*
 * Holds one message's LiveData, looked up by id at construction, and applies read and delete
 * actions to whatever value it holds at the time of the call.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.brilezo.app.db.entity.MessageEntity;
import com.brilezo.app.utils.MessageRepository;

public class MessageViewModel extends ViewModel {
    private LiveData<MessageEntity> message;
    private final MessageRepository repo = MessageRepository.getSharedInstance();

    public MessageViewModel(String messageId) {
        message = repo.getMessage(messageId);
    }

    public LiveData<MessageEntity> getMessage() {
        return message;
    }

    public void markAsRead() {
        MessageEntity msg = getMessage().getValue();
        // Returns without writing while the message has not loaded or is already opened. The flag
        // is set on the held object itself, so repeated calls write once.
        if (msg == null || msg.isOpened())
            return;

        msg.setOpened(true);
        repo.updateMessage(msg);
    }

    public void delete() {
        repo.deleteMessage(message.getValue());
    }
}
