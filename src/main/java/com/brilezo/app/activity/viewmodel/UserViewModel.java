/*
 * Exposes the current user and the dealer-mode flag from the shared user repository, and edits the
 * user's active role before passing the user back to updateUser. Both edit methods do nothing
 * while the user LiveData has no value yet.
 */
package com.brilezo.app.activity.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.ViewModel;

import com.brilezo.app.model.Role;
import com.brilezo.app.model.User;
import com.brilezo.app.utils.UserRepository;

public class UserViewModel extends ViewModel {
    private UserRepository repo = UserRepository.getSharedInstance();
    private LiveData<User> user;
    private LiveData<Boolean> inDealerMode;

    public UserViewModel() {
        user = repo.getMyUser();
        inDealerMode = repo.isInDealerMode();
    }

    public LiveData<User> getUser() {
        return user;
    }

    public LiveData<Boolean> getDealerMode() {
        return inDealerMode;
    }

    public void setActiveRole(Role role) {
        User u = this.user.getValue();
        if(u == null) {
            return;
        }
        u.setActiveRole(role);
        repo.updateUser(u, false);
    }

    public void setDealerForActiveRole(int dealerId) {
        User u = this.user.getValue();
        if(u == null) {
            return;
        }

        // The dealer id is written to the active role and to every listed role with the same role
        // name, so the role objects from getRoles stay consistent with the active one.
        u.getActiveRole().setDealerId(dealerId);
        for( Role r: u.getRoles() ) {
            if(r.getRoleName().equals(u.getActiveRole().getRoleName())) {
                r.setDealerId(dealerId);
            }
        }
        repo.updateUser(u);
    }
}
