/*
 * Wraps each subclass's content view in a shared layout with a title bar, filling the title from
 * getTitleName and making the right-hand title image open MessageActivity.
 */
package cmt.bratavik.com.lite.module.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;
import cmt.bratavik.com.lite.module.main.MessageActivity;
import cmt.bratavik.com.lite.ui.fragment.BaseFragment;

public abstract class BaseMainFragment extends BaseFragment{

    private LinearLayout mRootView;

    private TextView titleNameText;

    private ImageView titleRightImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root is kept across view recreation, so later calls return the same view without
        // calling onCreateContentView or getTitleName again.
        if(mRootView != null){
            return mRootView;
        }
        mRootView = (LinearLayout)inflater.inflate(R.layout.fragment_base_main, container, false);
        // The subclass gets the root only as a layout parent and must return a view without a
        // parent, because the next line appends it after the base layout's own children.
        View view = onCreateContentView(inflater, mRootView, savedInstanceState);
        mRootView.addView(view);

        titleNameText = mRootView.findViewById(R.id.title_name);
        titleNameText.setText(getTitleName());

        titleRightImage = mRootView.findViewById(R.id.title_right_img);
        titleRightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MessageActivity.start(getActivity());
            }
        });

        return mRootView;
    }

    public abstract View onCreateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public abstract String getTitleName();
}
