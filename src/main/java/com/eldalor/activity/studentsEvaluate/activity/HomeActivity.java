/*
 * Builds the student evaluation home menu: three grids are filled from a locally stored index
 * list, and a tapped item opens a screen chosen by its model id. onCreate binds views, creates the
 * handler, attaches click listeners and calls initData. initData compares the stored SystemDB row
 * with the logged-in user and starts background threads that refresh index, indicator and class
 * data. The index thread always ends by reading the database and posting the list to the handler,
 * which runs on the UI thread, splits the entries between the grids and installs new adapters. The
 * one SystemDB instance is read and written by the UI thread and by these workers.
 */
package com.eldalor.activity.studentsEvaluate.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.adapter.EvaluateCategoryGridViewAdapter;
import com.eldalor.activity.studentsEvaluate.common.ClassNameListEntity;
import com.eldalor.activity.studentsEvaluate.common.IndexList;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity;
import com.eldalor.activity.studentsEvaluate.common.IndexListEntity3;
import com.eldalor.activity.studentsEvaluate.common.SystemDB;
import com.eldalor.activity.studentsEvaluate.service.GetClassNameListService;
import com.eldalor.activity.studentsEvaluate.service.GetQualityEvaluateClassListService;
import com.eldalor.activity.studentsEvaluate.service.GetQualityEvaluateIndex2ListService;
import com.eldalor.activity.studentsEvaluate.service.GetQualityEvaluateIndex3ListService;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetClassNameListServiceImpl;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetQualityEvaluateClassListServiceImpl;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetQualityEvaluateIndex2ListServiceImpl;
import com.eldalor.activity.studentsEvaluate.serviceImpl.GetQualityEvaluateIndex3ListServiceImpl;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 功能：主菜单
 * 描述：提供各种功能的入口
 *
 */
public class HomeActivity extends Activity {
    @Bind(R.id.home_function)
    GridView homeFunction;
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    /**
     * Each adapter stays null until the handler receives its first list. The three lists are
     * created empty in onCreate and are refilled in place by the handler.
     */
    private EvaluateCategoryGridViewAdapter gridViewAdapter;
    private EvaluateCategoryGridViewAdapter gridViewAdapter2;
    private EvaluateCategoryGridViewAdapter gridViewAdapter3;
    private List<IndexListEntity> listEntities;
    private List<IndexListEntity> listEntities2;
    private List<IndexListEntity> listEntities3;
    @Bind(R.id.selection_three)
    TextView selectionThree;
    @Bind(R.id.home_function2)
    GridView homeFunction2;

