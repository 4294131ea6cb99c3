/*
 * Shows the order number from the "orderId" extra, formatted by the order_number resource, such as
 * "Order #42".
 */
package com.valderio.view;

import android.os.Bundle;

import com.valderio.R;

public class MyOrderdetails extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showText(getString(R.string.order_number, getIntent().getStringExtra("orderId")));
    }
}
