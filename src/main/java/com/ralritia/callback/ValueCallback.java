package com.ralritia.callback;

public interface ValueCallback {
    void onIntValue(int from);

    void onStatus(int playQr);

    void onDecimalValue(double from);
}
