/*
 * Tree-node view that shows the item's text beside a star RatingBar bound to one slot of a shared
 * score list. The caller owns the list and gives each leaf its own index. The bar reads
 * scores[index] when it is built and writes every change back, so the list holds all ratings when
 * the caller reads it later.
 */
package com.eldalor.activity.studentsEvaluate.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.eldalor.activity.R;
import com.unnamed.b.atv.model.TreeNode;

import java.util.List;

/**
 * A grade-4 indicator rated with stars: the bar starts at scores[index] and every change is
 * written back there.
 */
public class SelectableHeaderHolderWithRating extends TreeNode.BaseNodeViewHolder<IconTreeItemHolder.IconTreeItem> {

    private final List<Float> scores;
    private final int index;

    public SelectableHeaderHolderWithRating(Context context, List<Float> scores, int index) {
        super(context);
        this.scores = scores;
        this.index = index;
    }

    @Override
    public View createNodeView(TreeNode node, IconTreeItemHolder.IconTreeItem value) {
        View view = LayoutInflater.from(context).inflate(R.layout.tree_node_rating, null, false);
        ((TextView) view.findViewById(R.id.node_value)).setText(value.getText());
        RatingBar ratingBar = view.findViewById(R.id.node_rating);
        // scores must already hold a value at index. A missing slot throws, and a null entry fails
        // when it is unboxed to float.
        ratingBar.setRating(scores.get(index));
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Changes made in code also arrive here with fromUser false, and they are stored
                // as well.
                scores.set(index, rating);
            }
        });
        return view;
    }
}
