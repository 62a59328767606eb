/*
 * Declares a Fragment subclass from the Android support library, adding no members.
 */
package com.welvilor.interactive.castrol.fragment;

import android.support.v4.app.Fragment;

public class SingleEventFragment extends Fragment {
}
