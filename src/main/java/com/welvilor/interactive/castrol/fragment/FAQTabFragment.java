/*
 * A Fragment subclass that adds no fields, methods or views of its own.
 */
package com.welvilor.interactive.castrol.fragment;

import android.support.v4.app.Fragment;

public class FAQTabFragment extends Fragment {
}
