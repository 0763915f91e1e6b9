/*
 * Binds a list of ModelTool notifications to RecyclerView rows inflated from item_alert, putting
 * each item's news text and date into the two TextViews kept by Holder.
 */
package zennotec.oicereco.rderapp.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zennotec.oicereco.rderapp.R;
import zennotec.oicereco.rderapp.mymodel.ModelTool;

import java.util.ArrayList;

/** One row per notification: its news and its date. */
public class AlertAdapter extends RecyclerView.Adapter<AlertAdapter.Holder> {

    private final Context context;
    /**
     * The constructor stores the caller's list itself, so the caller's later changes to it reach
     * the rows only after the adapter is notified.
     */
    private final ArrayList<ModelTool> alerts;

    public AlertAdapter(Context context, ArrayList<ModelTool> alerts) {
        this.context = context;
        this.alerts = alerts;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to its parent itself.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_alert, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.news.setText(alerts.get(position).getNews());
        holder.date.setText(alerts.get(position).getNewsDate());
    }

    @Override
    public int getItemCount() {
        return alerts.size();
    }

    /**
     * Finds both TextViews once per inflated row, so binding does no view lookup.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView news, date;

        Holder(View view) {
            super(view);
            news = (TextView) view.findViewById(R.id.txt_news);
            date = (TextView) view.findViewById(R.id.txt_news_date);
        }
    }
}
