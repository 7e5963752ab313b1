/*
 * Binds a list of VehicleExpire entries to list rows, filling three text views per row from the
 * entry at that position. The list given to the constructor or to setListData is kept by reference
 * and read again on every call, so changes show once the owning view refreshes. Row 0 is drawn in
 * bold and every other row in the default typeface.
 */
package gps.toanthangtracking.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gps.toanthangtracking.Entity.VehicleExpire;
import gps.toanthangtracking.R;

import java.util.ArrayList;

public class ListVehicle_Expire_Adapter extends BaseAdapter {
    private ArrayList<VehicleExpire> listData;
    LayoutInflater inflater;
    /**
     * These fields are reassigned on every getView call to the widgets of the row being bound, so
     * they hold no meaning between calls.
     */
    TextView txtCph,txtDateExpire,txtStatus;
    public ArrayList<VehicleExpire> getListData() {
        return listData;
    }

    /**
     * Only the reference is swapped; notifyDataSetChanged is not called here, so the caller must
     * trigger the refresh.
     */
    public void setListData(ArrayList<VehicleExpire> listData) {
        this.listData = listData;
    }

    public ListVehicle_Expire_Adapter(ArrayList<VehicleExpire> listData, Context myContext) {
        this.listData = listData;
        inflater = (LayoutInflater) myContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return  listData.size();
    }

    @Override
    public VehicleExpire getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View vi = view;
        // A recycled row from the list view is reused as is; a new row is inflated only when none
        // is offered.
        if (view == null)
            vi = inflater.inflate(R.layout.listvehicle_expire_item, null);

        txtCph = vi.findViewById(R.id.tvcph_vehexp);
        txtDateExpire = vi.findViewById(R.id.tvdateexp_vehexp);
        txtStatus = vi.findViewById(R.id.tvstatus_vehexp);

        final  VehicleExpire data = getItem(i);
        txtCph.setText(data.getCph().toString());
        txtDateExpire.setText(data.getExpireDate());
        txtStatus.setText(data.getMessage());
        //In ra dòng hướng dẫn
        if(i == 0)
        {
            txtCph.setTypeface(Typeface.DEFAULT_BOLD);
            txtDateExpire.setTypeface(Typeface.DEFAULT_BOLD);
            txtStatus.setTypeface(Typeface.DEFAULT_BOLD);
        }
        else
        {
            // The else branch resets the typeface because a recycled row that last showed position
            // 0 would otherwise stay bold at any other position.
            txtCph.setTypeface(Typeface.DEFAULT);
            txtDateExpire.setTypeface(Typeface.DEFAULT);
            txtStatus.setTypeface(Typeface.DEFAULT);
        }
        return vi;
    }
}
