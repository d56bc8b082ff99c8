/*
 * Tree-node view with a checkbox labelled with the IconTreeItem's text. The box starts from the
 * node's selected flag and writes every change back to it. The node therefore holds the choice,
 * and a rebuilt view shows the same tick.
 */
package com.eldalor.activity.studentsEvaluate.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.eldalor.activity.R;
import com.unnamed.b.atv.model.TreeNode;

/**
 * A grade-4 indicator that can be ticked: the tick is the node's selected state, which the tree
 * view's getSelected() reports.
 */
public class SelectableHeaderHolder extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    public SelectableHeaderHolder(Context context) {
        super(context);
    }

    @Override
    public View createNodeView(final TreeNode node, IconTreeItemHolder.IconTreeItem value) {
        View view = LayoutInflater.from(context).inflate(R.layout.tree_node_selectable, null, false);
        CheckBox nodeSelector = view.findViewById(R.id.node_selector);
        nodeSelector.setText(value.getText());
        // Set before the listener is attached, so this first setChecked does not reach
        // onCheckedChanged.
        nodeSelector.setChecked(node.isSelected());
        nodeSelector.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                node.setSelected(isChecked);
            }
        });
        return view;
    }
}
