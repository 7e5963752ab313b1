/*
 * Shows one ReportTotal_Entity per list row, putting the date and its time range into one text
 * view and seven other values, each as the entity returns it, into their own views. The list is
 * held by reference and read on every getCount, getItem and getView call, so a null list makes
 * these calls throw. Replacing it through setListData needs a separate notifyDataSetChanged before
 * the view shows the new rows.
 */
package gps.toanthangtracking.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import gps.toanthangtracking.Entity.ReportTotal_Entity;
import gps.toanthangtracking.R;

import java.util.ArrayList;

public class ReportTotal_Adapter extends BaseAdapter {
    private ArrayList<ReportTotal_Entity> listData;
    LayoutInflater inflater;

    public ArrayList<ReportTotal_Entity> getListData() {
        return listData;
    }

    public void setListData(ArrayList<ReportTotal_Entity> listData) {
        this.listData = listData;
    }

    public ReportTotal_Adapter(ArrayList<ReportTotal_Entity> listData, Context myContext) {
        this.listData = listData;
        inflater = (LayoutInflater) myContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    @Override
    public int getCount() {
        // Throws if listData is null, since the size is read without a check.
        return  listData.size();
    }

    @Override
    public ReportTotal_Entity getItem(int i) {
        return listData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * Each getView call points these at the views of the row being bound, so they only ever hold
     * the last bound row's views.
     */
    TextView tvdate,tvquangduong,tvnhienlieutieuhao,tvquatocdo,tvdungdo,tvbattatmay,tvbattatdieuhoa,tvdongmocua;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View vi = view;
        // Inflated only when no recycled row is given; a reused row keeps its old text until the
        // setText calls below overwrite every field.
        if (view == null)
            vi = inflater.inflate(R.layout.reporttotal_item, null);

        tvdate = vi.findViewById(R.id.tvdate_reporttotal);
        tvquangduong = vi.findViewById(R.id.tvsubtotal_reporttotal);
        tvnhienlieutieuhao = vi.findViewById(R.id.tvnhienlieutieuhoa_reporttotal);
        tvquatocdo = vi.findViewById(R.id.tvquatocdo_reporttotal);
        tvdungdo = vi.findViewById(R.id.tvdungdo_reporttotal);
        tvbattatmay = vi.findViewById(R.id.tvbattatmay_reporttotal);
        tvbattatdieuhoa = vi.findViewById(R.id.tvbattatdieuhoa_reporttotal);
        tvdongmocua = vi.findViewById(R.id.tvdongmocua_reporttotal);

        final  ReportTotal_Entity data = getItem(i);
        // Joined as date, a space, then from and to in parentheses around a spaced dash: date A,
        // from B and to C give "A (B - C)".
        tvdate.setText(data.getDate() + " (" + data.getFromdatetime() + " - " + data.getTodatetime() + ")");
        tvquangduong.setText(data.getQuangduong());
        tvnhienlieutieuhao.setText(data.getNhienlieutieuhao());
        tvquatocdo.setText(data.getQuatocdo());
        tvdungdo.setText(data.getDungdo());
        tvbattatmay.setText(data.getBattatmay());
        tvbattatdieuhoa.setText(data.getBattatdieuhoa());
        tvdongmocua.setText(data.getDongmocua());

        return vi;
    }
}
