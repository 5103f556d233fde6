/*
 * Groups documents by their description for an expandable list. The constructor walks the given
 * list once and builds one GroupItem per distinct description, in order of first appearance, each
 * holding its documents in input order. The group and child getters index into that built list.
 * Group rows show the description as a header, and child rows show the document name, a type label
 * from filename() and a card that opens the document URL through Utils.openUrlIntent. Row views
 * are reused through holders stored in each view's tag.
 */
package io.emobile.meventsministeredutransporttunisie.Adapter;

import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import io.emobile.meventsministeredutransporttunisie.Global.APIManager;
import io.emobile.meventsministeredutransporttunisie.Global.Utils;
import io.emobile.meventsministeredutransporttunisie.Model.Document;
import io.emobile.meventsministeredutransporttunisie.R;
import io.emobile.meventsministeredutransporttunisie.ui.Fragment.DocumentsFragment;

import java.util.ArrayList;
import java.util.List;

public class DocumentAdapter extends BaseExpandableListAdapter {
    /**
     * The tag text is DocumentsFragment's simple name, not this class's.
     */
    private String TAG = DocumentsFragment.class.getSimpleName();
    /**
     * Built once in the constructor from references to the given documents, so later changes to
     * the passed list do not show here.
     */
    private List<GroupItem> finalItems = new ArrayList<>();
    private LayoutInflater inflater;
    private DocumentsFragment fragment;

    public DocumentAdapter(DocumentsFragment fragment, List<Document> documentList) {
        this.fragment = fragment;
        inflater = LayoutInflater.from(fragment.getActivity());
        // Example: descriptions A, B, A give group A with documents 0 and 2, then group B with
        // document 1. Each document is checked one by one against every group found so far.
        for (int i = 0; i < documentList.size(); i++) {
            // finalItems is empty here, so index 0 is the group just added; the else branch would
            // reach the same result.
            if (i == 0) {
                finalItems.add(new GroupItem(documentList.get(i).getDescription()));
                finalItems.get(i).items.add(documentList.get(i));
            } else {
                Boolean trouve = false;
                int j = 0;
                while (j < finalItems.size() && !trouve) {
                    // A null description makes a group of its own documents, as any other title.
                    if (TextUtils.equals(finalItems.get(j).title, documentList.get(i).getDescription())) {
                        trouve = true;
                    } else j++;
                }
                // After the loop, j is the index of the first matching group, or finalItems.size()
                // when none matched.
                if (trouve) {
                    finalItems.get(j).items.add(documentList.get(i));
                } else {
                    finalItems.add(new GroupItem(documentList.get(i).getDescription()));
                    // The new group was appended last, so size() - 1 is its index.
                    finalItems.get(finalItems.size() - 1).items.add(documentList.get(i));
                }
            }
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
    public Document getChild(int groupPosition, int childPosition) {
        return finalItems.get(groupPosition).items.get(childPosition);
    }

    /**
     * Ids are plain positions within the built lists, in line with hasStableIds returning false.
     */
    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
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

        final ChildHolder viewHolder;
        final Document doc = getChild(groupPosition, childPosition);

        if (convertView == null) {
            // Inflated without a parent, unlike the group row, so root layout attributes that
            // depend on a parent are not applied.
            convertView = inflater.inflate(R.layout.item_document, null);
            viewHolder = new ChildHolder();
            viewHolder.docTypeTextView = convertView.findViewById(R.id.type_document);
            viewHolder.docNameTextView = convertView.findViewById(R.id.title_document);
            viewHolder.docContent = convertView.findViewById(R.id.doc_content);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ChildHolder) convertView.getTag();
        }

        // A null document leaves a reused row showing its earlier content and listener.
        if (doc != null) {

            String name = "";
            if (doc.getName() != null) {
                name = doc.getName();
            }
            viewHolder.docNameTextView.setText(name);


            // filename("") returns "", so an unnamed document matches no branch and gets an empty
            // label.
            if (filename(name).equals("DOCX") || filename(name).equals("DOC") || filename(name).equals("docx") || filename(name).equals("doc")) {
                viewHolder.docTypeTextView.setText("DOCX");
            } else if (filename(name).equals("XLS") || filename(name).equals("XLSX") || filename(name).equals("xls") || filename(name).equals("xlsx")) {
                viewHolder.docTypeTextView.setText("XLS");
            } else if (filename(name).equals("png") || filename(name).equals("jpg") || filename(name).equals("jpeg")) {
                viewHolder.docTypeTextView.setText("IMG");
            } else if (filename(name).equals("pdf")) {

                viewHolder.docTypeTextView.setText("PDF");

            } else {
                viewHolder.docTypeTextView.setText("");
            }

            // Set again on each call so a reused row opens the document it now shows; the activity
            // is fetched from the fragment at click time.
            viewHolder.docContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String path = APIManager.getServerUrl() + "documents/" + doc.getName();
                    Utils.openUrlIntent(fragment.getActivity(), path);

                }
            });
        }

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
        public TextView docTypeTextView;
        public TextView docNameTextView;
        public CardView docContent;

    }

    /**
     * The title is null for documents with no description, and all such documents share one group.
     */
    public class GroupItem {
        String title;
        List<Document> items = new ArrayList<>();

        GroupItem(String title) {
            this.title = title;
        }
    }

    /**
     * "a.b.xlsx" gives "xlsx", a name without a dot comes back whole, and null throws.
     */
    public String filename(String file) {
        int dotposition = file.lastIndexOf(".");
        return file.substring(dotposition + 1, file.length());
    }
}
