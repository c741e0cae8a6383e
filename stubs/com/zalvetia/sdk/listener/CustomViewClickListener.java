// Stand-in for the one-key login SDK (com.zalvetia.sdk): a click on a view the app adds to the
// authorization page.
package com.zalvetia.sdk.listener;

import android.content.Context;
import android.view.View;

public interface CustomViewClickListener {
    void onClick(Context context, View view);
}
