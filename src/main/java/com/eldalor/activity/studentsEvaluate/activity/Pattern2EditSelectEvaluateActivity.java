/*
 * Lets the user score the indicators in the edit screen's shared list. They are shown as a tree:
 * grade "3" indicators are expanded parents, and grade "4" indicators are rated leaves beneath
 * them. initTreeNode takes the static list from Pattern2EditActivity, copies each score into
 * mScore by index, and gives each leaf's rating holder mScore and its index. Confirming copies
 * mScore back into the same indicator objects, and the edit screen reads those objects when it
 * resumes. The back button just closes the screen.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity3;
import com.eldalor.activity.studentsEvaluate.holder.IconTreeItemHolder;
import com.eldalor.activity.studentsEvaluate.holder.ProfileHolder;
import com.eldalor.activity.studentsEvaluate.holder.SelectableHeaderHolderWithRating;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择评价指标 树形结构
 */
public class Pattern2EditSelectEvaluateActivity extends Activity {

    private AndroidTreeView tView;
    private List<IndexListEntity3> listEntity3s;
    private String code;
    @Bind(R.id.save_button)
    Button saveButton;
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    /**
     * One score per indicator, in the order of listEntity3s; each leaf holder receives this list
     * and its own index.
     */
    private List<Float> mScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern1_select_evaluate);
        // initTreeNode uses only findViewById, so it can run before ButterKnife.bind; the bound
        // fields are used after bind.
        initTreeNode();
        ButterKnife.bind(this);
        titleText.setText("评价指标选择");
        backButton.setBackgroundResource(R.drawable.icon_back);
        saveButton.setText("确定");
    }


    @OnClick(R.id.back_button)
    void clickBackButton() {
        finish();
    }

    @OnClick(R.id.save_button)
    void clickbackbutton() {
        // mScore was filled in list order, so index i maps back to the same indicator. With a null
        // list, mScore is empty and nothing is copied.
        for (int i = 0; i < mScore.size(); i++) {
            listEntity3s.get(i).setScore(mScore.get(i));
        }
        // listEntity3s is normally the same object as the static list; if the edit screen's
        // onDestroy has nulled it meanwhile, this list is put back.
        if (listEntity3s != null && Pattern2EditActivity.listEntity3sSave == null) {
            Pattern2EditActivity.listEntity3sSave = listEntity3s;
        }
        finish();
    }
    void initTreeNode() {
        ViewGroup containerView = findViewById(R.id.container);
        listEntity3s = Pattern2EditActivity.listEntity3sSave;
        if (mScore == null) {
            mScore = new ArrayList<>();
        }
        if (listEntity3s != null) {
            for (IndexListEntity3 indexListEntity3 : listEntity3s) {
                mScore.add(indexListEntity3.getScore());
            }
        }
        // Leaves are collected first, so a grade "4" indicator can appear before its parent in the
        // list. Each leaf sits in its own one-entry map keyed by its parent code.
        List<LinkedHashMap<String, TreeNode>> childTreeNode = new ArrayList<>();
        TreeNode root = TreeNode.root();
        if (listEntity3s != null) {

            int mSize = listEntity3s.size();
            for (int i = 0; i < mSize; i++) {
                IndexListEntity3 indexListEntity3 = listEntity3s.get(i);
                LogUtil.e(indexListEntity3.getName());
                if ("4".equals(indexListEntity3.getIndexGradeID())) {

                    TreeNode treeNode = new TreeNode(new IconTreeItemHolder.IconTreeItem(
                            i,indexListEntity3.getName(),indexListEntity3.getCode())).
                            setViewHolder(new SelectableHeaderHolderWithRating(this, mScore,i));

                    LinkedHashMap<String,TreeNode> childTreeMap = new LinkedHashMap<>();
                    childTreeMap.put(indexListEntity3.getParentCode(), treeNode);
                    childTreeNode.add(childTreeMap);
                    treeNode.setClickListener(new TreeNode.TreeNodeClickListener() {
                        @Override
                        public void onClick(TreeNode node, Object value) {
                        }
                    });
                }
            }
            for (IndexListEntity3 indexListEntity3 : listEntity3s) {
                LogUtil.e(indexListEntity3.getName());
                // Each grade "3" indicator adopts every collected leaf whose parent code equals
                // its code; for example, leaves with parent code "P" go under the indicator coded
                // "P". A leaf matching no grade "3" code never enters the tree, and indicators of
                // other grades are not shown.
                if ("3".equals(indexListEntity3.getIndexGradeID())) {
                    TreeNode treeNode = new TreeNode(new IconTreeItemHolder.IconTreeItem(
                            indexListEntity3.getIsSelected(),indexListEntity3.getName(), indexListEntity3.getCode()))
                            .setViewHolder(new ProfileHolder(this));

                    treeNode.setExpanded(true);
                    for (LinkedHashMap<String,TreeNode> map :childTreeNode) {
                        Iterator<Map.Entry<String,TreeNode>> iter = map.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String,TreeNode> entry = iter.next();
                            Object key = entry.getKey();
                            TreeNode val =entry.getValue();
                            if (key.equals(indexListEntity3.getCode())) {
                                treeNode.addChildren(val);
                            }
                        }
                    }
                    root.addChildren(treeNode);

                    treeNode.setClickListener(new TreeNode.TreeNodeClickListener() {
                        @Override
                        public void onClick(TreeNode node, Object value) {
                            if (node.isExpanded()) {
                            }
                        }
                    });
                }
            }
        }
        // The tree is built once from root with the default expand animation, and its view is
        // placed in the container.
        tView = new AndroidTreeView(this, root);
        tView.setDefaultAnimation(true);
        containerView.addView(tView.getView());

    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the tree's state string under "tState".
        outState.putString("tState", tView.getSaveState());
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
