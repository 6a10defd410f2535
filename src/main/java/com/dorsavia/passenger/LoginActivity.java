/*
 * Login screen that publishes its live instance in a static field: onCreate sets it after the
 * framework call, and onDestroy clears it before teardown.
 */
package com.dorsavia.passenger;

import android.app.Activity;
import android.os.Bundle;

/** The login screen; keeps the instance that is up for code that needs a Context.
 */
public class LoginActivity extends Activity {


    public static LoginActivity instance;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
    }


    @Override
    protected void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}
