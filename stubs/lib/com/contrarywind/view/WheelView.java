// Stand-in for Android-PickerView's wheelview 4.1.x (not served): shows the current item between its neighbours;
// dragging up or down, or tapping a neighbour, turns it one item per row height.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private boolean cyclic = true;
    private String label = "";
    private int dividerColor = 0xFFD5D5D5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downY;
    private int downItem;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        currentItem = step(currentItem, 0);
        invalidate();
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = step(currentItem, 0);
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setLabel(String label) {
        this.label = label;
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        invalidate();
    }

    private int count() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int step(int item, int steps) {
        int count = count();
        if (count == 0) {
            return 0;
        }
        if (cyclic) {
            return ((item + steps) % count + count) % count;
        }
        return Math.max(0, Math.min(count - 1, item + steps));
    }

    private float itemHeight() {
        return (float) getHeight() / VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerTop = h * (VISIBLE_ITEMS / 2);
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerTop, getWidth(), centerTop, paint);
        canvas.drawLine(0, centerTop + h, getWidth(), centerTop + h, paint);
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = currentItem + offset;
            if (!cyclic && (index < 0 || index >= count()) || count() == 0) {
                continue;
            }
            index = step(index, 0);
            String text = String.valueOf(adapter.getItem(index)) + (offset == 0 ? label : "");
            paint.setColor(offset == 0 ? 0xFF2A2A2A : 0xFFA8A8A8);
            // Items are drawn flat at even spacing, unlike the library's wheel, which draws them
            // bent as on a turning cylinder.
            float baseline = centerTop + offset * h + (h - paint.ascent() - paint.descent()) / 2;
            canvas.drawText(text, getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float h = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                downItem = currentItem;
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The wheel moves by whole rows while the finger moves and stops when it lifts,
                // with no fling or settling animation as in the library's wheel.
                currentItem = step(downItem, Math.round((downY - event.getY()) / h));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (Math.abs(downY - event.getY()) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    float centerTop = h * (VISIBLE_ITEMS / 2);
                    if (event.getY() < centerTop) {
                        currentItem = step(downItem, -1);
                    } else if (event.getY() > centerTop + h) {
                        currentItem = step(downItem, 1);
                    }
                    invalidate();
                }
                if (currentItem != downItem && listener != null) {
                    // The listener is told at once on finger-up, whereas the library reports the
                    // selection after the wheel has settled.
                    listener.onItemSelected(currentItem);
                }
                break;
        }
        return true;
    }
}
