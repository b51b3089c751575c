/*
 * Keeps the message list as observable data read from the local database and refreshes it from the
 * server, writing each fetched batch into the message DAO so callers see results through
 * getMessages rather than through the network callbacks. The constructor subscribes, for the life
 * of the shared instance, to the user, dealer mode and dealer materials, and a change to any of
 * them calls refreshMessages, which picks the rider or dealer request by the current dealer mode.
 * Deletes and edits go to the server and are mirrored into the database.
 */
package com.brilezo.app.utils;

import android.arch.lifecycle.LiveData;
import android.support.annotation.Nullable;
import android.util.Log;

import com.brilezo.app.PawlApp;
import com.brilezo.app.client.callback.DefaultCallback;
import com.brilezo.app.db.entity.MessageEntity;
import com.brilezo.app.model.Message;
import com.brilezo.app.model.UserMfdMaterial;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Response;

public class MessageRepository {
    private static final String TAG = "MessageRepository";

    private LiveData<List<MessageEntity>> messageEntities;

    private static MessageRepository sharedInstance;

    public static MessageRepository getSharedInstance() {
        if (sharedInstance == null) {
            sharedInstance = new MessageRepository();
        }

        return sharedInstance;
    }

    MessageRepository() {
        // Every getMessages call returns this same LiveData instance; refreshes reach it only
        // through the DAO's inserts and clears.
        messageEntities = PawlApp.getDatabase().messageDao().loadAllMessages();

        // observeForever has no lifecycle owner, so these observers stay attached while the
        // singleton lives; each new user value triggers a refresh, which picks up a changed active
        // role.
        UserRepository.getSharedInstance().getMyUser().observeForever(user -> refreshMessages());
        UserRepository.getSharedInstance().isInDealerMode().observeForever(inDealerMode -> {
            // Switching modes first clears stored messages so the previous mode's messages are not
            // mixed with the new results; since LiveData delivers an already set value to a new
            // observer, this also runs once during construction.
            PawlApp.getDatabase().messageDao().clear();
            refreshMessages();
        });

        MaterialRepository.getSharedInstance()
                .loadUserMfdMaterials()
                .observeForever(userMfdMaterials -> {
                    // Material changes only affect the dealer request, so rider mode (false or not
                    // yet set) skips the refresh.
                    Boolean isInDealerMode = UserRepository.getSharedInstance().isInDealerMode().getValue();
                    if (isInDealerMode == null || !isInDealerMode) return;
                    refreshMessages();
                });
    }

    public LiveData<List<MessageEntity>> getMessages() {
        // Each call starts a network refresh before handing back the shared observable.
        refreshMessages();

        return messageEntities;
    }

    public LiveData<MessageEntity> getMessage(String messageId) {
        return PawlApp.getDatabase().messageDao().loadMessage(messageId);
    }

    public void refreshMessages() {
        Log.d(TAG, "Message repository refresh");
        // Stays empty when there is no stored user or the user has no active role, and is sent as
        // is.
        String activeRoleId = "";
        if (UserRepository.getSharedInstance().getMyUserSync() != null &&
                UserRepository.getSharedInstance().getMyUserSync().getActiveRole() != null) {
            activeRoleId = UserRepository.getSharedInstance().getMyUserSync().getActiveRole().getRoleId();
        }

        Boolean isDealerMode = UserRepository.getSharedInstance().isInDealerMode().getValue();
        if (isDealerMode == null || !isDealerMode) {
            PawlApp.getClient().getMessages(activeRoleId, new DefaultCallback<List<Message>>() {
                @Override
                public void onSuccess(Call<List<Message>> call, Response<List<Message>> response) {
                    // A response without a body leaves the stored messages untouched.
                    if (response.body() == null) return;
                    PawlApp.getDatabase().messageDao().insertAll(apiToDbMapper(response.body()));
                }

                @Override
                public void onError(String errorMessage) {
                    Log.d(TAG, "Failed to get rider messages: " + errorMessage);
                }
            });
        } else {
            List<UserMfdMaterial> materials = MaterialRepository.getSharedInstance().loadUserMfdMaterials().getValue();
            // A set collapses repeated owners, so materials owned by users A, A and B send the
            // list [A, B], in no guaranteed order.
            Set<String> userIds = new HashSet<>();
            for (UserMfdMaterial material : materials) {
                userIds.add(material.getUserId());
            }
            PawlApp.getClient().getDealerMessages(new ArrayList<>(userIds), activeRoleId, new DefaultCallback<List<Message>>() {
                @Override
                public void onSuccess(Call<List<Message>> call, Response<List<Message>> response) {
                    if (response.body() == null) return;

                    PawlApp.getDatabase().messageDao().insertAll(apiToDbMapper(response.body()));
                }

                @Override
                public void onError(String errorMessage) {
                    Log.d(TAG, "Failed to get dealer messages: " + errorMessage);
                }
            });
        }
    }

    public void deleteMessage(MessageEntity messageEntity) {
        // The local row is removed only after the server confirms the delete; an error leaves it
        // in place.
        PawlApp.getClient().deleteMessage(messageEntity.getId(), new DefaultCallback<Void>() {
            @Override
            public void onSuccess(Call<Void> call, Response<Void> response) {
                PawlApp.getDatabase().messageDao().delete(messageEntity);
            }

            @Override
            public void onError(String errorMessage) {

            }
        });
    }

    public void updateMessage(MessageEntity entity) {
        // The entity is sent in API form; the same entity is written locally right after the
        // request is handed off, and the server's returned version, if any, is inserted when the
        // callback arrives.
        Message apiMessage = dbToApiMapper(entity);

        PawlApp.getClient().updateMessage(apiMessage, new DefaultCallback<Message>() {
            @Override
            public void onSuccess(Call<Message> call, Response<Message> response) {
                if (response.body() == null) return;

                PawlApp.getDatabase().messageDao().insert(apiToDbMapper(response.body()));
            }

            @Override
            public void onError(String errorMessage) {

            }
        });

        PawlApp.getDatabase().messageDao().insert(entity);
    }

    private List<MessageEntity> apiToDbMapper(@Nullable List<Message> messages) {
        ArrayList<MessageEntity> messageEntityList = new ArrayList<>();
        for (Message message: messages) {
            messageEntityList.add(apiToDbMapper(message));
        }

        return messageEntityList;
    }

    private MessageEntity apiToDbMapper(Message message) {
        MessageEntity entity = new MessageEntity();
        // The API message id becomes the entity id, which getMessage looks up and deleteMessage
        // sends to the server.
        entity.setId(message.getMessageId());
        entity.setTitle(message.getTitle());
        entity.setSubtitle(message.getSubtitle());
        entity.setBody(message.getBody());
        entity.setDate(message.getDate());
        entity.setDisplayTitle(message.getDisplayTitle());
        entity.setDisplaySubtitle(message.getDisplaySubtitle());
        entity.setDisplayBody(message.getDisplayBody());
        entity.setOpened(message.isOpened());

        return entity;
    }

    private Message dbToApiMapper(MessageEntity entity) {
        // Inverse of the single-message apiToDbMapper, copying the same nine fields back.
        Message message = new Message();
        message.setMessageId(entity.getId());
        message.setTitle(entity.getTitle());
        message.setSubtitle(entity.getSubtitle());
        message.setBody(entity.getBody());
        message.setDate(entity.getDate());
        message.setDisplayTitle(entity.getDisplayTitle());
        message.setDisplaySubtitle(entity.getDisplaySubtitle());
        message.setDisplayBody(entity.getDisplayBody());
        message.setOpened(entity.isOpened());

        return message;
    }
}
