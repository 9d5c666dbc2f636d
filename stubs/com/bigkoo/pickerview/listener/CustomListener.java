// Stand-in for Android-PickerView's CustomListener (not served here), written from this app's callers.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    /** Called with the picker's own layout once it is inflated. */
    void customLayout(View view);
}
