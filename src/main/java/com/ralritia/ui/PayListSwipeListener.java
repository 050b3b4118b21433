package com.ralritia.ui;

class PayListSwipeListener implements com.baoyz.swipemenulistview.OnSwipeListener {
    final PayListFragment fragment;

    PayListSwipeListener(PayListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSwipeStart(int position) {
        // Stops the ScrollView intercepting touches. onSwipeEnd releases this, so the two calls must stay
        // paired.
        fragment.scrollView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void onSwipeEnd(int position) {
        fragment.scrollView.requestDisallowInterceptTouchEvent(false);
    }
}
