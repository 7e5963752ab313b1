package gps.toanthangtracking;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import gps.toanthangtracking.Adapter.TrackingDetail_ListVehicle_Adapter;

/**
 * Finds a vehicle of the user by plate; a tap opens its live detail, or, for an expired vehicle,
 * shows its status as the live list does.
 */
public class FindVehicle extends Fragment {

    public FindVehicle() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Shared context for the Common helpers. onCreateView assumes a non-null container.
        Common.thisContext = container.getContext();
        return inflater.inflate(R.layout.fragment_find_vehicle, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Marks this screen as the one shown, and makes its view the anchor for popups.
        Common.framelayout_current = "findvehicle";
        Common.viewCurrent = getView();
        Common.DismissPopupWindow();

        // the adapter's filter writes into Common.listVehicle_adapter, so this list uses that one
        Common.listVehicle_adapter = new TrackingDetail_ListVehicle_Adapter(Common.lsVehicle, Common.thisContext);
        ListView lvVehicle = view.findViewById(R.id.lvfindvehicle);
        lvVehicle.setAdapter(Common.listVehicle_adapter);
        lvVehicle.setOnItemClickListener(vehicle_click);

        Common.FilterVehicleOnSearch(view.findViewById(R.id.edsearch_findvehicle));
    }

    private AdapterView.OnItemClickListener vehicle_click = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position counts within the filtered list, so the item comes from the adapter.
            VehicleItem item = Common.listVehicle_adapter.getItem(position);
            // Expired vehicles show their status text instead of opening a detail that the service
            // would refuse.
            if (item.getExpired() == 1) {
                Common.ShowToast(Common.thisContext, item.getVehStatusApp());
            } else {
                ((MainActivity) getActivity()).TrackingDetail(item.getVehID(), item.getDelay(),
                        item.getOwnNo(), item.getCph(), item.getIconIdx());
            }
        }
    };
}
