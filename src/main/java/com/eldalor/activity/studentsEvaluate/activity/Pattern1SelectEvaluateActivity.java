/*
 * Lets a user tick grade "4" evaluation indexes grouped under grade "3" folders in a tree view,
 * then hands the ticked set to Pattern1Activity. The item list comes from the static
 * Pattern1Activity.listEntity3sSave when it is non-empty, otherwise from the database service
 * queried with the "code" extra. Saving rewrites every item's isSelected flag from the ticked
 * leaves and replaces the static list's contents, while back closes without touching it. Ticked
 * list positions survive recreation through onSaveInstanceState and the restored ticked list.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity3;
import com.eldalor.activity.studentsEvaluate.holder.IconTreeItemHolder;
import com.eldalor.activity.studentsEvaluate.holder.ProfileHolder;
import com.eldalor.activity.studentsEvaluate.holder.SelectableHeaderHolder;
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
 * 教师或老师选择评价指标
 */


public class Pattern1SelectEvaluateActivity extends Activity{
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.save_button)
    Button saveButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.container)
    RelativeLayout container;




    private AndroidTreeView tView;
    /**
     * Leaves hold their index into this list, so it must keep its order while the screen is open.
     */
    private List<IndexListEntity3> listEntity3s;
    /**
     * This is a separate ArrayList rebuilt from listEntity3s on every save; it shares the item
     * objects, so flag changes show through both lists.
     */
    private List<IndexListEntity3> listEntity3sSave;
    private String code;
    /** Positions ticked before the screen was recreated; null on a fresh start. */
    private ArrayList<Integer> ticked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pattern1_select_evaluate);
        ButterKnife.bind(this);
        // Both the "code" extra and the restored ticks are read before initTreeNode, which needs
        // them; an intent without extras throws NullPointerException.
        code=getIntent().getExtras().getString("code");

        if (savedInstanceState != null) {
            ticked = savedInstanceState.getIntegerArrayList("ticked");
        }
        initTreeNode();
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
        // A save with no ticked leaf leaves Pattern1Activity.listEntity3sSave as it was, so the
        // earlier choice survives.
        if(selectedTreeNode()) {
            if(Pattern1Activity.listEntity3sSave==null){
                Pattern1Activity.listEntity3sSave=new ArrayList<>();
            }
            if(Pattern1Activity.listEntity3sSave!=null){
                // Clearing cannot lose the new data even if listEntity3s is this same static list,
                // because the items were first copied into listEntity3sSave.
                Pattern1Activity.listEntity3sSave.clear();
                Pattern1Activity.listEntity3sSave.addAll(listEntity3sSave);
            }
        }
        finish();
    }
    /**
     * Rewrites the flags and reports whether anything is ticked. Example: with positions 0 (grade
     * "3", code X) and 1, 2 (grade "4", parent X), ticking only position 1 ends with flags 0, 1, 0
     * and returns true. With nothing ticked, no flag changes and it returns false.
     */
    boolean selectedTreeNode(){
        boolean ret=false;
        listEntity3sSave=new ArrayList<>();
        listEntity3sSave.addAll(listEntity3s);
        List<TreeNode> selected = tView.getSelected();
        if(selected==null||selected.size()==0){
        }else {
            for(IndexListEntity3 indexListEntity3:listEntity3sSave){
                indexListEntity3.setIsSelected(0);
            }
            for(TreeNode treeNode:selected){
                IconTreeItemHolder.IconTreeItem item = (IconTreeItemHolder.IconTreeItem)treeNode.getValue();
                Log.e("text", item.getText());
                Log.e("code", item.getCode());
                Log.e("position",""+item.getIcon());
                // getIcon is used as a list index here, matching the position i given to each
                // leaf's IconTreeItem in initTreeNode.
                listEntity3sSave.get(item.getIcon()).setIsSelected(1);
            }
            ret=true;
        }
        return ret;
    }
    void initTreeNode(){


        ViewGroup containerView = findViewById(R.id.container);
        GetQualityEvaluateIndex3ListService getQualityEvaluateIndex3ListService = new GetQualityEvaluateIndex3ListServiceImpl();
        // A non-empty static list is reused as it is rather than reloaded, so the last save is
        // what the tree shows.
        if(Pattern1Activity.listEntity3sSave!=null&&Pattern1Activity.listEntity3sSave.size()>0){
            listEntity3s=Pattern1Activity.listEntity3sSave;

        }else {
            listEntity3s=getQualityEvaluateIndex3ListService.getDataFromDB(code);
        }

        // Each leaf gets its own one-entry map keyed by its parent code, so several leaves can
        // share a parent without overwriting each other.
        List<LinkedHashMap<String, TreeNode>> childTreeNode = new ArrayList<>();
        final TreeNode root = TreeNode.root();
        if(listEntity3s!=null){
            for (int i=0;i<listEntity3s.size();i++) {
                IndexListEntity3 indexListEntity3 =  listEntity3s.get(i);

                LogUtil.e(indexListEntity3.getName());
                // Leaves are tagged with their position i, which selectedTreeNode and
                // onSaveInstanceState later read back.
                if("4".equals(indexListEntity3.getIndexGradeID())) {
                    TreeNode folder1 = new TreeNode(new IconTreeItemHolder.IconTreeItem(i, indexListEntity3.getName(), indexListEntity3.getCode()))
                            .setViewHolder(new SelectableHeaderHolder(this));
                    folder1.setSelectable(true);
                    if(ticked != null ? ticked.contains(i) : indexListEntity3.getIsSelected()==1) {
                        folder1.setSelected(true);
                    }
                    LinkedHashMap<String, TreeNode> linkedHashMap = new LinkedHashMap<String, TreeNode>();
                    linkedHashMap.put(indexListEntity3.getParentCode(), folder1);
                    childTreeNode.add(linkedHashMap);
                    folder1.setClickListener(new TreeNode.TreeNodeClickListener() {
                        @Override
                        public void onClick(TreeNode node, Object value) {
                        }
                    });
                }

            }
            for(IndexListEntity3 indexListEntity3:listEntity3s){
                LogUtil.e(indexListEntity3.getName());
                if("3".equals(indexListEntity3.getIndexGradeID())) {
                    TreeNode folder1 = new TreeNode(new IconTreeItemHolder.IconTreeItem(indexListEntity3.getIsSelected(), indexListEntity3.getName(), indexListEntity3.getCode()))
                            .setViewHolder(new ProfileHolder(this));
                    // Folders open expanded and collect every leaf whose parent code equals their
                    // own code; a leaf with no matching folder is left out of the tree.
                    folder1.setExpanded(true);
                    for(LinkedHashMap<String, TreeNode> linkedHashMap:childTreeNode){
                        Iterator<Map.Entry<String, TreeNode>> it = linkedHashMap.entrySet().iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, TreeNode> entry = it.next();
                            Object key = entry.getKey();
                            TreeNode val = entry.getValue();
                            if (key.equals(indexListEntity3.getCode())) {
                                folder1.addChildren(val);
                            }
                        }
                    }
                    root.addChildren(folder1);
                    folder1.setClickListener(new TreeNode.TreeNodeClickListener() {
                        @Override
                        public void onClick(TreeNode node, Object value) {
                            if(node.isExpanded()){

                            }

                        }
                    });
                }

            }

        }

        tView = new AndroidTreeView(this, root);
        tView.setDefaultAnimation(true);

        containerView.addView(tView.getView());
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tState", tView.getSaveState());
        ArrayList<Integer> ticked = new ArrayList<>();
        // Positions are saved instead of node objects because a recreated screen builds fresh
        // nodes; initTreeNode matches them back by the same position i.
        for (TreeNode treeNode : tView.getSelected()) {
            ticked.add(((IconTreeItemHolder.IconTreeItem) treeNode.getValue()).getIcon());
        }
        outState.putIntegerArrayList("ticked", ticked);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Selection mode is switched on each time the screen starts, once onCreate has built the
        // tree.
        if (tView != null) {
            tView.setSelectionModeEnabled(true);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        tView=null;
    }
}
