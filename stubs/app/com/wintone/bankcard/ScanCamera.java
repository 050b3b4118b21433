package com.wintone.bankcard;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Stand-in for the outside bank-card recognition app that answers the action
 * com.wintone.bankcard.ScanCamera (a camera program of another maker). Its extra "devCode" is that
 * recogniser's licence code, and none was issued for this app: every devCode is refused with
 * 授权失败, the result is RESULT_CANCELED and no card number is returned.
 */
public class ScanCamera extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "授权失败", Toast.LENGTH_SHORT).show();
        setResult(RESULT_CANCELED);
        finish();
    }
}
