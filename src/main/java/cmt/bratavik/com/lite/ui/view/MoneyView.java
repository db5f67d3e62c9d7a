package cmt.bratavik.com.lite.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.Locale;

/**
 * Text view that shows a money amount. Amounts are given in fen (the wallet APIs' unit) and shown
 * in yuan with two decimals, e.g. 12345 shows "123.45".
 */
public class MoneyView extends AppCompatTextView {

    public MoneyView(Context context) {
        super(context);
    }

    public MoneyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoneyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMoney(long fen) {
        setText(String.format(Locale.CHINA, "%.2f", fen / 100.0));
    }
}
