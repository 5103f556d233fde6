package io.emobile.meventsministeredutransporttunisie.Adapter;

import android.app.Activity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.emobile.meventsministeredutransporttunisie.Global.APIManager;
import io.emobile.meventsministeredutransporttunisie.Global.Utils;
import io.emobile.meventsministeredutransporttunisie.Model.Document;
import io.emobile.meventsministeredutransporttunisie.R;

import java.util.List;

/**
 * RecyclerView adapter with one card per Document. Tapping a card opens the document's URL built
 * from its name.
 */
public class DocsSeancesAdapter extends RecyclerView.Adapter<DocsSeancesAdapter.NewsViewHolder> {
    private String TAG = DocsSeancesAdapter.class.getSimpleName();
    private Activity fragmentActivity;
    private List<Document> newsList;

    public DocsSeancesAdapter(Activity fragmentActivity, List<Document> newsList) {
        this.fragmentActivity = fragmentActivity;
        this.newsList = newsList;
    }

    @Override
    public NewsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragmentActivity).inflate(R.layout.item_document, parent, false);
        NewsViewHolder newsViewHolder = new NewsViewHolder(view);
        return newsViewHolder;
    }

    @Override
    public void onBindViewHolder(NewsViewHolder newsViewHolder, int i) {
        // A null Document gets no new text or click listener, so a recycled holder keeps the
        // previous row's content and listener.
        final Document doc = newsList.get(i);
        if (doc != null) {
            String name = "";
            if (doc.getName() != null) {
                name = doc.getName();
            }
            newsViewHolder.docNameTextView.setText(name);

            // Matching is case-sensitive. "DOCX" and "docx" match but "Docx" does not, and
            // png/jpg/jpeg/pdf match only in lowercase. If no branch matches, the label is empty.
            if (filename(name).equals("DOCX") || filename(name).equals("DOC") || filename(name).equals("docx") || filename(name).equals("doc")) {
                newsViewHolder.docImageView.setText("DOCX");
            } else if (filename(name).equals("XLS") || filename(name).equals("XLSX") || filename(name).equals("xls") || filename(name).equals("xlsx")) {
                newsViewHolder.docImageView.setText("XLS");
            } else if (filename(name).equals("png") || filename(name).equals("jpg") || filename(name).equals("jpeg")) {
                newsViewHolder.docImageView.setText("IMG");
            } else if (filename(name).equals("pdf")) {

                newsViewHolder.docImageView.setText("PDF");

            } else {
                newsViewHolder.docImageView.setText("");
            }

            // The listener is set on every bind, so a recycled card opens the document now bound
            // to it.
            newsViewHolder.docContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name is appended unchanged. A null name yields a URL ending in "null".
                    String path = APIManager.getServerUrl() + "documents/" + doc.getName();
                    Utils.openUrlIntent(fragmentActivity, path);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return newsList.size();
    }

    private void moveToEventActivity(Document doc) {
        String path = APIManager.getServerUrl() + "documents/" + doc.getName();
        Utils.openUrlIntent(fragmentActivity, path);
    }

    class NewsViewHolder extends RecyclerView.ViewHolder {
        public TextView docImageView, docDateTextView;
        public TextView docNameTextView;
        public CardView docContent;

        public NewsViewHolder(final View convertView) {
            super(convertView);

            docImageView = convertView.findViewById(R.id.type_document);
            docNameTextView = convertView.findViewById(R.id.title_document);
            docDateTextView = convertView.findViewById(R.id.description_document);
            docContent = convertView.findViewById(R.id.doc_content);

        }
    }

    /**
     * Returns the text after the last '.', e.g. "plan.xlsx" gives "xlsx". With no dot, lastIndexOf
     * is -1 and the whole string is returned. A trailing dot gives "". Null input throws, so
     * callers pass "" instead.
     */
    public String filename(String file) {
        int dotposition = file.lastIndexOf(".");
        return file.substring(dotposition + 1, file.length());
    }
}
