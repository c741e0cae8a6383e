/*
 * Shows the user's own reports. It inflates the report layout, lets ReportPageManager build the
 * list once the view exists, and checks the my-report tab again on each resume. The lifecycle
 * callbacks also report to Sensors Data's FragmentTrackHelper for page tracking.
 */
package zyxd.fish.live.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.bbk.garvirio.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import zyxd.fish.live.manager.ReportPageManager;

public class ReportMyFra extends Fragment {

    /**
     * One manager per fragment instance, used for both the list setup and the resume check.
     */
    private final ReportPageManager reportHelper = new ReportPageManager();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.report_centre_fra_view, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // List setup needs the inflated view, so it happens here rather than in onCreateView.
        reportHelper.initMyReportRecycleView(getActivity(), view);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the tab state is checked again after returning from other
        // screens.
        reportHelper.checkMyReportTab(getActivity());
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // A change in hidden state is only reported to tracking; the list is not refreshed.
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
