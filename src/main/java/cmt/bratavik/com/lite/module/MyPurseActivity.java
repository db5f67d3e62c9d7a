/*
 * Plain Activity that only sets its layout, with none of the title callbacks the other screens
 * implement.
 */
package cmt.bratavik.com.lite.module;

import android.app.Activity;
import android.os.Bundle;

import cmt.bratavik.com.lite.R;

public class MyPurseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_purse);
    }
}
