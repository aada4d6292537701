// Stand-in for Android-PickerView 4.1.x (not served): a dialog holding the caller's layout, whose six WheelViews
// (year, month, day, hour, minute, second, in layout order) pick a date within the range; returnData() reports it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TimePickerView {
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final OnTimeSelectListener listener;
    private final Calendar startDate;
    private final Calendar endDate;
    private final FrameLayout container;
    private final Dialog dialog;
    private final List<WheelView> wheels = new ArrayList<>();
    private final int[] first;

    /**
     * The options come in as plain arguments here, while the library builds this view from
     * PickerOptions through TimePickerBuilder.
     */
    public TimePickerView(Context context, OnTimeSelectListener listener, Calendar startDate, Calendar endDate,
                          Calendar date, int dividerColor, boolean[] type, int layoutRes,
                          CustomListener customListener) {
        this.listener = listener;
        this.startDate = startDate;
        this.endDate = endDate;
        container = new FrameLayout(context);
        View view = LayoutInflater.from(context).inflate(layoutRes, container, false);
        container.addView(view);
        if (customListener != null) {
            customListener.customLayout(view);
        }
        // This stub takes the first six WheelViews in layout order as the wheels, whereas the
        // library looks each wheel up by its id inside the layout.
        findWheels(view);
        // Only the year wheel follows the start and end dates, and months, days and times always
        // span their full range, where the library narrows them at the ends of the range.
        first = new int[]{startDate == null ? 1900 : startDate.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        int[] last = {endDate == null ? 2100 : endDate.get(Calendar.YEAR), 12, 31, 23, 59, 59};
        Calendar selected = date == null ? Calendar.getInstance() : date;
        for (int i = 0; i < FIELDS.length; i++) {
            WheelView wheel = wheels.get(i);
            wheel.setCyclic(false);
            wheel.setAdapter(new ArrayWheelAdapter<>(numbers(first[i], last[i])));
            wheel.setLabel(LABELS[i]);
            wheel.setDividerColor(dividerColor);
            wheel.setVisibility(type[i] ? View.VISIBLE : View.GONE);
            wheel.setCurrentItem(selected.get(FIELDS[i]) + (i == 1 ? 1 : 0) - first[i]);
        }
        wheels.get(0).setOnItemSelectedListener(index -> updateDays());
        wheels.get(1).setOnItemSelectedListener(index -> updateDays());
        updateDays();

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(container);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private void findWheels(View view) {
        if (view instanceof WheelView) {
            wheels.add((WheelView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                findWheels(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static List<Integer> numbers(int from, int to) {
        List<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        return list;
    }

    private int value(int i) {
        return wheels.get(i).getCurrentItem() + first[i];
    }

    private void updateDays() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(value(0), value(1) - 1, 1);
        wheels.get(2).setAdapter(new ArrayWheelAdapter<>(numbers(1, month.getActualMaximum(Calendar.DAY_OF_MONTH))));
    }

    public void returnData() {
        Calendar picked = Calendar.getInstance();
        picked.clear();
        picked.set(value(0), value(1) - 1, value(2), value(3), value(4), value(5));
        // A date outside the range is corrected only here, at return, by replacing it with the
        // start or end date itself.
        if (startDate != null && picked.before(startDate)) {
            picked = startDate;
        } else if (endDate != null && picked.after(endDate)) {
            picked = endDate;
        }
        listener.onTimeSelect(picked.getTime(), null);
    }

    public <T extends View> T findViewById(int id) {
        return container.findViewById(id);
    }

    public Dialog getDialog() {
        return dialog;
    }

    public ViewGroup getDialogContainerLayout() {
        return container;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
