/*
 * A BaseAdapter for list views that turns each ModelTool payout entry into an item_card row. It
 * fills six TextViews in each row with the entry's name, method, phone, amount, date and status.
 * Rows handed back for reuse are refilled in place rather than inflated again.
 */
package zennotec.oicereco.rderapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import zennotec.oicereco.rderapp.R;
import zennotec.oicereco.rderapp.mymodel.ModelTool;

import java.util.ArrayList;

/** One row per payout request: name, method, phone, amount, date and status. */
public class CardAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<ModelTool> cards;

    public CardAdapter(Context context, ArrayList<ModelTool> cards) {
        this.context = context;
        this.cards = cards;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    @Override
    public Object getItem(int position) {
        return cards.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id moves with the entry when the list is reordered
        // or shortened.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Only a missing row is inflated; a reused one keeps its views, and all six are
        // overwritten below, so no old values remain.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_card, parent, false);
        }
        // No holder is cached, so every call repeats six findViewById searches on the row.
        ModelTool card = cards.get(position);
        ((TextView) view.findViewById(R.id.txt_card_name)).setText(card.getUsername());
        ((TextView) view.findViewById(R.id.txt_card_method)).setText(card.getProcess());
        ((TextView) view.findViewById(R.id.txt_card_phone)).setText(card.getUMobile());
        ((TextView) view.findViewById(R.id.txt_card_amount)).setText(card.getAmount());
        ((TextView) view.findViewById(R.id.txt_card_date)).setText(card.getRecDate());
        ((TextView) view.findViewById(R.id.txt_card_status)).setText(card.getStatus());
        return view;
    }
}
