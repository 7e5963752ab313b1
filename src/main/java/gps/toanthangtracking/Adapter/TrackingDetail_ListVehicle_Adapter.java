/*
 * Shows vehicles in a list, each row with its plate text, a status line coloured by the expired
 * flag and a running or stopped car image, and supports filtering by a typed keyword. Filtering
 * always searches a copy of the shared Common.lsVehicle list, not the rows currently shown, then
 * hands the matches to Common.listVehicle_adapter through setListData and refreshes. A blank
 * keyword restores the full shared list, while a keyword with no matches leaves an empty list.
 */
package gps.toanthangtracking.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import gps.toanthangtracking.Common;
import gps.toanthangtracking.R;
import gps.toanthangtracking.VehicleItem;

import java.util.ArrayList;

public class TrackingDetail_ListVehicle_Adapter extends BaseAdapter implements Filterable {
    private ArrayList<VehicleItem> listData;
    LayoutInflater inflater;
    TextView txtCph,txtStatus;
    ImageView imgCar;
    public ArrayList<VehicleItem> getListData() {
        return listData;
    }

    public void setListData(ArrayList<VehicleItem> listData) {
        this.listData = listData;
    }

    public TrackingDetail_ListVehicle_Adapter(ArrayList<VehicleItem> listData, Context myContext) {
        this.listData = listData;
        inflater = (LayoutInflater) myContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return  listData.size();
    }

    @Override
    public VehicleItem getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // These defaults are always overwritten from the item before they are used.
        int isrun = 0;
        int expired = 0;
        String status = "";
        View vi = view;
        if (view == null)
            vi = inflater.inflate(R.layout.trackingdetail_listvehicle_item, null);
        txtCph = vi.findViewById(R.id.tvcar_cph_detail);
        txtStatus = vi.findViewById(R.id.tvcar_status_detail);
        imgCar = vi.findViewById(R.id.imgcar_detail);
        final  VehicleItem data = getItem(i);
        isrun = data.getIsRun();
        expired = data.getExpired();
        status = data.getVehStatusApp();

        txtCph.setText(data.getCph().toString());
        // Only a value of exactly 1 turns the status red; any other value resets it to black,
        // which also clears a red colour left on a recycled row.
        if(expired==1)
        {
            txtStatus.setTextColor(Color.RED);
        }
        else
        {
            txtStatus.setTextColor(Color.BLACK);
        }

        txtStatus.setText(status);

        // Same rule for the image: isRun equal to 1 shows the running car, any other value the
        // stopped car.
        if(isrun==1)
        {
            imgCar.setImageResource(R.drawable.car_run);
        }
        else
        {
            imgCar.setImageResource(R.drawable.car_stop);
        }

        return vi;
    }
    //Lớp lọc xe
    private ItemFilter mFilter = new ItemFilter();
    /**
     * One filter instance is created with the adapter and returned on every call.
     */
    @Override
    public Filter getFilter() {
        return mFilter;
    }


    //Luồng lưu chú xử lý sau khi lọc xong
    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Runs on the filter's worker thread. The keyword is lowercased and trimmed, so " AbC
            // " becomes "abc"; a null constraint would make toString throw.
            String filterString = constraint.toString().toLowerCase().trim();

            FilterResults results = new FilterResults();

            // For a blank keyword results stays empty, with count 0 and values null, which
            // publishResults treats as a request for the full list.
            if(!TextUtils.isEmpty(filterString)){
                final ArrayList<VehicleItem> filterList = new ArrayList<VehicleItem>();
                // The clone is a shallow copy of the shared list, so the loop walks a snapshot
                // while the items themselves stay shared.
                ArrayList<VehicleItem> oldlsVehicle = (ArrayList<VehicleItem>) Common.lsVehicle.clone();
                for (final VehicleItem item : oldlsVehicle)
                {
                    // Substring match on the lowercased getCph_Search text: keyword "abc" matches
                    // "xabcy" but not "ab-c".
                    if (item.getCph_Search().toLowerCase().contains(filterString))
                        filterList.add(item);
                }

                results.values = filterList;
                results.count = filterList.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The keyword is normalised the same way so a blank keyword can be told apart from one
            // with no matches.
            String strKeyword = constraint.toString().toLowerCase().trim();
            if (results != null && results.count > 0)
            {
                final ArrayList<VehicleItem> filterList = (ArrayList<VehicleItem>) results.values;
                Common.listVehicle_adapter.setListData(filterList);

            }
            else if(strKeyword.length()>0)
            {
                // A non-blank keyword with no matches shows no rows rather than the full list.
                Common.listVehicle_adapter.setListData(new ArrayList<VehicleItem>());
            }
            else
            {
                // Blank keyword: the shared list itself, not a copy, becomes the displayed data.
                Common.listVehicle_adapter.setListData(Common.lsVehicle);
            }
            notifyDataSetChanged();
        }
    }
}