    /**
     * It is created in initHandler on the UI thread, so messages sent from worker threads are
     * handled on the UI thread.
     */
    private GetQualityEvaluateIndex2ListHandler getQualityEvaluateIndex2ListHandler;
    private GetQualityEvaluateIndex2ListService getQualityEvaluateIndex2ListService;
    /**
     * Holds the single stored settings row loaded in initData: the last user code, the root code,
     * and flags saying whether index, indicator and class data were stored. Worker threads update
     * it through this same instance.
     */
    private SystemDB mSystemDB;
    /**
     * When set, the next onResume reloads the index list from the database and redraws the grids,
     * then clears the flag.
     */
    public static boolean isNeedRefresh = false;
    @Bind(R.id.home_function3)
    GridView homeFunction3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        titleText.setText("学生综合素质评价");
        backButton.setBackgroundResource(R.drawable.icon_back);
        homeFunction.setSelector(new ColorDrawable(Color.TRANSPARENT));
        homeFunction2.setSelector(new ColorDrawable(Color.TRANSPARENT));
        homeFunction3.setSelector(new ColorDrawable(Color.TRANSPARENT));
        listEntities = new ArrayList<>();
        listEntities2 = new ArrayList<>();
        listEntities3 = new ArrayList<>();
        // initHandler must run before initData, because the index thread started there posts to
        // the handler.
        initHandler();
        initClick();
        initData();
    }

    /**
     * The generated view binder calls this on a debounced tap of the back button.
     */
    @OnClick(R.id.back_button)
    void clickBackButton() {
        this.finish();
    }

    private void initClick() {
        //系统设置
        homeFunction3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listEntities3 != null) {
                    gridViewAdapter3.setSeclection(position);
                    gridViewAdapter3.notifyDataSetChanged();
                    startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), SystemSettingActivity.class));
                    HomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
                }
            }
        });
        // A tap marks the item as selected, redraws the grid and dispatches on the entry's model
        // id. The code and name, plus the model id for the pattern screens, are passed as extras.
        homeFunction2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listEntities2 != null) {
                    gridViewAdapter2.setSeclection(position);
                    gridViewAdapter2.notifyDataSetChanged();
                    String modelId = listEntities2.get(position).getModelID();
                    if ("4".equals(modelId)) {
                        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), Pattern1Activity.class).putExtra("code", listEntities2.get(position).getCode()).putExtra("name", listEntities2.get(position).getName()).putExtra("modelId", modelId));
                        HomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
                    } else if ("5".equals(modelId)) {
                        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), Pattern3Activity.class).putExtra("code", listEntities2.get(position).getCode()).putExtra("name", listEntities2.get(position).getName()).putExtra("modelId", modelId));
                        HomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
                    } else if ("51".equals(modelId)) {
                        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), QualityDataOperationListActivity.class).putExtra("code", listEntities2.get(position).getCode()).putExtra("name", listEntities.get(position).getName()));
                        HomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
                    } else if ("101".equals(modelId) || "6".equals(modelId)) {
                        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), Pattern2Activity.class).putExtra("code", listEntities2.get(position).getCode()).putExtra("name", listEntities2.get(position).getName()).putExtra("modelId", modelId));
                        HomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
                    }
                }
            }
        });
        homeFunction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listEntities != null) {
                    gridViewAdapter.setSeclection(position);
                    gridViewAdapter.notifyDataSetChanged();
                    // Dispatch by model id: "4" opens Pattern1Activity, "5" opens
                    // Pattern3Activity, and "101" or "6" opens Pattern2Activity, each with code,
                    // name and modelId extras.
                    String modelId = listEntities.get(position).getModelID();
                    if ("1".equals(modelId)) {
                        HomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
                    } else if ("2".equals(modelId)) {
                        HomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
                    } else if ("3".equals(modelId)) {
                        HomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
                    } else if ("4".equals(modelId)) {
                        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), Pattern1Activity.class).putExtra("code", listEntities.get(position).getCode()).putExtra("name", listEntities.get(position).getName()).putExtra("modelId", modelId));
                        HomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
                    } else if ("5".equals(modelId)) {
                        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), Pattern3Activity.class).putExtra("code", listEntities.get(position).getCode()).putExtra("name", listEntities.get(position).getName()).putExtra("modelId", modelId));
                        HomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
                    } else if ("51".equals(modelId)) {
                        // Model id "51" opens the data operation list with only code and name
                        // extras, and no modelId.
                        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), QualityDataOperationListActivity.class).putExtra("code", listEntities.get(position).getCode()).putExtra("name", listEntities.get(position).getName()));
                        HomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
                    } else if ("101".equals(modelId) || "6".equals(modelId)) {
                        startActivity(IntentUtil.getLauncherIntent().setClass(getApplicationContext(), Pattern2Activity.class).putExtra("code", listEntities.get(position).getCode()).putExtra("name", listEntities.get(position).getName()).putExtra("modelId", modelId));
                        HomeActivity.this.overridePendingTransition(R.anim.activity_open_up_in, R.anim.activity_open_up_out);
                    }
                }
            }
        });
    }

    private void initHandler() {
        getQualityEvaluateIndex2ListHandler = new GetQualityEvaluateIndex2ListHandler();
    }

    private void initData() {
        //因人而化,每次check是否为登录人切换
        mSystemDB = SystemDB.findFirst(SystemDB.class);
        getQualityEvaluateIndex2ListService = new GetQualityEvaluateIndex2ListServiceImpl();
        if (mSystemDB != null && MyApp.userInfo != null) {
            if (!mSystemDB.getRootCode().equals(MyApp.userInfo.getRootCode())) {
                // A root code that differs from the stored one asks the user to switch campus. The
                // dialog cannot be cancelled, so the user must either confirm or leave the home
                // screen.
                new AlertDialog.Builder(this).setTitle("提醒：")
                        .setMessage("您所在的校区和系统当前校区不一致，确定要切换校区吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Both threads take the new root code from userInfo, so starting
                                // them before the row is saved still fetches for the new campus.
                                new GetQualityEvaluateIndex3ListThread(MyApp.userInfo.getRootCode()).start();
                                new GetClassNameThread(MyApp.userInfo.getRootCode()).start();
                                mSystemDB.setRootCode(MyApp.userInfo.getRootCode());
                                mSystemDB.save();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Declining the switch closes the home screen and leaves the
                                // stored root code unchanged.
                                HomeActivity.this.finish();
                            }
                        })
                        .setCancelable(false)
                        .show();
            }
            //初次登陆
            if (MyApp.isFirstLogin) {
                // On first login, a teacher (user type "1") gets the list of classes they teach
                // refreshed.
                if ("1".equals(MyApp.userInfo.getUserType())) {
                    //更新老师所教班级
                    new GetQualityEvaluateClassListThread().start();
                }
            }
            //如果登录人与上一登录人为不同老师，则更新所教班级表
            if (!mSystemDB.getUserCode().equals(MyApp.userInfo.getUserCode()) && "1".equals(MyApp.userInfo.getUserType())) {
                new GetQualityEvaluateClassListThread().start();
            }
        }
        //首页获取数据
        new GetQualityEvaluateIndex2ListThread().start();
        // show() does not block, so these checks run before the user answers the dialog. A flag of
        // 0 means no fetch has yet stored a non-empty list, so the fetch is retried each time the
        // activity is created.
        if (mSystemDB != null && MyApp.userInfo != null && mSystemDB.getIsUpdateQuality() == 0) {
            new GetQualityEvaluateIndex3ListThread(MyApp.userInfo.getRootCode()).start();
        }
        if (mSystemDB != null && MyApp.userInfo != null && mSystemDB.getIsUpdateClass() == 0) {
            new GetClassNameThread(MyApp.userInfo.getRootCode()).start();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (isNeedRefresh) {
            // Reads the database on the UI thread and sends the result through the same message
            // path the worker uses. A null list becomes what 0, which the handler ignores.
            List<IndexListEntity> indexList = getQualityEvaluateIndex2ListService.getDataFromDB();
            Message msg = new Message();
            if (indexList != null) {
                msg.obj = indexList;
                msg.what = 1;
            } else {
                msg.what = 0;
            }
            getQualityEvaluateIndex2ListHandler.sendMessage(msg);
            isNeedRefresh = false;
        }
    }

    class GetQualityEvaluateIndex2ListHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 1 is handled. A message with what 0, sent when the database returned null,
            // leaves the grids and lists unchanged.
            switch (msg.what) {
                case 1:
                    List<IndexListEntity> mListEntities = (List<IndexListEntity>) msg.obj;
                    // Both lists are cleared before refilling, so a repeated message replaces
                    // entries rather than appending. Model id "101" or "6" goes to the second
                    // grid; every other id goes to the first.
                    if (mListEntities != null) {
                        listEntities2.clear();
                        listEntities.clear();
                        for (IndexListEntity indexListEntity : mListEntities) {
                            if ("101".equals(indexListEntity.getModelID()) || "6".equals(indexListEntity.getModelID())) {
                                listEntities2.add(indexListEntity);
                            } else {
                                listEntities.add(indexListEntity);
                            }
                        }
                    }
                    // Only teachers see the third section header and its single settings entry.
                    // For other users, listEntities3 keeps its earlier contents, which are empty
                    // unless filled before.
                    if (MyApp.userInfo != null && "1".equals(MyApp.userInfo.getUserType())) {
                        selectionThree.setVisibility(View.VISIBLE);
                        listEntities3.clear();
                        IndexListEntity mIndexListEntity = new IndexListEntity();
                        mIndexListEntity.setName("系统设置");
                        listEntities3.add(mIndexListEntity);
                    }
                    // Icons cycle through nine drawables by position modulo nine for the first 27
                    // entries. For example, i = 10 gets icon2 and i = 26 gets icon9. From i = 27
                    // on, every entry falls to the default icon7.
                    for (int i = 0; i < listEntities.size(); i++) {
                        switch (i) {
                            case 0:
                            case 9:
                            case 18:
                                listEntities.get(i).setResId(R.drawable.icon);
                                break;
                            case 1:
                            case 10:
                            case 19:
                                listEntities.get(i).setResId(R.drawable.icon2);
                                break;
                            case 2:
                            case 11:
                            case 20:
                                listEntities.get(i).setResId(R.drawable.icon3);
                                break;
                            case 3:
                            case 12:
                            case 21:
                                listEntities.get(i).setResId(R.drawable.icon4);
                                break;
                            case 4:
                            case 13:
                            case 22:
                                listEntities.get(i).setResId(R.drawable.icon5);
                                break;
                            case 5:
                            case 14:
                            case 23:
                                listEntities.get(i).setResId(R.drawable.icon6);
                                break;
                            case 6:
                            case 15:
                            case 24:
                                listEntities.get(i).setResId(R.drawable.icon7);
                                break;
                            case 7:
                            case 16:
                            case 25:
                                listEntities.get(i).setResId(R.drawable.icon8);
                                break;
                            case 8:
                            case 17:
                            case 26:
                                listEntities.get(i).setResId(R.drawable.icon9);
                                break;
                            default:
                                listEntities.get(i).setResId(R.drawable.icon7);
                                break;
                        }
                    }
                    // New adapters are built on every message over the same list objects that the
                    // click listeners read by position.
                    gridViewAdapter = new EvaluateCategoryGridViewAdapter(HomeActivity.this, listEntities);
                    gridViewAdapter2 = new EvaluateCategoryGridViewAdapter(HomeActivity.this, listEntities2);
                    gridViewAdapter3 = new EvaluateCategoryGridViewAdapter(HomeActivity.this, listEntities3);
                    homeFunction.setAdapter(gridViewAdapter);
                    homeFunction2.setAdapter(gridViewAdapter2);
                    homeFunction3.setAdapter(gridViewAdapter3);
                    break;
            }
        }
    }

    /**
     * Runs the index refresh off the UI thread. It ends by posting the stored list to the handler
     * whether or not it fetched anything new.
     */
    class GetQualityEvaluateIndex2ListThread extends Thread {
        @Override
        public void run() {
            super.run();
            // A fetch happens only when the stored user code differs from the current user, or
            // when the stored data are marked unavailable. Otherwise the rows already in the
            // database are used.
            if (mSystemDB != null && MyApp.userInfo != null) {
                //checktable
                if (!mSystemDB.getUserCode().equals(MyApp.userInfo.getUserCode()) || mSystemDB.getAvailable() == 0) {
                    LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
                    params.put("rootCode", MyApp.userInfo.getRootCode());
                    params.put("userCode", MyApp.userInfo.getUserCode());
                    params.put("userType", MyApp.userInfo.getUserType());
                    IndexList indexList = getQualityEvaluateIndex2ListService.parseData(params);
                    // On a null result the stored user code and availability flag stay as they
                    // were, so the next start tries again.
                    if (indexList != null) {
                        getQualityEvaluateIndex2ListService.saveDataToDB(indexList);
                        mSystemDB.setUserCode(MyApp.userInfo.getUserCode());
                        mSystemDB.setAvailable(1);
                        mSystemDB.updateAll();
                    }
                }
            }
            // This runs even when there was no fetch or no settings row, so the grids always get
            // whatever the database currently holds.
            List<IndexListEntity> indexList = getQualityEvaluateIndex2ListService.getDataFromDB();
            Message msg = new Message();
            if (indexList != null) {
                msg.obj = indexList;
                msg.what = 1;
            } else {
                msg.what = 0;
            }
            getQualityEvaluateIndex2ListHandler.sendMessage(msg);
        }
    }

    /**
     * 获取班级列表
     */
    class GetClassNameThread extends Thread {
        /**
         * The root code whose class list is fetched, given by the caller from userInfo.
         */
        String rootCode;

        public GetClassNameThread(String rootCode) {
            this.rootCode = rootCode;
        }

        @Override
        public void run() {
            super.run();
            GetClassNameListService getClassNameListService = new GetClassNameListServiceImpl();
            getClassNameListService.saveDataToDB(rootCode);
            List<ClassNameListEntity> indexListEntity3 = getClassNameListService.getDataFromDB();
            // The class flag is set only when the stored list is non-empty, so an empty fetch
            // leaves it at 0 for initData to retry. mSystemDB is used without a null check here;
            // both places that start this thread check it first.
            if (indexListEntity3 != null && indexListEntity3.size() > 0) {
                mSystemDB.setIsUpdateClass(1);
                mSystemDB.updateAll();
            }
        }
    }

    /**
     * 获取指标列表
     */
    class GetQualityEvaluateIndex3ListThread extends Thread {
        /**
         * The root code passed in from userInfo, for which indicator data are fetched and stored.
         */
        String _code;

        public GetQualityEvaluateIndex3ListThread(String _code) {
            this._code = _code;
        }

        @Override
        public void run() {
            super.run();
            GetQualityEvaluateIndex3ListService getQualityEvaluateIndex3ListService = new GetQualityEvaluateIndex3ListServiceImpl();
            getQualityEvaluateIndex3ListService.saveDataToDB(_code);
            List<IndexListEntity3> indexListEntity3 = getQualityEvaluateIndex3ListService.getDataFromDB();
            // As with classes, the indicator flag becomes 1 only after a non-empty list is stored.
            // Every start of this thread comes after a non-null check of mSystemDB.
            if (indexListEntity3 != null && indexListEntity3.size() > 0) {
                mSystemDB.setIsUpdateQuality(1);
                mSystemDB.updateAll();
            }
        }
    }

    /**
     * 获取班级列表
     */
    class GetQualityEvaluateClassListThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Stores the class list for the current userInfo. This thread is started only for user
            // type "1" after userInfo was checked non-null.
            GetQualityEvaluateClassListService getQualityEavluateClassListService = new GetQualityEvaluateClassListServiceImpl();
            getQualityEavluateClassListService.saveDataToDB(MyApp.userInfo);
        }
    }


}
