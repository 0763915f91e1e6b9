/*
 * Binds a list of ModelTool team members to RecyclerView rows inflated from item_group, showing
 * each member's team name in the single TextView held by Holder.
 */
package zennotec.oicereco.rderapp.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import zennotec.oicereco.rderapp.R;
import zennotec.oicereco.rderapp.mymodel.ModelTool;

import java.util.ArrayList;

/** One row per team member: the member's name. */
public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.Holder> {

    private final Context context;
    private final ArrayList<ModelTool> groups;

    public GroupAdapter(Context context, ArrayList<ModelTool> groups) {
        this.context = context;
        this.groups = groups;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Reads getTeamName from the item at this position; the row has no other content.
        holder.name.setText(groups.get(position).getTeamName());
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    /**
     * Looks up the name TextView once per inflated row so that binding is only a setText.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;

        Holder(View view) {
            super(view);
            name = (TextView) view.findViewById(R.id.txt_team_name);
        }
    }
}
