/*
 * Lists reservation documents in a vertical list and opens the one tapped, either from an existing
 * local file or by passing its URL and filename to FileHandler. Rows come from outside through
 * setReservationsItems. The adapter wraps the same list_reservation instance, so rows can be
 * supplied before or after onCreateView builds the view.
 */
package com.welvilor.interactive.castrol.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.welvilor.interactive.castrol.R;
import com.welvilor.interactive.castrol.genericRecyclerview.Interface.RecyclerItemClickListener;
import com.welvilor.interactive.castrol.genericRecyclerview.Interface.RecyclerViewHolderCallBack;
import com.welvilor.interactive.castrol.genericRecyclerview.RecyclerViewAdapter;
import com.welvilor.interactive.castrol.genericRecyclerview.RecyclerViewHolder;
import com.welvilor.interactive.castrol.holder.ReservationHolder;
import com.welvilor.interactive.castrol.structure.MyReservationItem;
import com.welvilor.interactive.castrol.utility.AsyncFileDownload;
import com.welvilor.interactive.castrol.utility.Constant;
import com.welvilor.interactive.castrol.utility.FileHandler;
import com.welvilor.interactive.castrol.utility.Log;

import java.util.ArrayList;

public class ReservationFragment extends Fragment {

    View view;

    RecyclerView rv_reservation;
    /**
     * Shared with the adapter by reference, so it is only cleared and refilled in place.
     */
    ArrayList<MyReservationItem> list_reservation = new ArrayList<>();
    RecyclerViewAdapter adapter_reservation;
    LinearLayoutManager ll_manager;
    /**
     * Holds the filename of the most recently tapped row and is overwritten on each click.
     */
    String s_filename = "";


    public ReservationFragment() {
        // Required empty public constructor
    }

    /**
     * Copies the caller's items into the field list instead of keeping the caller's list. If this
     * is called before onCreateView, the adapter is still null, so only the list is filled and
     * init's refresh later shows it. Passing list_reservation itself leaves it empty, because
     * clear runs before addAll.
     */
    public void setReservationsItems(ArrayList<MyReservationItem> list)
    {
        list_reservation.clear();
        list_reservation.addAll(list);

        if (adapter_reservation != null) {
            adapter_reservation.notifyDataSetChanged();
            if (rv_reservation != null) {
                // Re-attaches the adapter when the view already exists.
                rv_reservation.setAdapter(adapter_reservation);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView( @NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        view = inflater.inflate(R.layout.fragment_reservation, container, false);
        init();
        return view;
    }

    private void init()
    {
        ll_manager = new LinearLayoutManager(getActivity());
        ll_manager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_reservation = view.findViewById(R.id.rv_reservation);
        rv_reservation.setLayoutManager(ll_manager);

        adapter_reservation = new RecyclerViewAdapter(getActivity(), list_reservation, new RecyclerViewHolderCallBack() {

            @Override
            public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_reservation, parent, false);
                return new ReservationHolder(view);
            }
        },
                new RecyclerItemClickListener() {
                    @Override
                    public void onRecyclerItemClicked(final RecyclerViewHolder holder, Object data, int position)
                    {

                        MyReservationItem reservation = (MyReservationItem) data;
                        String url = reservation.getUrl();
                        s_filename = reservation.getFilename();

                        // getActivity() returns null while the fragment is detached, and then the
                        // tap is ignored.
                        if (getActivity() != null) {
                            // Open the local copy if already downloaded, otherwise fetch it
                            if (Constant.checkFileExists(s_filename))
                            {
                                // Files already present locally are opened directly, with no
                                // network request.
                                AsyncFileDownload.view(getActivity(), s_filename);
                            }
                            else {

                                FileHandler.openFileHandler(getActivity(),url,s_filename);
                            }
                        }
                    }
                }
        );
        rv_reservation.setAdapter(adapter_reservation);
        // Shows any items that were supplied before the view was created.
        adapter_reservation.notifyDataSetChanged();
    }

    /**
     * Only logs when the fragment becomes visible, using AgendaTabFragment's simple name as the
     * tag. It does not reload or change any state.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        if (isVisibleToUser) {

            Log.e(AgendaTabFragment.class.getSimpleName(), "Called");
        }
    }
}
