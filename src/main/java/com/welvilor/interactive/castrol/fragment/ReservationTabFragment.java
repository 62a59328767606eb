/*
 * Builds the reservations screen in two phases: onCreateView returns an empty ViewPager at once,
 * and a later network callback fills it. The request sends the session's user id and event id as
 * parameters and the session's auth token. On success the JSON array is turned into
 * MyReservationItem objects, which are handed to one ReservationFragment shown as the pager's only
 * page. A failed request or bad JSON leaves the pager with no adapter, so nothing is shown.
 */
package com.welvilor.interactive.castrol.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.welvilor.interactive.castrol.R;
import com.welvilor.interactive.castrol.structure.MyReservationItem;
import com.welvilor.interactive.castrol.utility.ApiCalling;
import com.welvilor.interactive.castrol.utility.SessionManager;
import com.welvilor.interactive.castrol.utility.Url;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the reservations of the session's user and event, and shows them in a ReservationFragment,
 * the page of a ViewPager.
 */
public class ReservationTabFragment extends Fragment {
    ViewPager viewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The layout's root must itself be a ViewPager, or this cast throws ClassCastException.
        viewPager = (ViewPager) inflater.inflate(R.layout.fragment_reservation_tab, container, false);

        SessionManager session = new SessionManager(getActivity());
        Map<String, String> params = new HashMap<>();
        params.put("userId", session.getDetails().get("id"));
        params.put("eventId", session.getEventId().get("event_id"));

        // The callback runs after this method has returned, so the pager starts out empty.
        new ApiCalling(getActivity()).apiCall(getActivity(), Url.GET_RESERVATION, 1, true, session.getDetails().get("authToken"), params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int requestCode, String response, String message) {
                try {
                    JSONArray array = new JSONArray(response);
                    ArrayList<MyReservationItem> list = new ArrayList<>();
                    // Every element needs string fields filename and url; a missing one throws
                    // JSONException, which skips the rest, and no adapter is set.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        MyReservationItem item = new MyReservationItem();
                        item.setFilename(object.getString("filename"));
                        item.setUrl(object.getString("url"));
                        list.add(item);
                    }
                    final ReservationFragment fragment = new ReservationFragment();
                    fragment.setReservationsItems(list);
                    // The response can arrive after the fragment has left its activity, so the
                    // child fragment manager and adapter are only used while it is still added.
                    if (isAdded()) {
                        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
                            @Override
                            public Fragment getItem(int position) {
                                // The same prebuilt fragment is returned for the single position
                                // that getCount allows.
                                return fragment;
                            }

                            @Override
                            public int getCount() {
                                return 1;
                            }
                        });
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Errors are ignored, leaving the pager without an adapter.
            @Override
            public void onError(int requestCode, VolleyError error) {
            }
        });
        return viewPager;
    }
}
