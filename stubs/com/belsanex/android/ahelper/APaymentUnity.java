/* Stand-in for the aggregation host's payment helper (not in this repo): only the member the adapter calls. */
package com.belsanex.android.ahelper;

import android.content.Context;

public final class APaymentUnity {
    /** The user id the host has stored, 0 when it has none. */
    public static long getUserId(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getSharedPreferences("apayment", Context.MODE_PRIVATE).getLong("user_id", 0);
    }
}
