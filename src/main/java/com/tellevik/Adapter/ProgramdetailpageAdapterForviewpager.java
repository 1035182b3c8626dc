/*
 * Supplies the two pages of a program's detail screen: the question on the first tab and its
 * solution on the second. Both fragments receive the same ProgramListModel.
 */
package com.tellevik.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tellevik.Model.ProgramListModel;
import com.tellevik.fragments.QuestionDetailsFragment;
import com.tellevik.fragments.SolutionOfProgramFragment;

public class ProgramdetailpageAdapterForviewpager extends FragmentPagerAdapter {
    private Context myContext;
    private ProgramListModel programListModel;
    int totalTabs;

    public ProgramdetailpageAdapterForviewpager(Context context, FragmentManager fragmentManager,int totalTabs, ProgramListModel programListModel) {
        super(fragmentManager);
        myContext = context;
        this.totalTabs = totalTabs;
        this.programListModel = programListModel;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 builds the question page and position 1 the solution page, each getting the
        // same model. FragmentPagerAdapter calls getItem only when it does not already hold a
        // fragment for that position.
        switch (position){
            case 0:
                return new QuestionDetailsFragment(programListModel);
            case 1:
                return new SolutionOfProgramFragment(programListModel);

        }
        return null;
    }

    @Override
    public int getCount() {
        // The tab count comes from the caller and is not checked against the pages getItem can
        // build, so callers pass 2.
        return totalTabs;
    }
}
