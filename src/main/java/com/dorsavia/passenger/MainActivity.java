/*
 * Main screen that exposes its live instance statically: onCreate sets it and onDestroy sets it
 * back to null, so readers must check for null.
 */
package com.dorsavia.passenger;

import android.app.Activity;
import android.os.Bundle;

/** The main screen; keeps the instance that is up for code that needs a Context.
 */
public class MainActivity extends Activity {


    public static MainActivity instance;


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
