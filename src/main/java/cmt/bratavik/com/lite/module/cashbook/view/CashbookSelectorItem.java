/*
 * A row in a type-selection list that inflates its layout into itself and implements Checkable, so
 * its checked state can be set and read. Setting the checked state also sets the selected state of
 * the icon and indicator widgets, which lets their selected-state drawables show the choice.
 * Callers fill in the label and icon text after construction.
 */
package cmt.bratavik.com.lite.module.cashbook.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.component.ComponentManager;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeEntity;

public class CashbookSelectorItem extends LinearLayout implements Checkable {
  /**
   * Only setChecked changes this flag; isChecked reads it back.
   */
  private boolean checked;
  private TextView labelView;
  private TextView iconView;
  private View indicatorView;

  public CashbookSelectorItem(Context context, CashbookTypeEntity entity, int index) {
    super(context);
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflating with this as the parent attaches the layout's widgets directly to this
    // LinearLayout, so the findViewById calls below can find them.
    View root = inflater.inflate(R.layout.item_view_cashbook_dialog, this);
    labelView = findViewById(R.id.cashbook_select_name);
    iconView = findViewById(R.id.cashbook_select_icon);
    indicatorView = findViewById(R.id.cashbook_select_indicator);
  }

  /**
   * Changes only the selected state of the icon and indicator; it does not touch the checked flag
   * or the label.
   */
  public void applySelected(boolean selected) {
    if (selected) {
      iconView.setSelected(true);
      indicatorView.setSelected(true);
    } else {
      iconView.setSelected(false);
      indicatorView.setSelected(false);
    }
  }

  @Override
  public boolean isChecked() {
    return checked;
  }

  @Override
  public void setChecked(boolean b) {
    // The flag is stored before the widgets are updated, so isChecked already returns the new
    // value while the selected state changes.
    checked = b;
    applySelected(b);
  }

  @Override
  public void toggle() {

  }

  public void setIconText(String text) {
    // The icon is drawn from text by ComponentManager's shared instance, not by a direct setText
    // call.
    ComponentManager.getInstance().setTypeIcon(iconView, text);
  }

  public void setLabelText(String text) {
    labelView.setText(text);
  }
}
