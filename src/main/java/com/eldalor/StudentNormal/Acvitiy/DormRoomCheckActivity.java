/*
 * Shows a dormitory check screen where the user picks a date and then a building, floor and room
 * through three chained spinners, and can open a history screen or a submit screen. onCreate binds
 * the views, then initView sets today's date and reads the function code and name from the
 * launching intent. initData then loads building names from the local store; if none are stored,
 * it starts a DataThread that fetches them from the server and refreshes the building list.
 * Selecting a building loads its floors, selecting a floor loads its rooms, and selecting a room
 * records its name and code. submit forwards all of these, plus the date text, as intent extras.
 */
package com.eldalor.StudentNormal.Acvitiy;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eldalor.StudentNormal.Common.RoomListEntity;
import com.eldalor.StudentNormal.Service.GetBuildingRoomInfoListService;
import com.eldalor.StudentNormal.ServiceImpl.GetBuildingRoomInfoListServiceImpl;
import com.eldalor.activity.MyApp;
import com.eldalor.activity.R;
import com.eldalor.activity.studentsEvaluate.util.IntentUtil;
import com.eldalor.log.L;
import com.eldalor.util.DateUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;

public class DormRoomCheckActivity extends Activity {
    @Bind(R.id.back_button)
    ImageView backButton;
    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.dorm_room_spinner1)
    Spinner dormRoomSpinner1;
    @Bind(R.id.dorm_room_spinner2)
    Spinner dormRoomSpinner2;
    @Bind(R.id.dorm_room_spinner3)
    Spinner dormRoomSpinner3;
    @Bind(R.id.save_button)
    Button saveButton;
    @Bind(R.id.student_normal1_date_tv)
    TextView studentNormal1DateTv;
    @Bind(R.id.dorm_room_submit)
    Button dormRoomSubmit;
    @Bind(R.id.student_normal1_date)
    LinearLayout studentNormal1Date;
    int showYear;
    int showMonth;
    int showDay;

    /**
     * Returns 0 for null or empty text. Any other text goes straight to Integer.parseInt, which
     * throws NumberFormatException if it is not numeric.
     */
    private int string2int(String data) {
        return (!TextUtils.isEmpty(data)) ? Integer.parseInt(data) : 0;
    }

    /**
     * Splits today's "yyyy-MM-dd" text on '-' and keeps the middle part as a 1-based month.
     * showDate subtracts 1 from it before seeding the picker.
     */
    private void initView() {
        String now = DateUtil.date2string(new Date(), "yyyy-MM-dd");

        if (!TextUtils.isEmpty(now)) {
            String[] date = now.split("-");
            // The date fields are assigned only when the split yields exactly three parts;
            // otherwise they keep their default of 0.
            if (date.length == 3) {
                showYear = string2int(date[0]);
                showMonth = string2int(date[1]);
                showDay = string2int(date[2]);
            }
        }
        studentNormal1DateTv.setText(now);
        titleText.setText("宿舍常规检查");
        backButton.setImageResource(R.drawable.btn_back);
        // The launching intent must carry extras under "code" and "name". They are stored as
        // functionCode and functionName and later forwarded by submit.
        Bundle bundle = getIntent().getExtras();
        functionCode = bundle.getString("code");
        L.e("functionCode=" + functionCode);  //功能点Code
        functionName = bundle.getString("name");  //功能点名称
        saveButton.setText("记录");
    }

    @OnClick(R.id.back_button)
    void back() {
        finish();
    }

    /**
     * These hold the current selections and are filled by the spinner listeners in initData. Each
     * stays null until its spinner reports a selection.
     */
    String buildingName, floorNum, name, code;

    @OnClick(R.id.save_button)
    void save() {
        // Opens the history screen with a slide-up animation, without passing any selection data.
        Intent NewIntent = IntentUtil.getLauncherIntent();
        NewIntent.setClass(getApplicationContext(),
                DormRoomHistoryActivity.class);
        startActivity(NewIntent);
        overridePendingTransition(R.anim.activity_open_up_in,
                R.anim.activity_open_up_out);
    }

    String functionCode;
    String functionName;

    @OnClick(R.id.dorm_room_submit)
    void submit() {
        // The date text is whatever the view shows: either today's date set in initView or the
        // padded date written by the picker.
        String dateStr = studentNormal1DateTv.getText().toString();
        Intent NewIntent = IntentUtil.getLauncherIntent();
        NewIntent.setClass(getApplicationContext(),
                DormRoomSubmitActivity.class);
        NewIntent.putExtra("name", name);
        NewIntent.putExtra("functionName", functionName);
        // modelId is always sent as the fixed string "1"; the other extras carry the current
        // selections and function info.
        NewIntent.putExtra("modelId", "1");
        NewIntent.putExtra("code", code);
        NewIntent.putExtra("functionCode", functionCode);
        NewIntent.putExtra("dateStr", dateStr);
        NewIntent.putExtra("buildingName", buildingName);
        NewIntent.putExtra("floorNum", floorNum);
        startActivity(NewIntent);
        overridePendingTransition(R.anim.activity_open_up_in,
                R.anim.activity_open_up_out);
    }

    @OnClick(R.id.student_normal1_date)
    void showDateSelect() {
        showDate();
    }

    private void showDate() {

        // DatePickerDialog uses 0-based months while showMonth is 1-based, so it is seeded with
        // showMonth - 1.
        DatePickerDialog datePicker = new DatePickerDialog(DormRoomCheckActivity.this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                showYear = year;
                showDay = dayOfMonth;
                // Converts the picker's 0-based month back to 1-based before formatting.
                showMonth = monthOfYear + 1;

                // The four branches zero-pad a month or day below 10 so the text keeps the
                // "yyyy-MM-dd" shape. For example, month 3 and day 7 become "-03-07", while month
                // 11 and day 25 stay "-11-25".
                if (showDay < 10 && showMonth < 10) {
                    studentNormal1DateTv.setText(showYear + "-" + "0" + showMonth + "-" + "0" + showDay);

                } else if (showDay < 10 && showMonth >= 10) {
                    studentNormal1DateTv.setText(showYear + "-" + showMonth + "-" + "0" + showDay);
                } else if (showDay >= 10 && showMonth < 10) {
                    studentNormal1DateTv.setText(showYear + "-" + "0" + showMonth + "-" + showDay);
                } else if (showDay >= 10 && showMonth >= 10) {
                    studentNormal1DateTv.setText(showYear + "-" + showMonth + "-" + showDay);
                }

            }
        }, showYear, showMonth - 1, showDay);

        datePicker.show();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dorm_room_check);
        // Binding has to follow setContentView so the views exist, and precede initView and
        // initData, which use the bound fields.
        ButterKnife.bind(this);
        initView();
        initData();
    }

    /**
     * adapter wraps listBuildingNames itself. DataThread refreshes the building spinner by
     * changing that same list in place and calling notifyDataSetChanged, rather than building a
     * new adapter.
     */
    ArrayAdapter adapter, adapter2, adapter3;
    boolean isFirst = false;
    GetBuildingRoomInfoListService getBuildingRoomInfoListService;
    ArrayList<String> listBuildingNames = new ArrayList<>();
    ArrayList<String> floorNums = new ArrayList<>();
    ArrayList<String> roomNames = new ArrayList<>();
    ArrayList<RoomListEntity> rooms = new ArrayList<>();


    private void initData() {


        getBuildingRoomInfoListService = new GetBuildingRoomInfoListServiceImpl();

        listBuildingNames = getBuildingRoomInfoListService.getBuildingNameFormDB();
        // When nothing is stored locally, a DataThread fetches the data from the server. The
        // spinner shows the stored list meanwhile and is refreshed when the thread succeeds.
        if (listBuildingNames == null || listBuildingNames.size() == 0) {
            // 在服务器取数据
            new DataThread().start();
        }

        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, listBuildingNames);
        // Runs when a floor is picked. It looks up that floor's rooms within the currently
        // selected buildingName and gives the room spinner a fresh adapter, which in turn lets the
        // room listener report a selection.
        dormRoomSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes floorNums, the same list object handed to adapter2. The two
                // stay in step because the building listener replaces them together.
                floorNum = floorNums.get(position);
                rooms = getBuildingRoomInfoListService.getRoomInfo(floorNums.get(position), buildingName);
                // roomNames is cleared and refilled in the same order as rooms, so one position
                // indexes both lists. If no rooms are found, the room spinner gets an empty list.
                roomNames.clear();
                if (rooms != null && rooms.size() > 0) {
                    for (RoomListEntity room : rooms) {
                        roomNames.add(room.getRoomName());
                    }
                }

                adapter3  = new ArrayAdapter<String>(DormRoomCheckActivity.this, android.R.layout.simple_list_item_1, roomNames);
                dormRoomSpinner3.setAdapter(adapter3);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        // Once the adapter has items, the spinner reports its first item as selected. That starts
        // the building to floor to room chain without any user tap.
        dormRoomSpinner1.setAdapter(adapter);

        dormRoomSpinner1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                buildingName = listBuildingNames.get(position);
                // Each building selection replaces floorNums with a new list and wraps it in a new
                // adapter2 for the floor spinner.
                floorNums = getBuildingRoomInfoListService.getFloorNameFormDB(buildingName);
                adapter2 = new ArrayAdapter<String>(DormRoomCheckActivity.this, android.R.layout.simple_list_item_1, floorNums);
                dormRoomSpinner2.setAdapter(adapter2);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


        dormRoomSpinner3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // position indexes both roomNames and rooms, because the floor listener filled
                // them in the same order.
                name = roomNames.get(position);
                code = rooms.get(position).getRoomCode();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }


    /**
     * Runs off the UI thread. It sends the logged-in user's root code, user code and type, and on
     * success reloads building names from the DB into the building spinner's list.
     */
    class DataThread extends Thread {
        @Override
        public void run() {
            super.run();
            // LinkedHashMap keeps the three request parameters in insertion order: rootCode,
            // userCode, then userType.
            LinkedHashMap<String, String> parameters = new LinkedHashMap<String, String>();
            String rootCode = MyApp.userInfo.getRootCode();
            String userCode = MyApp.userInfo.getUserCode();
            String userType = MyApp.userInfo.getUserType();
            parameters.put("rootCode", rootCode);
            parameters.put("userCode", userCode);
            parameters.put("userType", userType);

            // parseData runs on this background thread and reports success as a boolean. Building
            // names are re-read from the store only when it returns true.
            boolean isSuccess = getBuildingRoomInfoListService.parseData(parameters);
            if (isSuccess) {
                //执行成功
                //查询
                final ArrayList<String> names = getBuildingRoomInfoListService.getBuildingNameFormDB();
                // The list is changed on the UI thread because the adapter reads it there.
                // Clearing and refilling keeps the same list object the adapter holds, and
                // notifyDataSetChanged then redraws the building spinner.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listBuildingNames.clear();
                        listBuildingNames.addAll(names);
                        adapter.notifyDataSetChanged();
                    }
                });
            }

        }
    }


}
