/*
 * Pages through a caller-supplied list of fragments, returning the fragment stored at each
 * position and reporting the list's size as the page count.
 */
package cmt.bratavik.com.lite.module.task.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class TaskFragmentPagerAdapter extends FragmentStatePagerAdapter {
    private List<Fragment> fragments;

    public TaskFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Position must lie within 0 to size minus one, or List.get throws.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
