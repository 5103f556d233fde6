/*
 * Builds the programme screen. It reads the stored event once, derives its list of days, and gives
 * a ViewPager one SeancesFragment per day, with the day as the tab title. TabLayout mirrors the
 * pager's pages as tabs. Each page receives only its index, so page i and days.get(i) must stay in
 * the same order.
 */
package io.emobile.meventsministeredutransporttunisie.ui.Fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.emobile.meventsministeredutransporttunisie.Global.EventsPreferences;
import io.emobile.meventsministeredutransporttunisie.Model.Event;
import io.emobile.meventsministeredutransporttunisie.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The programme: a tab per day of the stored event, tab i holding the sessions of day i.
 */
public class ProgrammeFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppCompatActivity) getActivity()).getSupportActionBar().setSubtitle(getString(R.string.programme_text));
        View rootView = inflater.inflate(R.layout.fragment_programme, container, false);
        // The tab count is fixed when the view is made. An event stored later shows its new days
        // only once the screen is rebuilt.
        final List<String> days = getDays(EventsPreferences.getInstance().getEvent(getContext()));

        ViewPager viewPager = rootView.findViewById(R.id.viewpager);
        // The child fragment manager ties the pages to this fragment, so they go away when the
        // drawer replaces it.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SeancesFragment.newInstance(position);
            }

            @Override
            public int getCount() {
                return days.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return days.get(position);
            }
        });
        ((TabLayout) rootView.findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        return rootView;
    }

    /**
     * The first day, the programme dates between, and the last day where it differs from the
     * first.
     */
    private static List<String> getDays(Event event) {
        List<String> days = new ArrayList<>();
        days.add(event.getDate_deb());
        days.addAll(event.getListeDatesProgrammes());
        // With first day D1, one programme date D2 and last day D3, the list is D1, D2, D3. When
        // the last day equals the first and there are no programme dates, a single tab results.
        if (!event.getDate_fin().equals(event.getDate_deb())) {
            days.add(event.getDate_fin());
        }
        return days;
    }
}
