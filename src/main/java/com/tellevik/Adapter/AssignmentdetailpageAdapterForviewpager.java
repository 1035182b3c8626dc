/*
 * Supplies the pages of the assignment detail pager. Page 0 holds the question details and page 1
 * the program solution, and both fragments are built around the same Assignment. The page count is
 * the totalTabs value given by the caller, not the number of cases in getItem.
 */
package com.tellevik.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tellevik.Model.Assignment;
import com.tellevik.fragments.AssignmentQuestionDetailsFragment;
import com.tellevik.fragments.AssignmentSolutionOfProgramFragment;

public class AssignmentdetailpageAdapterForviewpager extends FragmentPagerAdapter
{
    private Context myContext;
    private Assignment assignment;
    int totalTabs;

    public AssignmentdetailpageAdapterForviewpager(Context context, FragmentManager fm, int totalTabs,Assignment assignment) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.assignment=assignment;
    }

    @Override
    public Fragment getItem(int position) {

        // Only positions 0 and 1 produce a fragment; any other position falls through to null, so
        // totalTabs decides whether such a position is ever asked for.
        switch (position)
        {
            case 0:
                return new AssignmentQuestionDetailsFragment(assignment);

            case 1:
                return new AssignmentSolutionOfProgramFragment(assignment);

        }
        return null;
    }

    // this counts total number of tabs
    @Override
    public int getCount() {
        return totalTabs;
    }
}
