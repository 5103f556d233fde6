/*
 * Shows Seance objects in an expandable list where each Seance forms its own group. The header
 * holds its title, time and place on three lines, and the single child row shows its title and
 * getHalf_description() text. Tapping the child starts DetailsSeances from the fragment, passing
 * fields of the Seance and the object itself as extras. Row views are reused through holders kept
 * in each view's tag.
 */
package io.emobile.meventsministeredutransporttunisie.Adapter;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;

import io.emobile.meventsministeredutransporttunisie.Model.Seance;
import io.emobile.meventsministeredutransporttunisie.R;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.DetailsSeances;
import io.emobile.meventsministeredutransporttunisie.ui.Fragment.SeancesFragment;

import java.util.ArrayList;
import java.util.List;

public class SeanceAdapter extends BaseExpandableListAdapter {
    private String TAG = SeanceAdapter.class.getSimpleName();
    private List<GroupItem> finalItems = new ArrayList<>();
    private LayoutInflater inflater;
    private SeancesFragment fragment;

    public SeanceAdapter(SeancesFragment fragment, List<Seance> seanceList) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
        // Logs the list size at error level each time an adapter is built.
        Log.e("seance", "" + seanceList.size());

        // One group per Seance with no merging, so every group has exactly one child and
        // getChildrenCount returns 1.
        for (int i = 0; i < seanceList.size(); i++) {
            // trim() is called on the header title and place, so both must be non-null; the time
            // is appended as is. Example: " Ouverture ", "09:00", "Salle A " gives
            // "Ouverture\n09:00\nSalle A".
            finalItems.add(new GroupItem(seanceList.get(i).getHeader_title().trim() + "\n" + seanceList.get(i).getHeader_time() + "\n" + seanceList.get(i).getHeader_place().trim()));
            // Exactly one group is added per pass, so index i is the group just created.
            finalItems.get(i).items.add(seanceList.get(i));

        }


    }

    @Override
    public int getGroupCount() {
        return finalItems.size();
    }

    @Override
    public int getChildrenCount(int i) {
        return finalItems.get(i).items.size();
    }

    @Override
    public GroupItem getGroup(int i) {
        return finalItems.get(i);
    }

    @Override
    public Seance getChild(int groupPosition, int childPosition) {
        return finalItems.get(groupPosition).items.get(childPosition);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are positions, in line with hasStableIds returning false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupHolder holder;
        final GroupItem item = getGroup(groupPosition);

        if (convertView == null) {
            holder = new GroupHolder();
            convertView = inflater.inflate(R.layout.header_programme, parent, false);
            holder.headerTextView = convertView.findViewById(R.id.text_header);
            convertView.setTag(holder);
        } else {
            holder = (GroupHolder) convertView.getTag();
        }

        holder.headerTextView.setText(item.title);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ChildHolder holder;
        final Seance item = getChild(groupPosition, childPosition);
        if (convertView == null) {
            holder = new ChildHolder();
            convertView = inflater.inflate(R.layout.item_programme, parent, false);
            holder.titreTextView = convertView.findViewById(R.id.title_prg);
            holder.descriptionTextView = convertView.findViewById(R.id.description_prg);
            holder.contentRipple = convertView.findViewById(R.id.ripple_layout);
            convertView.setTag(holder);
        } else {
            holder = (ChildHolder) convertView.getTag();
        }
        // A null description or title shows no text.
        if (item.getHalf_description() != null)
            holder.descriptionTextView.setText(item.getHalf_description());
        else
            holder.descriptionTextView.setText("");

        if (item.getTitre() != null)
            holder.titreTextView.setText(item.getTitre());
        else
            holder.titreTextView.setText("");

        // Replaced on every call so a reused row opens the Seance it now shows.
        holder.contentRipple.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(fragment.getActivity(), DetailsSeances.class);
                intent.putExtra("titre", item.getTitre());
                intent.putExtra("desc", item.getDescription());
                // The externe value is sent as a String, built by concatenating it with an empty
                // string.
                intent.putExtra("externe", "" + item.getExterne());
                // Coordinates are sent only when externe is 0; for other values the "lng" and
                // "lat" extras are absent.
                if (item.getExterne() == 0) {
                    intent.putExtra("lng", item.getLongitude_seance());
                    intent.putExtra("lat", item.getLatitude_seance());
                }
                // Passing the Seance itself compiles only because Seance is Serializable or
                // Parcelable.
                intent.putExtra("test", item);
                intent.putExtra("place", item.getHeader_place());
                fragment.startActivity(intent);
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public static class GroupHolder {
        public TextView headerTextView;
    }

    public static class ChildHolder {
        public TextView titreTextView;
        public TextView descriptionTextView;
        private MaterialRippleLayout contentRipple;
    }

    /**
     * The title holds the three-line header text built in the constructor.
     */
    public class GroupItem {
        String title;
        List<Seance> items = new ArrayList<>();

        GroupItem(String title) {
            this.title = title;
        }
    }
}
