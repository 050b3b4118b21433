package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.WrapperListAdapter;

/**
 * Stand-in for the swipe-menu list library's list view (com.baoyz.swipemenulistview; no registry
 * serves it): once a menu creator is set, swiping a row to the left shows its menu at the row's
 * right end, swiping right hides it, and tapping an item reports (position, menu, index).
 */
public class SwipeMenuListView extends ListView {
    private SwipeMenuCreator creator;
    private OnSwipeListener swipeListener;
    private OnMenuItemClickListener itemListener;
    private int openPosition = -1;
    private float downX;
    private float downY;
    private int downPosition;
    private boolean swiping;

    public SwipeMenuListView(Context context) {
        super(context);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMenuCreator(SwipeMenuCreator creator) {
        this.creator = creator;
    }

    public void setOnSwipeListener(OnSwipeListener listener) {
        swipeListener = listener;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        itemListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new MenuAdapter(adapter));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (creator != null) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
                downY = ev.getY();
                downPosition = pointToPosition((int) downX, (int) downY);
                swiping = false;
            } else if (ev.getAction() == MotionEvent.ACTION_MOVE && startSwipe(ev)) {
                return true;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (creator == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (swiping || startSwipe(ev)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiping) {
                    swiping = false;
                    // A release anywhere left of the touch-down point opens the menu, and any
                    // other release closes it, with no slide animation. The library's list opens
                    // the menu only when the swipe passes half the menu's width or is a fling.
                    openPosition = ev.getX() < downX ? downPosition : -1;
                    invalidateViews();
                    if (swipeListener != null) {
                        swipeListener.onSwipeEnd(downPosition);
                    }
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /** A sideways move on a row starts its swipe. */
    private boolean startSwipe(MotionEvent ev) {
        float dx = ev.getX() - downX;
        if (swiping || downPosition == INVALID_POSITION
                || Math.abs(dx) <= ViewConfiguration.get(getContext()).getScaledTouchSlop()
                || Math.abs(dx) <= Math.abs(ev.getY() - downY)) {
            return swiping;
        }
        swiping = true;
        if (swipeListener != null) {
            swipeListener.onSwipeStart(downPosition);
        }
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
        return true;
    }

    /** A row: the adapter's view and, hidden until swiped open, the menu. */
    private static class Row extends LinearLayout {
        final LinearLayout menu;
        View content;

        Row(Context context) {
            super(context);
            menu = new LinearLayout(context);
            addView(menu, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
    }

    private class MenuAdapter implements WrapperListAdapter {
        private final ListAdapter inner;

        MenuAdapter(ListAdapter inner) {
            this.inner = inner;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (creator == null) {
                return inner.getView(position, convertView, parent);
            }
            Row row = convertView instanceof Row ? (Row) convertView : new Row(getContext());
            View content = inner.getView(position, convertView instanceof Row ? row.content : convertView, row);
            if (content != row.content) {
                if (row.content != null) {
                    row.removeView(row.content);
                }
                row.content = content;
                row.addView(content, 0, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
            }
            final SwipeMenu menu = new SwipeMenu(getContext());
            // The creator runs on every getView call, for reused rows too, and the menu carries no
            // view type. The library builds a row's menu once, when the row is first created, and
            // gives the creator that row's view type.
            creator.create(menu);
            row.menu.removeAllViews();
            for (int n = 0; n < menu.items.size(); n++) {
                SwipeMenuItem item = menu.items.get(n);
                ImageView v = new ImageView(getContext());
                v.setBackground(item.background);
                if (item.icon != 0) {
                    v.setImageResource(item.icon);
                }
                v.setScaleType(ImageView.ScaleType.CENTER);
                final int index = n;
                v.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        openPosition = -1;
                        invalidateViews();
                        if (itemListener != null) {
                            itemListener.onMenuItemClick(position, menu, index);
                        }
                    }
                });
                row.menu.addView(v, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
            }
            // An open menu is only switched to visible here, so the content, laid out with zero
            // width and weight 1, shrinks to make room. The library instead slides the content
            // sideways to uncover the menu behind it.
            row.menu.setVisibility(position == openPosition ? VISIBLE : GONE);
            return row;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return inner;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return inner.areAllItemsEnabled();
        }

        @Override
        public boolean isEnabled(int position) {
            return inner.isEnabled(position);
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            inner.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            inner.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return inner.getCount();
        }

        @Override
        public Object getItem(int position) {
            return inner.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return inner.getItemId(position);
        }

        @Override
        public boolean hasStableIds() {
            return inner.hasStableIds();
        }

        @Override
        public int getItemViewType(int position) {
            return inner.getItemViewType(position);
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public boolean isEmpty() {
            return inner.isEmpty();
        }
    }
}
