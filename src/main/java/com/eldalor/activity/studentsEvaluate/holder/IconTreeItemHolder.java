package com.eldalor.activity.studentsEvaluate.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.eldalor.activity.R;
import com.unnamed.b.atv.model.TreeNode;

/**
 * Shows a tree node's text. The value of every indicator node is an IconTreeItem.
 */
public class IconTreeItemHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    private final int layoutId;

    public IconTreeItemHolder(Context context) {
        this(context, R.layout.tree_node_item);
    }

    protected IconTreeItemHolder(Context context, int layoutId) {
        super(context);
        this.layoutId = layoutId;
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItem value) {
        View view = LayoutInflater.from(context).inflate(layoutId, null, false);
        ((TextView) view.findViewById(R.id.node_value)).setText(value.getText());
        return view;
    }

    /**
     * One indicator: its name and code. The pickers keep a number in icon: a leaf's index in the
     * indicator list, or a header's isSelected flag.
     */
    public static class IconTreeItem {
        private final int icon;
        private final String text;
        private final String code;

        public IconTreeItem(int icon, String text, String code) {
            this.icon = icon;
            this.text = text;
            this.code = code;
        }

        public int getIcon() {
            return icon;
        }

        public String getText() {
            return text;
        }

        public String getCode() {
            return code;
        }
    }
}
