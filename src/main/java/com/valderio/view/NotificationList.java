/*
 * Shows the activity's title as its only content through BaseActivity's text helper.
 */
package com.valderio.view;

import android.os.Bundle;

public class NotificationList extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText(getTitle());
    }
}
