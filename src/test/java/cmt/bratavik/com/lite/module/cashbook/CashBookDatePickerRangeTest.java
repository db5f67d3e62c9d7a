package cmt.bratavik.com.lite.module.cashbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.cashbook.view.CashBookDatePicker;
import cmt.bratavik.com.lite.ui.view.DatePickerView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * The cashbook's time picker (CashBookTimeSelectActivity opens it with the six months before now):
 * its days run from the same day six months back to today, and the select button hands back the
 * time it shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CashBookDatePickerRangeTest {

    @Test
    public void offersTheLastSixMonthsAndReturnsTheShownTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Calendar start = Calendar.getInstance();
        start.add(Calendar.MONTH, -6);
        long now = System.currentTimeMillis();
        CashBookDatePicker picker = new CashBookDatePicker(activity, start.getTimeInMillis(), now);
        picker.setIsLoop(false);
        final long[] picked = {0};
        picker.setResultHandler(time -> picked[0] = time);

        Calendar shown = Calendar.getInstance();
        shown.add(Calendar.DAY_OF_MONTH, -3);
        shown.set(Calendar.HOUR_OF_DAY, 9);
        shown.set(Calendar.MINUTE, 30);
        picker.show(shown.getTimeInMillis());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        DatePickerView days = dialog.findViewById(R.id.year_month_day_pv);
        List<String> items = ReflectionHelpers.getField(days, "items");
        SimpleDateFormat day = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        assertEquals(day.format(start.getTime()), items.get(0));
        assertEquals(day.format(now), items.get(items.size() - 1));

        String title = ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString();
        assertEquals(new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(shown.getTime()), title);

        dialog.findViewById(R.id.tv_select).performClick();
        assertEquals(title, new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.CHINA).format(picked[0]));
    }
}
