/*
 * Supplies the fragments for the tutor detail pager: the page count comes from the constructor and
 * each page's fragment is built for the same Tutor.
 */
package com.tellevik.Adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.tellevik.Model.Tutor;
import com.tellevik.fragments.TutorReviewFragment;
import com.tellevik.fragments.TutoreAboutFragment;

public class TutordetailpageAdapterForviewpager extends FragmentPagerAdapter {
    private Context myContext;
    private Tutor tutor;
    int totalTabs;

    public TutordetailpageAdapterForviewpager(Context context, FragmentManager fm, int totalTabs,Tutor tutor) {
        super(fm);
        myContext = context;
        this.totalTabs = totalTabs;
        this.tutor=tutor;
    }

    // this is for fragment tabs
    @Override
    public Fragment getItem(int position) {
        // Position 0 builds the about page and position 1 the review page, each receiving the
        // Tutor passed to the constructor.
        switch (position) {
            case 0:
                TutoreAboutFragment aboutFragment =new TutoreAboutFragment(tutor);
                return aboutFragment;
            case 1:
                TutorReviewFragment reviewFragment = new TutorReviewFragment(tutor);
                return reviewFragment;

        }
        return null;
    }
    @Override
    public int getCount() {
        // The pager asks getItem only for positions below this count.
        return totalTabs;
    }
}
