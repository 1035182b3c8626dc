/*
 * Feeds a ViewPager for one sample paper. Page 0 shows its question details and page 1 its program
 * solution, and both fragments are built from the same SamplePaper. The page count comes from the
 * caller, and getItem returns null for any position other than 0 or 1, so totalTabs must not
 * exceed 2.
 */
package com.tellevik.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tellevik.Model.SamplePaper;
import com.tellevik.fragments.SamplePaperQuestionDetailsFragment;
import com.tellevik.fragments.SamplePaperSolutionOfProgramFragment;

public class SamplePaperetailpageAdapterForviewpager extends FragmentPagerAdapter {
    private Context myContext;
    int totalTabs;
    private SamplePaper samplePaper;

    public SamplePaperetailpageAdapterForviewpager(Context context, FragmentManager fm, int totalTabs, SamplePaper samplePaper) {
        super(fm);
        this.myContext = context;
        // This count is the number of positions the pager asks getItem for.
        this.totalTabs = totalTabs;
        this.samplePaper = samplePaper;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                SamplePaperQuestionDetailsFragment samplePaperQuestionDetailsFragment = new SamplePaperQuestionDetailsFragment(samplePaper);
                return samplePaperQuestionDetailsFragment;
            case 1:
                SamplePaperSolutionOfProgramFragment samplePaperSolutionOfProgramFragment = new SamplePaperSolutionOfProgramFragment(samplePaper);
                return samplePaperSolutionOfProgramFragment;
            default:
                return null;
        }
    }

    @Override
    public int getCount() {
        return totalTabs;
    }
}
