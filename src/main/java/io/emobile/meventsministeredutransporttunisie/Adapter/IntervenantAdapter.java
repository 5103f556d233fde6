/*
 * Shows Intervenant entries in a ListView and filters them by last name. intervenantList keeps
 * every entry and filteredList the ones shown; getCount, getItem and getView read only
 * filteredList. A search goes through getFilter(): IntervenantFilter builds the matching list in
 * performFiltering, which Android's Filter runs off the UI thread. publishResults then swaps
 * filteredList and calls notifyDataSetChanged. Tapping a row opens DetailIntervenantActivity with
 * that entry's details as extras.
 */
package io.emobile.meventsministeredutransporttunisie.Adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.squareup.picasso.Picasso;

import io.emobile.meventsministeredutransporttunisie.Global.APIManager;
import io.emobile.meventsministeredutransporttunisie.Model.Intervenant;
import io.emobile.meventsministeredutransporttunisie.R;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.DetailIntervenantActivity;

import java.util.ArrayList;

public class IntervenantAdapter extends BaseAdapter implements Filterable {


    private Context mContext;
    private ArrayList<Intervenant> intervenantList;
    /**
     * Starts as the same list object as intervenantList; an empty search makes them the same
     * object again.
     */
    private ArrayList<Intervenant> filteredList;
    private IntervenantFilter intervenantFilter;
    private LayoutInflater inflater;

    public IntervenantAdapter(Context context, ArrayList<Intervenant> intervenantList) {
        this.mContext = context;
        this.intervenantList = intervenantList;
        this.filteredList = intervenantList;
        this.inflater = LayoutInflater.from(mContext);
        // Creates the single filter up front; the returned value is not kept here.
        getFilter();
    }

    @Override
    public int getCount() {
        return filteredList.size();
    }

    @Override
    public Object getItem(int i) {
        return filteredList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is the position in the filtered list, so it shifts whenever the filter result
        // changes.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_intervenant, viewGroup, false);
            holder = new ViewHolder();
            holder.titleTextView = view.findViewById(R.id.name_user);
            holder.descTextView = view.findViewById(R.id.organisation_user);
            holder.userImageView = view.findViewById(R.id.image_user);
            holder.rippleLayout = view.findViewById(R.id.ripple_layout);
            view.setTag(holder);
        } else
            holder = (ViewHolder) view.getTag();


        final Intervenant intervenant = filteredList.get(position);

        // With a null last name the title is not set, so a reused row keeps its previous name. A
        // null first name is appended as the text "null".
        if (intervenant.getNom_intervenant() != null) {

            holder.titleTextView.setText(intervenant.getNom_intervenant() + " " + intervenant.getPrenom_intervenant());

        }
        // The load runs even when the image name is null or empty, giving a URL ending in
        // "photos/null" or "photos/". The same drawable serves as placeholder and error image, and
        // fit() scales to the view's size.
        Picasso.with(mContext).load(APIManager.getServerUrl() + "photos/" + intervenant.getImage_intervenant())
                .placeholder(R.drawable.aa).error(R.drawable.aa)
                .fit().into(holder.userImageView);

        holder.descTextView.setText(TextUtils.isEmpty(intervenant.getOrganisation()) ? "" : intervenant.getOrganisation());


        // Replaced on every getView call so a reused row opens the Intervenant it now shows.
        holder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moveToDetailIntervenantActivity(intervenant);
            }
        });

        return view;
    }

    private void moveToDetailIntervenantActivity(Intervenant intervanant) {
        // The "nom" extra carries last and first name joined by a space, not the two parts.
        Intent intent = new Intent(mContext, DetailIntervenantActivity.class);
        intent.putExtra("nom", intervanant.getNom_intervenant() + " " + intervanant.getPrenom_intervenant());
        intent.putExtra("bio", intervanant.getBio());
        intent.putExtra("organisation", intervanant.getOrganisation());
        intent.putExtra("image", intervanant.getImage_intervenant());
        mContext.startActivity(intent);
    }

    @Override
    public Filter getFilter() {
        // Created once and reused, so every caller shares the same filter.
        if (intervenantFilter == null)
            intervenantFilter = new IntervenantFilter();
        return intervenantFilter;
    }

    static class ViewHolder {
        private TextView titleTextView;
        private TextView descTextView;
        private ImageView userImageView;
        private MaterialRippleLayout rippleLayout;
    }

    private class IntervenantFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint returns the full list object itself.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Intervenant> tempList = new ArrayList<>();
                for (Intervenant intervenant : intervenantList) {
                    // Case-insensitive substring match on the last name only: constraint "ab"
                    // matches a last name "Xabc". Entries with a null last name never match.
                    if (intervenant.getNom_intervenant() != null
                            && intervenant.getNom_intervenant().toLowerCase().contains(constraint.toString().toLowerCase())) {
                        tempList.add(intervenant);
                    }
                }

                filterResults.count = tempList.size();
                filterResults.values = tempList;
            } else {
                filterResults.count = intervenantList.size();
                filterResults.values = intervenantList;
            }
            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // The cast holds because both branches of performFiltering store an ArrayList.
            filteredList = (ArrayList<Intervenant>) results.values;
            notifyDataSetChanged();
        }
    }
}
