/*
 * Process-wide holder of the current account, fed by EventBus. The constructor registers for
 * sticky events, so a session posted before the manager exists is still delivered to onEvent at
 * registration. getInstance creates the one instance lazily under a lock.
 */
package com.dorsavia.passenger.manager;

import android.content.Context;

import com.dorsavia.passenger.event.SessionEvent;
import com.dorsavia.passenger.model.UserAccount;

import de.greenrobot.event.EventBus;

/** Keeps the account of the current session; learns it from the sticky session event.
 */
public class UserAccountManager {


    private static UserAccountManager instance;


    private UserAccount currentAccount;


    private UserAccountManager() {
        EventBus.getDefault().registerSticky(this);
    }


    /** Gets the one manager.
     * @param context the context asking for it.
     */
    public static synchronized UserAccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserAccountManager();
        }
        return instance;
    }


    /**
     * EventBus finds this method by its name and calls it for each SessionEvent; a later event
     * replaces the account, even with a null one.
     */
    public void onEvent(SessionEvent event) {
        if (event != null) {
            currentAccount = event.account;
        }
    }


    /** Gets the account of the current session, null before any.
     */
    public UserAccount getCurrentAccount() {
        return currentAccount;
    }
}
