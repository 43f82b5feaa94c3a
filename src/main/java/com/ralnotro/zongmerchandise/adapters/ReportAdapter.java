/*
 * Shows a list of ReportData records as RecyclerView rows from the same report_child layout that
 * NewShopAdapter uses, each row giving the record's date, shop id and shop type behind fixed
 * labels. onCreateViewHolder inflates a row and caches its three TextViews, then onBindViewHolder
 * fills them for each position. getItemCount returns the list size, so the list must not be null,
 * and changes to it need an adapter notification.
 */
package com.ralnotro.zongmerchandise.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ralnotro.zongmerchandise.R;
import com.ralnotro.zongmerchandise.models.ReportData;

import java.util.List;

public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportHolder> {

    Context context;
    List<ReportData> reportDataList;

    public ReportAdapter(Context context, List<ReportData> reportDataList) {
        this.context = context;
        this.reportDataList = reportDataList;
    }


    @NonNull
    @Override
    public ReportHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_child, parent, false);
        return new ReportHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReportHolder holder, int position) {
        ReportData reportData = reportDataList.get(position);
        holder.etDate.setText("Date: " + reportData.getDate());
        // The layout is shared, so the shop id lands in the view held as etName and the shop type
        // in etCity.
        holder.etName.setText("ShopId: " + reportData.getShopId());
        holder.etCity.setText("ShopType: " + reportData.getShopType());

    }

    @Override
    public int getItemCount() {
        return reportDataList.size();
    }

    public class ReportHolder extends RecyclerView.ViewHolder {

        TextView etDate, etName, etCity;

        public ReportHolder(@NonNull View itemView) {
            super(itemView);
            etDate = itemView.findViewById(R.id.report_child_date);
            etName = itemView.findViewById(R.id.report_child_name);
            etCity = itemView.findViewById(R.id.report_child_city);
        }
    }
}
