/*
 * Immutable holder of one access token, set once at construction and never changed afterwards.
 */
package com.dorsavia.passenger.model;

/** The signed-in user's account.
 */
public class UserAccount {


    /** Token that authorizes the account's requests.
     */
    private final String accessToken;


    public UserAccount(String accessToken) {
        this.accessToken = accessToken;
    }


    public String getAccessToken() {
        return accessToken;
    }
}
