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

/**
 * RecyclerView adapter listing speakers. Tapping a row opens DetailIntervenantActivity.
 */
public class IntervenantsSeancesAdapter extends RecyclerView.Adapter<IntervenantsSeancesAdapter.NewsViewHolder> {
    private String TAG = IntervenantsSeancesAdapter.class.getSimpleName();
    private Activity fragmentActivity;
    private List<Intervenant> newsList;

    public IntervenantsSeancesAdapter(Activity fragmentActivity, List<Intervenant> newsList) {
        this.fragmentActivity = fragmentActivity;
        this.newsList = newsList;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragmentActivity).inflate(R.layout.item_intervenant, parent, false);
        NewsViewHolder newsViewHolder = new NewsViewHolder(view);
        return newsViewHolder;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder newsViewHolder, int i) {
        final Intervenant news = newsList.get(i);

        // A null last name shows no name.
        if (news.getNom_intervenant() != null) {
            newsViewHolder.titleTextView.setText(news.getNom_intervenant() + " " + news.getPrenom_intervenant());
        } else {
            newsViewHolder.titleTextView.setText("");
        }
        newsViewHolder.descTextView.setText(TextUtils.isEmpty(news.getOrganisation()) ? "" : news.getOrganisation());
        // A null or empty image name issues no load: a recycled holder's pending load is
        // cancelled and the placeholder shown.
        if (news.getImage_intervenant() != null && !news.getImage_intervenant().equals("")) {
            Picasso.with(fragmentActivity).load(APIManager.getServerUrl() + "photos/" + news.getImage_intervenant())
                    .placeholder(R.drawable.aa).error(R.drawable.aa)
                    .fit().into(newsViewHolder.userImageView);
        } else {
            Picasso.with(fragmentActivity).cancelRequest(newsViewHolder.userImageView);
            newsViewHolder.userImageView.setImageResource(R.drawable.aa);
        }

        // The listener is rebound on every bind and captures the speaker now at position i.
        newsViewHolder.rippleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moveToEventActivity(news);
            }
        });
    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    /**
     * Uses the same extra keys as IntervenantAdapter; keep the two in step with the receiving
     * activity.
     */
    private void moveToEventActivity(Intervenant intervanant) {
        Intent intent = new Intent(fragmentActivity, DetailIntervenantActivity.class);
        intent.putExtra("nom", intervanant.getNom_intervenant() + " " + intervanant.getPrenom_intervenant());
        intent.putExtra("bio", intervanant.getBio());
        intent.putExtra("organisation", intervanant.getOrganisation());
        intent.putExtra("image", intervanant.getImage_intervenant());
        fragmentActivity.startActivity(intent);
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTextView;
        private TextView descTextView;
        private ImageView userImageView;
        private MaterialRippleLayout rippleLayout;

        public NewsViewHolder(final View itemView) {
            super(itemView);
            titleTextView = itemView.findViewById(R.id.name_user);
            userImageView = itemView.findViewById(R.id.image_user);
            descTextView = itemView.findViewById(R.id.organisation_user);
            rippleLayout = itemView.findViewById(R.id.ripple_layout);
        }
    }
}
