// Stand-in for Android-PickerView's TimePickerView (not served here), written from this app's callers: the
// picker's layout holding Android's DatePicker and TimePicker in spinner mode, showing only the fields
// the builder's type asks for, shown in the builder's decor view.
package com.bigkoo.pickerview.view;

import android.content.res.Resources;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import com.bigkoo.pickerview.builder.TimePickerBuilder;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;
    private final ViewGroup root;
    private DatePicker datePicker;
    private TimePicker timePicker;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        // Without a layout id this stub builds a bare LinearLayout with no confirm or cancel
        // buttons, where the library inflates its default layout with both.
        root = options.layoutRes != 0
                ? (ViewGroup) LayoutInflater.from(options.context).inflate(options.layoutRes, options.decorView, false)
                : new LinearLayout(options.context);
        if (options.customListener != null) options.customListener.customLayout(root);
        if (options.bgColor != 0) root.setBackgroundColor(options.bgColor);
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        boolean[] type = options.type;
        if (type[0] || type[1] || type[2]) {
            datePicker = new DatePicker(options.context, null, 0, 0);
            datePicker.setCalendarViewShown(false);
            if (options.startDate != null) datePicker.setMinDate(options.startDate.getTimeInMillis());
            if (options.endDate != null) datePicker.setMaxDate(options.endDate.getTimeInMillis());
            datePicker.updateDate(date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH));
            String[] fields = {"year", "month", "day"};
            for (int i = 0; i < 3; i++) {
                View field = datePicker.findViewById(Resources.getSystem().getIdentifier(fields[i], "id", "android"));
                if (!type[i] && field != null) field.setVisibility(View.GONE);
            }
            root.addView(datePicker);
        }
        // Seconds (type[5]) are never shown, and hours and minutes always come together, unlike
        // the library, which gives each requested field its own wheel.
        if (type[3] || type[4]) {
            timePicker = new TimePicker(options.context, null, 0, 0);
            timePicker.setIs24HourView(true);
            timePicker.setHour(date.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(date.get(Calendar.MINUTE));
            root.addView(timePicker);
        }
        styleWheels(root);
    }

    private void styleWheels(View view) {
        if (view instanceof NumberPicker) {
            NumberPicker wheel = (NumberPicker) view;
            wheel.setWrapSelectorWheel(options.cyclic);
            // Below API 29 this stub drops the centre colour and text size, while the library's
            // own wheels take them on every version.
            if (Build.VERSION.SDK_INT >= 29 && options.textColorCenter != 0) wheel.setTextColor(options.textColorCenter);
            if (Build.VERSION.SDK_INT >= 29 && options.contentTextSize > 0) {
                wheel.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, options.contentTextSize,
                        view.getResources().getDisplayMetrics()));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) styleWheels(((ViewGroup) view).getChildAt(i));
        }
    }

    /** Shown inside the caller's window, whose own back handling applies. */
    public void setKeyBackCancelable(boolean cancelable) {
    }

    public ViewGroup getDialogContainerLayout() {
        return root;
    }

    /** Adds the picker to the decor view; the stand-in does not animate. */
    public void show(boolean withAnim) {
        if (root.getParent() == null) options.decorView.addView(root);
    }

    /** Hands the picked date (fields not shown keep the initial date's) to the builder's listener. */
    public void returnData() {
        Calendar picked = options.date != null ? (Calendar) options.date.clone() : Calendar.getInstance();
        if (datePicker != null) picked.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
        if (timePicker != null) {
            picked.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            picked.set(Calendar.MINUTE, timePicker.getMinute());
        }
        options.listener.onTimeSelect(picked.getTime(), root);
    }
}
