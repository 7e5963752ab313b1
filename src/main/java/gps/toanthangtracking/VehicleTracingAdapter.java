/*
 * Binds a list of VehicleItem objects to rows built from item_vehicletracking, one row per item.
 * Each row shows the Cph, the last date-time, the status text, the run mile and the address. Rows
 * are recycled through convertView, and every field is set again on each call so that no value
 * carries over from a row's earlier item.
 */
package gps.toanthangtracking;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class VehicleTracingAdapter extends BaseAdapter {
    LayoutInflater inflater;
    ArrayList<VehicleItem> listData;
    TextView txtCph;
    TextView txtStatusStr;
    TextView txtAddress, txtLastDateTime, txtQuangduongtrongngay;
    ImageView imgDetail;

    /**
     * @return the listData
     */
    public ArrayList<VehicleItem> getListData() {
        return listData;
    }

    /**
     * @param listData the listData to set
     */
    public void setListData(ArrayList<VehicleItem> listData) {
        // Only the reference changes here. The list widget redraws after the owner calls
        // notifyDataSetChanged.
        this.listData = listData;
    }


    public VehicleTracingAdapter(ArrayList<VehicleItem> data, Context c) {
        listData = data;
        inflater = (LayoutInflater) c.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public VehicleItem getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so an id can't tell one row from another.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when there is no recycled one to reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_vehicletracking, null);

        }

        //Handle TextView and display string from your list
        txtCph = convertView.findViewById(R.id.txtCph);
        txtLastDateTime = convertView.findViewById(R.id.txtLastDateTime);
        txtStatusStr = convertView.findViewById(R.id.txtStatusStr);
        txtAddress = convertView.findViewById(R.id.txtAddress);
        txtQuangduongtrongngay = convertView.findViewById(R.id.txtQuangDuong);

        VehicleItem track = getItem(position);
        // Expired equal to 1 turns the status red, and any other value, 0 included, turns it
        // black. Both branches set a colour because a recycled row may still be red from an
        // expired item.
        int Expired = track.getExpired();
        String VehStatusApp = track.getVehStatusApp();

        txtCph.setText(track.getCph().toString());
        txtLastDateTime.setText(track.getLastDateTime());
        // expired vehicles show their status in red
        if (Expired == 1) {
            txtStatusStr.setTextColor(Color.RED);
        } else {
            txtStatusStr.setTextColor(Color.BLACK);
        }
        txtStatusStr.setText(VehStatusApp);
        txtQuangduongtrongngay.setText(track.getRunMile());
        // The address gets a localized label and one space in front of it, for example "<label>
        // <address>".
        txtAddress.setText(convertView.getResources().getString(R.string.onl_Address) + " " + track.getAddress().toString());

        return convertView;

    }


    private View.OnClickListener detail_click = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

        }
    };
}
