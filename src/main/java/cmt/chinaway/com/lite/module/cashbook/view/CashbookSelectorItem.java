/*
 * An item view that can be checked, inflated from a fixed layout, that shows a label and an icon
 * for one cashbook type. Its checked state is stored in a flag and is also mirrored into the
 * selected state of the icon and its background, so that their drawables can reflect the choice.
 */
package cmt.chinaway.com.lite.module.cashbook.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmt.chinaway.com.lite.R;
import cmt.bratavik.com.lite.component.CashbookFactory;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeEntity;

public class CashbookSelectorItem extends LinearLayout implements Checkable {
	private Context mContext;
	private CashbookTypeEntity mCashbookItem;
	private TextView mLabel;
	private TextView mIcon;
	private View mIconBg;
	private boolean mIsChecked;
	private int mPosition;

	public CashbookSelectorItem(Context context, CashbookTypeEntity item, int position) {
		super(context);
		mCashbookItem = item;
		mContext = context;
		mPosition = position;
		// Inflates with this view as the parent, so the lookups below need these ids in
		// cashbook_type_selector_item.
		LayoutInflater.from(context).inflate(R.layout.cashbook_type_selector_item, this);

		mLabel = (TextView) findViewById(R.id.tv_cashbook_type_selector_item);
		mIcon = (TextView) findViewById(R.id.img_cashbook_type_selector_item);
		mIconBg = (View) findViewById(R.id.img_cashbook_item_bg);
	}

	@Override
	public void setChecked(boolean checked) {
		mIsChecked = checked;
		// The flag and the visual state are updated together, so isChecked() always agrees with
		// what the icon shows after a setChecked call.
		changeState(checked);
	}

	@Override
	public boolean isChecked() {
		return mIsChecked;
	}

	@Override
	public void toggle() {

	}

	public void setLabelText(String label) {
		mLabel.setText(label);
	}

	public void setIconText(String icon) {

		// Rendering of the icon text is handed to the shared CashbookFactory instance rather than
		// set directly on the TextView.
		CashbookFactory.getInstance().setIconFont(mIcon, icon);
	}

	/**
	 * Only the icon and its background change; the label text keeps its look whether checked or
	 * not.
	 */
	public void changeState(boolean isChecked){
		mIcon.setSelected(isChecked);
		mIconBg.setSelected(isChecked);
	}
}
