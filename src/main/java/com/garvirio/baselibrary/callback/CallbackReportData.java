/*
 * Delivers a list of ReportDetail beans back to the caller in one callback.
 */
package com.garvirio.baselibrary.callback;

import com.garvirio.baselibrary.bean.ReportDetail;

import java.util.List;

public interface CallbackReportData {
    void onBack(List<ReportDetail> list);
}
