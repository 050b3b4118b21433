/*
 * Callback that receives integer position or status values and decimal amounts.
 */
package com.ralritia.callback;

public interface ValueCallback {
    void onIntValue(int position);

    void onStatus(int position);

    void onDecimalValue(double amount);
}
