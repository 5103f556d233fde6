/*
 * Binds a list of Document objects to RecyclerView rows. Each row shows the document name and a
 * short type label taken from the text after the name's last dot. Tapping the row's card opens a
 * URL made of APIManager.getServerUrl(), "documents/" and the name through Utils.openUrlIntent.
 * onCreateViewHolder inflates a row, and DocumentViewHolder looks up its views once.
 * onBindViewHolder then refills those views and replaces the click listener for each position
 * shown.
 */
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

public class DocsSeancesAdapter extends RecyclerView.Adapter<DocsSeancesAdapter.DocumentViewHolder> {
    private String TAG = DocsSeancesAdapter.class.getSimpleName();
    private Activity fragmentActivity;
    /**
     * Kept as passed, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private List<Document> documentList;

    public DocsSeancesAdapter(Activity fragmentActivity, List<Document> documentList) {
        this.fragmentActivity = fragmentActivity;
        this.documentList = documentList;
    }

    @Override
    public DocumentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(fragmentActivity).inflate(R.layout.item_document, parent, false);
        return new DocumentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DocumentViewHolder documentViewHolder, int i) {
        final Document doc = documentList.get(i);
        // A null entry binds nothing, so a recycled holder keeps the texts and listener of its
        // previous item.
        if (doc != null) {
            // Defaulting to an empty string keeps filename() from receiving null.
            String name = "";
            if (doc.getName() != null) {
                name = doc.getName();
            }
            documentViewHolder.docNameTextView.setText(name);

            // Matching is case-sensitive. "DOCX" and "docx" match but "Docx" does not, and
            // png/jpg/jpeg/pdf match only in lowercase. If no branch matches, the label is empty.
            if (filename(name).equals("DOCX") || filename(name).equals("DOC") || filename(name).equals("docx") || filename(name).equals("doc")) {
                documentViewHolder.docTypeTextView.setText("DOCX");
            } else if (filename(name).equals("XLS") || filename(name).equals("XLSX") || filename(name).equals("xls") || filename(name).equals("xlsx")) {
                documentViewHolder.docTypeTextView.setText("XLS");
            } else if (filename(name).equals("png") || filename(name).equals("jpg") || filename(name).equals("jpeg")) {
                documentViewHolder.docTypeTextView.setText("IMG");
            } else if (filename(name).equals("pdf")) {

                documentViewHolder.docTypeTextView.setText("PDF");

            } else {
                documentViewHolder.docTypeTextView.setText("");
            }

            // The listener is replaced on every bind so a recycled card opens the document now at
            // this position. The path reads getName() again rather than name, so a null name puts
            // the text "null" in the URL.
            documentViewHolder.docContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String path = APIManager.getServerUrl() + "documents/" + doc.getName();
                    Utils.openUrlIntent(fragmentActivity, path);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return documentList.size();
    }

    /**
     * Builds the same URL as the click listener in onBindViewHolder and hands it to
     * Utils.openUrlIntent with the adapter's activity.
     */
    private void openDocument(Document doc) {
        String path = APIManager.getServerUrl() + "documents/" + doc.getName();
        Utils.openUrlIntent(fragmentActivity, path);
    }

    class DocumentViewHolder extends RecyclerView.ViewHolder {
        public TextView docTypeTextView, docDateTextView;
        public TextView docNameTextView;
        public CardView docContent;

        public DocumentViewHolder(final View convertView) {
            super(convertView);

            docTypeTextView = convertView.findViewById(R.id.type_document);
            docNameTextView = convertView.findViewById(R.id.title_document);
            docDateTextView = convertView.findViewById(R.id.description_document);
            docContent = convertView.findViewById(R.id.doc_content);

        }
    }

    /**
     * Returns what follows the last dot. For "rapport.final.pdf", lastIndexOf gives 13 and
     * substring(14, 17) gives "pdf". With no dot, lastIndexOf gives -1, so the whole name comes
     * back. A name ending in a dot gives "", and a null argument throws.
     */
    public String filename(String file) {
        int dotposition = file.lastIndexOf(".");
        return file.substring(dotposition + 1, file.length());
    }
}
