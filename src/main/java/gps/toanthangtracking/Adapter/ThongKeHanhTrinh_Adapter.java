/*
 * Shows a list of ThongKeHanhTrinh entries, one per row, with five text views set straight from
 * the entity's getters. The list is held by reference, rows are recycled when the list view offers
 * one, and each getView looks up the row's views again before filling them.
 */
package gps.toanthangtracking.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gps.toanthangtracking.Entity.ThongKeHanhTrinh;
import gps.toanthangtracking.R;

import java.util.ArrayList;

public class ThongKeHanhTrinh_Adapter extends BaseAdapter {
    private ArrayList<ThongKeHanhTrinh> listData;
    LayoutInflater inflater;
    TextView tvdate,tvfromdatetime,tvtodatetime,tvquangduong,tvnhienlieutieuhao;

    public ArrayList<ThongKeHanhTrinh> getListData() {
        return listData;
    }

    /**
     * Only the reference is replaced; the list view keeps showing old rows until
     * notifyDataSetChanged is called.
     */
    public void setListData(ArrayList<ThongKeHanhTrinh> listData) {
        this.listData = listData;
    }

    public ThongKeHanhTrinh_Adapter(ArrayList<ThongKeHanhTrinh> listData, Context myContext) {
        this.listData = listData;
        inflater = (LayoutInflater) myContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        return  listData.size();
    }

    @Override
    public ThongKeHanhTrinh getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View vi = view;
        // A recycled row skips inflation; the findViewById calls below still run on it every time.
        if (view == null)
            vi = inflater.inflate(R.layout.thongkehanhtrinh_item, null);

        tvdate = vi.findViewById(R.id.tvdate_tkht);
        tvfromdatetime = vi.findViewById(R.id.tvfrom_tkht);
        tvtodatetime = vi.findViewById(R.id.tvto_tkht);
        tvquangduong = vi.findViewById(R.id.tvsubtotal_tkht);
        tvnhienlieutieuhao = vi.findViewById(R.id.tvnhienlieutieuhoa_tkht);

        final  ThongKeHanhTrinh data = getItem(i);
        // All five fields are set on each call, so a recycled row never shows values left from the
        // row it last displayed.
        tvdate.setText(data.getDate());
        tvfromdatetime.setText(data.getFromdatetime());
        tvtodatetime.setText(data.getTodatetime());
        tvquangduong.setText(data.getQuangduong());
        tvnhienlieutieuhao.setText(data.getNhienlieutieuhao());

        return vi;
    }
}
