/*
 * Shows the signed-in user's notifications for the current event in a vertical list, and sends a
 * tapped notification to the screen it names. onCreateView inflates the layout and calls init.
 * init reads the auth token, user id and event id from the session, attaches an adapter over
 * list_notification and starts GetNotificationList. That request's success callback refills the
 * same list in place and refreshes the adapter. A tap stores the row's event id in the session,
 * then either swaps a fragment into the activity's frame container with a back-stack entry or
 * starts another activity. onResume relies on init having set the analytics instance.
 */
package com.welvilor.interactive.castrol.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.VolleyError;
import com.welvilor.interactive.castrol.R;
import com.welvilor.interactive.castrol.activity.CompleteProfileActivity;
import com.welvilor.interactive.castrol.activity.MultiEventActivity;
import com.welvilor.interactive.castrol.activity.SingleEventActivity;
import com.welvilor.interactive.castrol.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.castrol.genericRecyclerview.Interface.RecyclerViewHolderCallBack;
import com.welvilor.interactive.castrol.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.castrol.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.castrol.holder.NotificationHolder;
import com.welvilor.interactive.castrol.structure.NotificationItem;
import com.welvilor.interactive.castrol.utility.ApiCalling;
import com.welvilor.interactive.castrol.utility.Constant;
import com.welvilor.interactive.castrol.utility.SessionManager;
import com.welvilor.interactive.castrol.utility.Url;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment {
    View view;

    String token;

    RecyclerView rv_notification;

    /**
     * The adapter wraps this exact list instance, so it must only be cleared and refilled, never
     * reassigned, or the adapter would keep showing the old list.
     */
    ArrayList<NotificationItem> list_notification=new ArrayList<>();

    LinearLayoutManager ll_manager;

    SessionManager session;

    String event_id;
    ApiCalling apiCall;

    RecyclerViewAdapter adapter_notification;

    String logged_in_user_id;
    private FirebaseAnalytics mFirebaseAnalytics;


    public NotificationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_notification, container, false);

        init();
        return view;
    }

    void init()
    {
        // Checks item index 10 of SingleEventActivity's static navigation menu, so that view must
        // already exist and its menu must have at least eleven items, or this throws.
        SingleEventActivity.navigationView.getMenu().getItem(10).setChecked(true);

        getActivity().setTitle(getString(R.string.nav_notification));
        apiCall = new ApiCalling(getActivity());
        session = new SessionManager(getActivity());

        // These three session values are what GetNotificationList sends, so they must be read
        // before the request at the end of init.
        token = session.getDetails().get("authToken");
        event_id = session.getEventId().get("event_id");

        logged_in_user_id = session.getDetails().get("id");
        ll_manager=new LinearLayoutManager(getActivity());
        ll_manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_notification=view.findViewById(R.id.rv_notification);
        rv_notification.setLayoutManager(ll_manager);

        // The holder factory inflates row_notification into a NotificationHolder for every row.
        // The click listener gets the row's data object and casts it to NotificationItem, which is
        // the only type this list holds.
        adapter_notification = new RecyclerViewAdapter(getActivity(), list_notification, new RecyclerViewHolderCallBack() {
            @Override
            public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_notification, parent, false);
                return new NotificationHolder(view);
            }
        }, new RecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClicked(RecyclerViewHolder holder, Object data, int position) {

                NotificationItem item = (NotificationItem) data;
                // Items built by the parser always have a non-null page: a missing redirect_page
                // becomes a single space. That value matches no case below, so tapping such a row
                // does nothing.
                String page = item.getPage();

                Log.d("notif_type",page);

                // Route to the screen named by the notification's redirect page
                switch (page) {
                    // Each fragment case follows the same order: store the notification's event
                    // id, hide the logo, replace R.id.frame while adding a back-stack entry so
                    // Back returns here, then set the title.
                    case "Documents":
                        // The event id is saved to the session before the new screen is created,
                        // so anything that reads the session's event id while building that screen
                        // sees this notification's event.
                        session.eventId(item.getEvent_id());
                        SingleEventActivity.hide_app_logo();

                        Fragment fragment = new DocumentsTabFragment();
                        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction.replace(R.id.frame, fragment);
                        transaction.addToBackStack("Documents");
                        transaction.commit();

                        getActivity().setTitle(getString(R.string.nav_documents));
                        break;
                    case "FAQ":
                        session.eventId(item.getEvent_id());
                        SingleEventActivity.hide_app_logo();
                        Fragment faq_fragment = new FAQTabFragment();
                        FragmentTransaction faq_transaction = getActivity().getSupportFragmentManager().beginTransaction();
                        faq_transaction.replace(R.id.frame, faq_fragment);
                        faq_transaction.addToBackStack("faq");
                        faq_transaction.commit();
                        getActivity().setTitle(getString(R.string.nav_faqs));
                        break;
                    // "Feed" and the "social" case below both open a FeedsFragment, with the same
                    // back-stack name and title.
                    case "Feed":
                        session.eventId(item.getEvent_id());
                        SingleEventActivity.hide_app_logo();

                        Fragment fragment_feed = new FeedsFragment();
                        FragmentTransaction transaction2 = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction2.replace(R.id.frame, fragment_feed);
                        transaction2.addToBackStack("Feeds");
                        transaction2.commit();
                        getActivity().setTitle(getString(R.string.nav_feeds));
                        break;
                    case "Agenda":
                        session.eventId(item.getEvent_id());
                        SingleEventActivity.hide_app_logo();
                        Fragment fragment1 = new AgendaTabFragment();
                        FragmentTransaction transaction1 = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction1.replace(R.id.frame, fragment1);
                        transaction1.addToBackStack("Agenda");
                        transaction1.commit();
                        getActivity().setTitle(getString(R.string.nav_agenda));
                        break;
                    case "Additional Information": {
                        session.eventId(item.getEvent_id());
                        SingleEventActivity.hide_app_logo();

                        // Unlike the fragment cases, this starts CompleteProfileActivity and
                        // finishes the current activity, so Back cannot return to this list.
                        Intent i = new Intent(getActivity(), CompleteProfileActivity.class);
                        startActivity(i);
                        getActivity().finish();
                        break;
                    }
                    case "Good to Know":
                        session.eventId(item.getEvent_id());
                        SingleEventActivity.hide_app_logo();

                        Fragment fragment_goodToKnow = new GoodToKnowFragment();

                        FragmentTransaction transaction4 = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction4.replace(R.id.frame, fragment_goodToKnow);
                        transaction4.addToBackStack("Good to");
                        transaction4.commit();
                        getActivity().setTitle(getString(R.string.nav_goodToKnow));
                        break;
                    case "Reservations": {
                        session.eventId(item.getEvent_id());
                        SingleEventActivity.hide_app_logo();

                        Fragment fragment_reservation = new ReservationTabFragment();

                        FragmentTransaction transaction5 = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction5.replace(R.id.frame, fragment_reservation);
                        transaction5.addToBackStack("Reservation");
                        transaction5.commit();
                        getActivity().setTitle(getString(R.string.nav_myReservation));
                        break;
                    } case "Event Details":
                    {
                        com.welvilor.interactive.castrol.utility.Log.e("Event Details","In");
                        session.eventId(item.getEvent_id());
                        SingleEventActivity.hide_app_logo();

                        // The title is set to an empty string here rather than to a string
                        // resource.
                        Fragment fragment_home = new SingleEventFragment();
                        FragmentTransaction transaction6 = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction6.replace(R.id.frame, fragment_home);
                        transaction6.addToBackStack("Home");
                        transaction6.commit();
                        getActivity().setTitle("");
                        break;
                    }
                    case "social":
                    {
                        com.welvilor.interactive.castrol.utility.Log.e("social","In");
                        session.eventId(item.getEvent_id());
                        SingleEventActivity.hide_app_logo();

                        Fragment fragment_social = new FeedsFragment();
                        FragmentTransaction transaction7 = getActivity().getSupportFragmentManager().beginTransaction();
                        transaction7.replace(R.id.frame, fragment_social);
                        transaction7.addToBackStack("Feeds");
                        transaction7.commit();
                        getActivity().setTitle(getString(R.string.nav_feeds));

                        break;

                    }

                    // Sets the shared Constant.NOTIFICATION flag before starting
                    // MultiEventActivity. This case does not hide the logo and does not finish the
                    // current activity.
                    case "Event Listing":
                    {
                        session.eventId(item.getEvent_id());
                        Constant.NOTIFICATION=true;
                        Intent i = new Intent(getActivity(), MultiEventActivity.class);
                        startActivity(i);

                        break;

                    }

                }

            }
        });
        rv_notification.setAdapter(adapter_notification);
        // The request starts only after the adapter is attached, so the callback's
        // notifyDataSetChanged has a bound list to refresh.
        GetNotificationList();

        // This is assigned last in init. onResume runs after onCreateView, so the instance is set
        // by the time onResume uses it.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());

    }


    private void GetNotificationList()
    {

        // If the session lacks a key, the value stored here is null, because HashMap accepts null
        // values.
        Map<String,String> params=new HashMap<>();

        params.put("userId",logged_in_user_id);
        params.put("eventId",event_id);

        Log.e("params",params.toString());

        // Results arrive through the callback below. onError is empty, so a failed request leaves
        // the current rows unchanged and shows nothing to the user.
        apiCall.apiCall(getActivity(), Url.GET_NOTIFICATION, 1, true, token, params, new ApiCalling.VolleyNetworkCallback() {
            @Override
            public void onSuccess(int requestCode, String response, String message) {

                com.welvilor.interactive.castrol.utility.Log.e("response",response);
                try {
                    // The response body must be a top-level JSON array; a JSON object here throws
                    // JSONException before the list is touched.
                    JSONArray array = new JSONArray(response);
                    // Clearing makes each load replace the rows instead of appending to them.
                    list_notification.clear();

                    // Each element must be a JSON object. A non-object element throws
                    // JSONException partway through the loop.
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject object = array.getJSONObject(i);

                        com.welvilor.interactive.castrol.utility.Log.e("Object",object.toString());

                        NotificationItem notification = new NotificationItem();

                        // A missing field becomes a single space rather than null. For example,
                        // {"notification_text":"Hi"} gives message "Hi", and date, page and event
                        // id each become " ".
                        notification.setMessage(object.has("notification_text") ? object.getString("notification_text") : " ");
                        notification.setDate(object.has("schedule_on") ? object.getString("schedule_on") : " ");
                        notification.setPage(object.has("redirect_page") ? object.getString("redirect_page") : " ");
                        notification.setEvent_id(object.has("event_id") ? object.getString("event_id") : " ");

                        list_notification.add(notification);

                    }

                    // The adapter is refreshed once, after the whole array has been parsed.
                    adapter_notification.notifyDataSetChanged();
                }
                catch (JSONException e)
                {
                    // On a parse failure the list may be unchanged, if the error came before the
                    // clear, or hold only the elements parsed before the bad one. Either way, the
                    // refresh shows whatever the list now contains.
                    adapter_notification.notifyDataSetChanged();
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(int requestCode, VolleyError error) {

            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Relies on init having set mFirebaseAnalytics.
        mFirebaseAnalytics.setCurrentScreen(getActivity(),"NotificationFragment",null);

        // This literal title replaces the resource-based title set in init each time the fragment
        // resumes.
        getActivity().setTitle("Notifications");

    }
}
