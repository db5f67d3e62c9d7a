package cmt.bratavik.com.lite;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import cmt.bratavik.com.lite.module.TextDisplayActivity;

@RunWith(RobolectricTestRunner.class)
public class BuildSmokeTest {
    @Test
    public void textDisplayShowsItsTextAndClosesOnTap() {
        Intent intent = new Intent().putExtra(TextDisplayActivity.EXT_STR_DISPLAYED_TEXT, "hello");
        ActivityController<TextDisplayActivity> c = Robolectric.buildActivity(TextDisplayActivity.class, intent).setup();
        TextView text = c.get().findViewById(R.id.displayed_text);
        assertEquals("hello", text.getText().toString());
        c.get().findViewById(R.id.display_text_container).performClick();
        assertEquals(true, c.get().isFinishing());
    }
}
