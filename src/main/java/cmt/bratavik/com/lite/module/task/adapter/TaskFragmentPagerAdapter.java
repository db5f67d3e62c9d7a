package cmt.bratavik.com.lite.module.task.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.j;
import androidx.fragment.app.q;

import java.util.List;

/**
 * Pages map one to one onto the given fragment list, which is kept by reference.
 */
public class TaskFragmentPagerAdapter extends q {
    private List<Fragment> fragments;

    public TaskFragmentPagerAdapter(j fm, List<Fragment> fragments) {
        super(fm);

        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        // position must lie within the fragment list's bounds.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
