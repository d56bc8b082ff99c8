/*
 * Lets the user rate evaluation indicators for one code. initTreeNode loads the indicator list
 * from the database, seeds one score per entry, and builds a two-level tree: grade-3 entries are
 * headers, and grade-4 entries are rated leaves under them. Each leaf's holder shares the mScore
 * list by index. On save the scores are written into the loaded entries, and the whole list
 * replaces the contents of Pattern2Activity.listEntity3sSave, which the next opening reads back as
 * starting scores.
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
import com.eldalor.activity.studentsEvaluate.service.GetQualityEvaluateIndex3ListService;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetQualityEvaluateIndex3ListServiceImpl;
import com.eldalor.activity.studentsEvaluate.util.LogUtil;
import com.unnamed.b.atv.model.TreeNode;
import com.unnamed.b.atv.view.AndroidTreeView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 模式二学生评价指标选择
 */
public class Pattern2SelectEvaluateActivity extends Activity {
    @Bind(R.id.save_button)
    Button saveButton;
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    /**
     * Kept so its state string can be written in onSaveInstanceState.
     */
    private AndroidTreeView tView;

    /**
     * Read from the "code" intent extra and passed to the database query that selects the
     * indicator list.
     */
    private String code;

    /**
     * Loaded entries in database order; positions here line up with mScore.
     */
    private List<IndexListEntity3> listEntity3s;

    /**
     * One score per position of listEntity3s, shared with each leaf's rating holder.
     */
    private List<Float> mScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern1_select_evaluate);
        // getExtras() is used without a null check, so the launching intent must carry extras with
        // a "code" string.
        code = this.getIntent().getExtras().getString("code");
        // This can run before binding because it finds the container itself with findViewById.
        initTreeNode();
        ButterKnife.bind(this);
        titleText.setText("评价指标选择");
        backButton.setBackgroundResource(R.drawable.icon_back);
        saveButton.setText("确定");
    }
    @OnClick(R.id.back_button)
    void clickBackButton(){
        finish();
    }

    @OnClick(R.id.save_button)
    void clickbackbutton(){
        // Scores are copied by position, so mScore.get(i) belongs to listEntity3s.get(i).
        for (int i = 0;i<mScore.size();i++){
            listEntity3s.get(i).setScore(mScore.get(i));
        }
        if(listEntity3s != null){
            if (Pattern2Activity.listEntity3sSave==null){
                Pattern2Activity.listEntity3sSave = new ArrayList<>();
            }
            // Clearing and refilling keeps the same list object on Pattern2Activity, so other
            // holders of that reference see the new entries.
            Pattern2Activity.listEntity3sSave.clear();
            Pattern2Activity.listEntity3sSave.addAll(listEntity3s);
        }
        finish();
    }

    void initTreeNode(){
        ViewGroup containerView = findViewById(R.id.container);
        // 1,构造数据库存储实体访问实现
        GetQualityEvaluateIndex3ListService getQualityEvaluateIndex3ListService = new GetQualityEvaluateIndex3ListServiceImpl ();
        // 2,Model层数据从数据库来
        listEntity3s = getQualityEvaluateIndex3ListService.getDataFromDB(code);
        List<LinkedHashMap<String, TreeNode>> childTreeNode = new ArrayList<>();
        // Created only when absent; the steps below append to it.
        if(mScore == null){
            mScore = new ArrayList<>();
        }
        TreeNode root = TreeNode.root();
        if(listEntity3s != null){
            int mSize = listEntity3s.size();
            //有已保存的指标时沿用其评分，否则全部置0
            if(Pattern2Activity.listEntity3sSave!=null && Pattern2Activity.listEntity3sSave.size()>0){
                // Saved scores are taken in the saved list's order, one per saved entry. They line
                // up with this list only when both lists hold the same entries in the same order.
                for (IndexListEntity3 indexListEntity3:Pattern2Activity.listEntity3sSave){
                    mScore.add(indexListEntity3.getScore());
                }
            }else {
                for (int i = 0; i < mSize; i++) {
                    mScore.add(0f);
                }
            }
            for (int i = 0; i < mSize; i++){
                IndexListEntity3 indexListEntity3 = listEntity3s.get(i);
                LogUtil.e(indexListEntity3.getName());
                if("4".equals(indexListEntity3.getIndexGradeID())){
                    // The leaf item carries index i, and the rating holder gets mScore and i,
                    // tying this leaf to slot i of the score list.
                    TreeNode treeNode = new TreeNode(new IconTreeItemHolder.IconTreeItem(i,
                            indexListEntity3.getName(), indexListEntity3.getCode())).setViewHolder(new SelectableHeaderHolderWithRating(this, mScore, i));

                    // Each leaf goes into its own one-entry map keyed by its parent code, so the
                    // grade-3 pass can find it by matching that code.
                    LinkedHashMap<String, TreeNode> childTreeMap = new LinkedHashMap<>();
                    childTreeMap.put(indexListEntity3.getParentCode(), treeNode);
                    childTreeNode.add(childTreeMap);
                    treeNode.setClickListener(new TreeNode.TreeNodeClickListener() {
                        @Override
                        public void onClick(TreeNode node, Object value) {
                        }
                    });
                }
            }

            // This second pass runs after all leaves exist, so a header also picks up leaves that
            // appear after it in the list.
            for (IndexListEntity3 indexListEntity3 : listEntity3s) {
                LogUtil.e(indexListEntity3.getName());
                if ("3".equals(indexListEntity3.getIndexGradeID())) {
                    // Example: a grade-3 entry with code "A1" gains every leaf whose parent code
                    // is "A1". A leaf whose parent code matches no grade-3 code is never attached
                    // and does not show. Entries of other grades are skipped in both passes.
                    TreeNode treeNode = new TreeNode(new IconTreeItemHolder.IconTreeItem(indexListEntity3.getIsSelected(),
                            indexListEntity3.getName(), indexListEntity3.getCode())).setViewHolder(new ProfileHolder(this));

                    // Headers start open so their rated leaves are visible without a tap.
                    treeNode.setExpanded(true);
                    for (LinkedHashMap<String, TreeNode> map : childTreeNode) {
                        Iterator<Map.Entry<String, TreeNode>> iter = map.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry<String, TreeNode> entry = iter.next();
                            Object key = entry.getKey();
                            TreeNode val = entry.getValue();
                            if(key.equals(indexListEntity3.getCode())){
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
        // When no entries are loaded, the root has no children and an empty tree view is still
        // added.
        tView = new AndroidTreeView(Pattern2SelectEvaluateActivity.this, root);
        tView.setDefaultAnimation(true);
        containerView.addView(tView.getView());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the tree view's save-state string under "tState".
        outState.putString("tState", tView.getSaveState());
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
