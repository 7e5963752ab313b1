/*
 * Binds a list of SupportInfo entries to list rows, copying five text values from each entry into
 * the matching text views of the row layout. Rows are recycled when the list view offers one. The
 * data list is read by reference on each call, so the caller refreshes the view after changing or
 * replacing it.
 */
package gps.toanthangtracking.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gps.toanthangtracking.Entity.SupportInfo;
import gps.toanthangtracking.R;

import java.util.ArrayList;

public class Login_Support_Adapter extends BaseAdapter {
    private ArrayList<SupportInfo> listData;
    LayoutInflater inflater;
    /**
     * Reassigned on every getView call to the row being bound; they carry no state from one row to
     * the next.
     */
    TextView tvTenChiNhanh,tvAddress,tvHotline,tvEmail,tvTechSupport;

    public ArrayList<SupportInfo> getListData() {
        return listData;
    }

    public void setListData(ArrayList<SupportInfo> listData) {
        this.listData = listData;
    }

    public Login_Support_Adapter(ArrayList<SupportInfo> listData, Context myContext) {
        this.listData = listData;
        inflater = (LayoutInflater) myContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return  listData.size();
    }

    @Override
    public SupportInfo getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View vi = view;
        // A row passed back for reuse skips inflation, but the lookups below still run each time
        // because the views are not stored on the row.
        if (view == null)
            vi = inflater.inflate(R.layout.login_suport_item, null);

        tvTenChiNhanh = vi.findViewById(R.id.tvTenChiNhanh_Login);
        tvAddress= vi.findViewById(R.id.tvAddress_Login);
        tvHotline= vi.findViewById(R.id.tvHotline_Login);
        tvEmail= vi.findViewById(R.id.tvEmail_Login);
        tvTechSupport= vi.findViewById(R.id.tvTechSupport_Login);

        final  SupportInfo data = getItem(i);
        tvTenChiNhanh.setText(data.getTenChiNhanh());
        tvAddress.setText(data.getAddress());
        tvHotline.setText(data.getHotline());
        tvEmail.setText(data.getEmail());
        // Every text view is set on each call, so a recycled row never keeps text from the entry
        // it last showed.
        tvTechSupport.setText(data.getTechSupport());
        return vi;
    }
}
