/*
 * Builds MessageViewModel instances bound to one message id, which the no-argument default factory
 * cannot supply.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

public class MessageViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private String messageId;

    public MessageViewModelFactory(String messageId) {
        this.messageId = messageId;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // Accepts MessageViewModel or a supertype of it; any other class is refused before the
        // unchecked cast.
        if (!modelClass.isAssignableFrom(MessageViewModel.class))
            throw new IllegalArgumentException("Unknown ViewModel class");
        return (T) new MessageViewModel(messageId);
    }
}
