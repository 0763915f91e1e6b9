/*
 * A grid adapter built on ArrayAdapter: each cell is inflated from the layout id given at
 * construction, and Picasso then loads the item's logo URL into its img_logo view.
 */
package zennotec.oicereco.rderapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import zennotec.oicereco.rderapp.R;
import zennotec.oicereco.rderapp.mymodel.ModelTool;

import java.util.ArrayList;

/** One grid cell per app: its logo, loaded from its URL. */
public class ManyAdapter extends ArrayAdapter<ModelTool> {

    private final int layout;

    public ManyAdapter(Context context, int layout, ArrayList<ModelTool> items) {
        super(context, layout, items);
        this.layout = layout;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // Inflates from the stored layout id only when no recycled cell is passed in.
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
        }
        // Picasso cancels an earlier pending load into the same ImageView, so a recycled cell does
        // not end up showing the previous item's logo.
        Picasso.with(getContext()).load(getItem(position).getAppLogo()).into((ImageView) view.findViewById(R.id.img_logo));
        return view;
    }
}
