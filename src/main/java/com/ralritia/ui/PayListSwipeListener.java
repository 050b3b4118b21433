package com.ralritia.ui;

class PayListSwipeListener implements com.baoyz.swipemenulistview.i {
    final PayListFragment fragment;

    PayListSwipeListener(PayListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(int position) {
        // Stops the ScrollView intercepting touches. b releases this, so the two calls must stay
        // paired.
        fragment.scrollView.requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public void b(int position) {
        fragment.scrollView.requestDisallowInterceptTouchEvent(false);
    }
}
