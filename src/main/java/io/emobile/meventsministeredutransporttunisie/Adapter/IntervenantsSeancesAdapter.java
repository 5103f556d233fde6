/*
 * Fills RecyclerView rows with Intervenant entries. Each row shows name, organisation and photo,
 * and tapping it opens DetailIntervenantActivity with the same extra keys IntervenantAdapter
 * sends. IntervenantViewHolder finds the views once per inflated row. onBindViewHolder sets the
 * title, organisation, image and listener on every bind, so no row keeps an earlier entry's
 * content.
 */
package io.emobile.meventsministeredutransporttunisie.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.squareup.picasso.Picasso;

import io.emobile.meventsministeredutransporttunisie.Global.APIManager;
import io.emobile.meventsministeredutransporttunisie.Model.Intervenant;
import io.emobile.meventsministeredutransporttunisie.R;
import io.emobile.meventsministeredutransporttunisie.ui.Activity.DetailIntervenantActivity;

import java.util.List;

public class IntervenantsSeancesAdapter extends RecyclerView.Adapter<IntervenantsSeancesAdapter.IntervenantViewHolder> {
    private String TAG = IntervenantsSeancesAdapter.class.getSimpleName();
    private Activity fragmentActivity;
    /**
     * Kept as passed; getItemCount reports its size and onBindViewHolder reads it by position.
     */
    private List<Intervenant> intervenantList;

    public IntervenantsSeancesAdapter(Activity fragmentActivity, List<Intervenant> intervenantList) {
        this.fragmentActivity = fragmentActivity;
        this.intervenantList = intervenantList;
    }

    @Override
    public IntervenantViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragmentActivity).inflate(R.layout.item_intervenant, parent, false);
        return new IntervenantViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IntervenantViewHolder intervenantViewHolder, int i) {
        final Intervenant intervenant = intervenantList.get(i);

        // A null last name shows no name.
        if (intervenant.getNom_intervenant() != null) {
            // Only the last name is checked; a null first name is appended as the text "null".
            intervenantViewHolder.titleTextView.setText(intervenant.getNom_intervenant() + " " + intervenant.getPrenom_intervenant());
        } else {
            intervenantViewHolder.titleTextView.setText("");
        }
        // A null or empty organisation shows as empty text.
        intervenantViewHolder.descTextView.setText(TextUtils.isEmpty(intervenant.getOrganisation()) ? "" : intervenant.getOrganisation());
        // A null or empty image name issues no load: a recycled holder's pending load is
        // cancelled and the placeholder shown.
        if (intervenant.getImage_intervenant() != null && !intervenant.getImage_intervenant().equals("")) {
            // The photo URL is the server URL plus "photos/" and the image name. fit() scales it
            // to the view, and the same drawable covers both loading and failure.
            Picasso.with(fragmentActivity).load(APIManager.getServerUrl() + "photos/" + intervenant.getImage_intervenant())
                    .placeholder(R.drawable.aa).error(R.drawable.aa)
                    .fit().into(intervenantViewHolder.userImageView);
        } else {
            Picasso.with(fragmentActivity).cancelRequest(intervenantViewHolder.userImageView);
            intervenantViewHolder.userImageView.setImageResource(R.drawable.aa);
        }

        // Replaced on each bind so a recycled row opens the entry now at its position.
        intervenantViewHolder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToDetailIntervenantActivity(intervenant);
            }
        });
    }

    @Override
    public int getItemCount() {
        return intervenantList.size();
    }

    private void moveToDetailIntervenantActivity(Intervenant intervanant) {
        Intent intent = new Intent(fragmentActivity, DetailIntervenantActivity.class);
        // Sends last and first name joined by a space under "nom", plus bio, organisation and
        // image name as given.
        intent.putExtra("nom", intervanant.getNom_intervenant() + " " + intervanant.getPrenom_intervenant());
        intent.putExtra("bio", intervanant.getBio());
        intent.putExtra("organisation", intervanant.getOrganisation());
        intent.putExtra("image", intervanant.getImage_intervenant());
        fragmentActivity.startActivity(intent);
    }

    /**
     * Holds the four views looked up from item_intervenant so binding does not search the layout
     * again.
     */
    class IntervenantViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private TextView descTextView;
        private ImageView userImageView;
        private MaterialRippleLayout rippleLayout;

        public IntervenantViewHolder(final View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.name_user);
            userImageView = itemView.findViewById(R.id.image_user);
            descTextView = itemView.findViewById(R.id.organisation_user);
            rippleLayout = itemView.findViewById(R.id.ripple_layout);
        }
    }
}
