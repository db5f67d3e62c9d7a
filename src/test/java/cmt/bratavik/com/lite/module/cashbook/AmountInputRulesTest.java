package cmt.bratavik.com.lite.module.cashbook;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cmt.bratavik.com.lite.component.NumberInputFilter;
import cmt.chinaway.com.lite.module.cashbook.listener.NumberInputListener;

/**
 * The rules that keep a money or measure field well formed while the driver types: the cashbook
 * amount field (NumberInputListener, as CashbookAddNewActivity and NumberInputDialog attach it)
 * and the truck parameter fields (NumberInputFilter, as TruckParamsActivity sets it).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class AmountInputRulesTest {

    private EditText field;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        field = new EditText(activity);
        field.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    @Test
    public void amountFieldKeepsAValidMoneyAmount() {
        field.addTextChangedListener(new NumberInputListener(field));

        field.setText(".");
        assertEquals("0.", field.getText().toString());

        field.setText("12.345");
        assertEquals("12.34", field.getText().toString());

        field.setText("007");
        assertEquals("7", field.getText().toString());

        field.setText("0.5");
        assertEquals("0.5", field.getText().toString());
    }

    @Test
    public void truckParameterFieldTakesAtMostTwoDecimals() {
        field.setFilters(new InputFilter[]{new NumberInputFilter()});

        field.append("3");
        field.append(".");
        field.append("4");
        field.append("5");
        assertEquals("3.45", field.getText().toString());

        // A third decimal is refused, a deletion still goes through.
        field.append("6");
        assertEquals("3.45", field.getText().toString());
        field.getText().delete(3, 4);
        assertEquals("3.4", field.getText().toString());
    }

    @Test
    public void truckParameterFieldWithTwoDecimalsTakesADigitBeforeTheDot() {
        field.setFilters(new InputFilter[]{new NumberInputFilter()});
        field.append("3.45");

        field.getText().insert(0, "1");
        assertEquals("13.45", field.getText().toString());
    }
}
