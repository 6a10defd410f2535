/*
 * Immutable message carrying one account; subscribers such as UserAccountManager take the account
 * from its field.
 */
package com.dorsavia.passenger.event;

import com.dorsavia.passenger.model.UserAccount;

/** Posted sticky by whoever signs the user in; carries the signed-in account.
 */
public class SessionEvent {


    public final UserAccount account;


    public SessionEvent(UserAccount account) {
        this.account = account;
    }
}
