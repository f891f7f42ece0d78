/*
 * Binds a list of Tips to RecyclerView rows. onCreateViewHolder inflates item_tips, and ViewHolder
 * keeps that row's tips_title TextView. onBindViewHolder then sets the title and attaches a click
 * listener that starts TipsContent with the tip's Title, Image and Content as extras. The adapter
 * keeps the caller's list reference rather than a copy, so getItemCount and binding read whatever
 * the list holds at that moment.
 */
package com.talnolio.happymod.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnolio.happymod.Model.Tips;
import com.talnolio.happymod.R;
import com.talnolio.happymod.TipsContent;

import java.util.ArrayList;

/**
 * One row a tip, showing its title. Tapping a row opens TipsContent with the tip's extras.
 */
public class TipsAdapter extends RecyclerView.Adapter<TipsAdapter.ViewHolder> {
    private Context context;
    private ArrayList<Tips> list_tips;

    public TipsAdapter(Context context, ArrayList<Tips> list_tips) {
        this.context = context;
        this.list_tips = list_tips;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_tips, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The tip is final so the anonymous listener captures this row's tip; a recycled holder
        // gets a fresh listener on its next bind, so a click opens the tip last bound to that row.
        final Tips tips = list_tips.get(position);
        holder.title.setText(tips.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, TipsContent.class);
                // These three keys must match what TipsContent looks up; TipsTest and AdsTest open
                // the page with the same names.
                intent.putExtra("Title", tips.getTitle());
                intent.putExtra("Image", tips.getImage());
                intent.putExtra("Content", tips.getContent());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_tips.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tips_title);
        }
    }
}
