/*
 * Shows a list of loan reminders kept as one JSON string in LiMianSettings, and lets the user add,
 * edit and delete entries through pop-up dialogs. onCreate loads the cached list and builds the
 * RecyclerView adapter over it. It then wires the click listeners and builds a three-column day,
 * hour and minute picker. The picker callback and the add and edit dialogs share selectedDate,
 * selectedHour, selectedMinute and the timeText field, so the chosen time lands in whichever
 * dialog last assigned timeText. Add, edit and delete each rewrite the whole list to the cache,
 * and add or edit starts RemindService when the chosen day equals the day of month captured in
 * onCreate.
 */
package bbs.one.com.ypf.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import bbs.one.com.ypf.R;
import bbs.one.com.ypf.adapter.LoanRemindingAdapter;
import bbs.one.com.ypf.base.BaseActivity;
import bbs.one.com.ypf.bean.LoanData;
import bbs.one.com.ypf.config.LiMianSettings;
import bbs.one.com.ypf.util.RemindService;

import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 还贷提醒界面
 */
public class LoanRemindingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Created once in initViews over the list current at that moment; later changes reach it only
     * through adapter.update.
     */
    private LoanRemindingAdapter adapter = null;
    /**
     * Holds the reminders for this screen; initViews may swap it for the list decoded from the
     * cache, and every add, edit and delete mutates it and then re-serializes it.
     */
    private List<LoanData> loanList = new ArrayList<>();
    private RecyclerView recyclerView;
    private ImageButton backButton;
    private TextView titleView;
    private ImageView calendarIcon;
    private OptionsPickerView pickerView;
    /**
     * Raw numeric strings that the picker callback parses back into ints; each index lines up with
     * the same index in the matching label list.
     */
    private List<String> dayOptions = new ArrayList<>();
    private List<String> hourOptions = new ArrayList<>();
    private List<String> minuteOptions = new ArrayList<>();
    /**
     * Text shown in the picker columns, zero-padded and suffixed with the unit, for example
     * dayLabels index 0 is "01日" while dayOptions index 0 is "1".
     */
    private List<String> dayLabels = new ArrayList<>();
    private List<String> hourLabels = new ArrayList<>();
    private List<String> minuteLabels = new ArrayList<>();

    /**
     * The day, hour and minute from the last picker selection, or copied from the entry chosen for
     * editing; read when an add or edit is confirmed.
     */
    private int selectedDate;
    private int selectedHour;
    private int selectedMinute;

    private RelativeLayout loanLayout;
    private RelativeLayout noContentLayout;
    /**
     * Captured once when the activity is created; its DAY_OF_MONTH decides whether a saved
     * reminder also starts RemindService.
     */
    private Calendar calendar;
    private Dialog deleteDialog;
    private Dialog editDialog = null;
    /**
     * Position of the last long-pressed row; both delete and edit use it to address loanList.
     */
    private int selectedIndex;
    /**
     * Points at the date view of the add or edit dialog opened most recently, because the picker
     * callback writes into this field rather than into a particular dialog.
     */
    private TextView timeText;
    /**
     * Raw option strings from the last picker selection, kept before they are parsed into the int
     * fields.
     */
    String selectedDayText = "";
    String selectedHourText = "";
    String selectedMinuteText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_loan_reminding_layout);
        calendar = Calendar.getInstance();
        initViews();
        setListeners();
        // Must run after initViews, since setNPicker reads the label lists that initViews fills.
        initPicker();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        //初始化不同数据源数据
        for (int i = 1; i <= 31; i++) {
            // Days run 1 to 31 for every month, so the picker offers 31 days whatever the current
            // month is.
            dayOptions.add(i + "");
            if (i <= 9) {
                dayLabels.add("0" + i + "日");
            } else {
                dayLabels.add(i + "日");
            }
        }
        // Hour values start at 0, so picker index 0 maps to hour 0.
        for (int i = 0; i <= 23; i++) {
            hourOptions.add(i + "");
            if (i <= 9) {
                hourLabels.add("0" + i + "时");
            } else {
                hourLabels.add(i + "时");
            }
        }
        for (int i = 0; i <= 59; i++) {
            minuteOptions.add(i + "");
            if (i <= 9) {
                minuteLabels.add("0" + i + "分");
            } else {
                minuteLabels.add(i + "分");
            }
        }
        backButton = (ImageButton) findViewById(R.id.upbanner2_goBack);
        titleView = (TextView) findViewById(R.id.upbanner2_title);
        loanLayout = (RelativeLayout) findViewById(R.id.rl_loan);
        recyclerView = (RecyclerView) findViewById(R.id.rcv_show);
        noContentLayout = (RelativeLayout) findViewById(R.id.rl_no_content);
        calendarIcon = (ImageView) findViewById(R.id.iv_caleadar);
        calendarIcon.setVisibility(View.VISIBLE);
        calendarIcon.setImageResource(R.drawable.icon_add);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        titleView.setText("还贷提醒");
        String cacheStr = LiMianSettings.getInstance().getLoanRemindingCache();
        if (!TextUtils.isEmpty(cacheStr)) {
            // Replaces the empty initial list before the adapter is built, so the adapter is given
            // the decoded list.
            loanList = new Gson().fromJson(cacheStr, new TypeToken<List<LoanData>>() {}.getType());
        }
        updateEmptyState();
        if (adapter == null) {
            adapter = new LoanRemindingAdapter(this, loanList);
            recyclerView.setAdapter(adapter);
        }
        // Only a long press acts; it records the row and opens the edit-or-delete choice.
        adapter.setOnItemClickLitener(new LoanRemindingAdapter.OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {}

            @Override
            public void onItemLongClick(View view, int position) {
                selectedIndex = position;
                showOptionsDialog();
            }
        });
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        loanLayout.setOnClickListener(this);
        calendarIcon.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The empty-state layout and the add icon both open the add dialog.
            case R.id.rl_loan:
            case R.id.iv_caleadar:
                showAddDialog();
                break;
            case R.id.upbanner2_goBack:
                // The list is written to the cache before the activity closes.
                saveLoanList();
                finish();
                break;
        }
    }

    /**
     * 编辑或删除对话框
     */
    private void showOptionsDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_loan_edit_layout, null);
        Button delButton = (Button) view.findViewById(R.id.btn_del);
        Button editButton = (Button) view.findViewById(R.id.btn_edit);
        // Kept in a field so the edit dialog can close it as well, both on cancel and on confirm.
        editDialog = new Dialog(this, R.style.common_dialog);
        editDialog.setContentView(view);
        editDialog.show();
        delButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editDialog.dismiss();
                showDeleteDialog();
            }
        });
        editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This prefills the edit dialog with the stored text and name, and loads this
                // entry's day, hour and minute into selectedDate, selectedHour and selectedMinute.
                selectedDate = loanList.get(selectedIndex).date;
                selectedHour = loanList.get(selectedIndex).hour;
                selectedMinute = loanList.get(selectedIndex).minute;
                showEditDialog(loanList.get(selectedIndex).time, loanList.get(selectedIndex).name);
            }
        });
        // Applied after show(): the decor padding is removed and the window is widened to full
        // width and centered; each dialog in this class repeats this block.
        android.view.Window dialogWindow = editDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 删除一条数据对话框
     */
    private void showDeleteDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_delete_layout, null);
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        Button surenButton = (Button) view.findViewById(R.id.btn_sure);
        deleteDialog = new Dialog(this, R.style.common_dialog);
        deleteDialog.setContentView(view);
        deleteDialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteDialog.dismiss();
            }
        });
        surenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the index recorded at long press, then refreshes the adapter,
                // rewrites the cache and updates the empty state.
                loanList.remove(selectedIndex);
                adapter.update(loanList);
                saveLoanList();
                updateEmptyState();
                deleteDialog.dismiss();
            }
        });
        android.view.Window dialogWindow = deleteDialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 添加弹出框
     */
    private void showAddDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.item_loan_layout, null);
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        Button mButton_bulding = (Button) view.findViewById(R.id.btn_building);
        final EditText editText = (EditText) view.findViewById(R.id.et_content);
        RelativeLayout tv_date = (RelativeLayout) view.findViewById(R.id.rl_time);
        timeText = (TextView) view.findViewById(R.id.tv_choise_date);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerView.show();
            }
        });
        mButton_bulding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String time = timeText.getText().toString().trim();
                String name = editText.getText().toString().trim();
                // Submission is refused while the date view still reads 选择日期, which only the
                // picker callback replaces; the title is checked second.
                if (time.equals("选择日期")) {
                    Toast.makeText(LoanRemindingActivity.this, "请先选择日期", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.isEmpty(name)) {
                    Toast.makeText(LoanRemindingActivity.this, "标题不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    LoanData loanData = new LoanData();
                    loanData.name = name;
                    loanData.time = time;
                    loanData.date = selectedDate;
                    loanData.hour = selectedHour;
                    loanData.minute = selectedMinute;
                    if (!loanList.isEmpty()) {
                        for (int i = 0; i < loanList.size(); i++) {
                            // Duplicates are judged by day, hour and minute alone, so an existing
                            // reminder at 5日9时5分 blocks any new one at day 5 09:05 whatever its
                            // title.
                            if (loanList.get(i).date == selectedDate && loanList.get(i).minute == selectedMinute && loanList.get(i).hour == selectedHour) {
                                Toast.makeText(LoanRemindingActivity.this, "当前已有这个提醒了,请不要重复添加", Toast.LENGTH_SHORT).show();
                                return;
                            }
                        }
                    }
                    // Only a reminder for the same day of month starts the service; with calendar
                    // day 5 and selectedDate 5, RemindService gets hour 9, minute 5 and the title.
                    // Other days are only stored.
                    if (calendar.get(Calendar.DAY_OF_MONTH) == selectedDate) {
                        Intent loanIntent = new Intent(LoanRemindingActivity.this, RemindService.class);
                        Bundle loanBundle = new Bundle();
                        loanBundle.putInt("hour", selectedHour);
                        loanBundle.putInt("minute", selectedMinute);
                        loanBundle.putString("content", name);
                        loanIntent.putExtras(loanBundle);
                        startService(loanIntent);
                    }
                    // Appended only after the duplicate scan finds no clash, then pushed to the
                    // adapter and the cache.
                    loanList.add(loanData);
                    adapter.update(loanList);
                    saveLoanList();
                    updateEmptyState();
                    dialog.dismiss();
                }
            }
        });
        android.view.Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 编辑弹出框
     *
     * @param time    日期
     * @param content 内容
     */
    private void showEditDialog(String time, String content) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_loan_layout, null);
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancel);
        RelativeLayout tv_date = (RelativeLayout) view.findViewById(R.id.rl_time);
        // Reassigning the shared field makes the picker callback write into this dialog's date
        // view.
        timeText = (TextView) view.findViewById(R.id.tv_choise_date);
        TextView tv_edit = (TextView) view.findViewById(R.id.tv_edit);
        tv_edit.setText("编辑提醒");
        Button mButton_bulding = (Button) view.findViewById(R.id.btn_building);
        final EditText editText = (EditText) view.findViewById(R.id.et_content);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        // Prefilled only when the stored values are non-empty; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(time)) {
            timeText.setText(time);
        }
        if (!TextUtils.isEmpty(content)) {
            editText.setText(content);
        }
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // Also closes the edit-or-delete dialog that is still open beneath this one.
                if (editDialog != null && editDialog.isShowing()) {
                    editDialog.dismiss();
                }
            }
        });
        // Both the date text and its surrounding row open the picker.
        timeText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerView.show();
            }
        });
        tv_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerView.show();
            }
        });
        mButton_bulding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String time = timeText.getText().toString().trim();
                String name = editText.getText().toString().trim();
                if (time.equals("选择日期")) {
                    Toast.makeText(LoanRemindingActivity.this, "请先选择日期", Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    if (TextUtils.isEmpty(name)) {
                        Toast.makeText(LoanRemindingActivity.this, "内容不能为空", Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
                // Updates the stored entry in place; if the picker was not used, the selected
                // fields still hold the values copied from this entry, so its day, hour and minute
                // are kept.
                loanList.get(selectedIndex).name = name;
                loanList.get(selectedIndex).time = time;
                loanList.get(selectedIndex).date = selectedDate;
                loanList.get(selectedIndex).hour = selectedHour;
                loanList.get(selectedIndex).minute = selectedMinute;
                adapter.update(loanList);
                // Same same-day rule as in the add dialog, run with the edited values.
                if (calendar.get(Calendar.DAY_OF_MONTH) == selectedDate) {
                    Intent loanIntent = new Intent(LoanRemindingActivity.this, RemindService.class);
                    Bundle loanBundle = new Bundle();
                    loanBundle.putInt("hour", selectedHour);
                    loanBundle.putInt("minute", selectedMinute);
                    loanBundle.putString("content", name);
                    loanIntent.putExtras(loanBundle);
                    startService(loanIntent);
                }
                saveLoanList();
                updateEmptyState();
                dialog.dismiss();
                // editDialog is set here because this dialog is only opened from the
                // edit-or-delete dialog.
                editDialog.dismiss();
            }
        });
        android.view.Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 动态判断是否有内容
     */
    private void updateEmptyState() {
        // When the list is empty, the placeholder and the tappable loanLayout are shown and the
        // list is hidden; otherwise the reverse, with the add icon kept visible.
        if (loanList.isEmpty()) {
            noContentLayout.setVisibility(View.VISIBLE);
            loanLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            noContentLayout.setVisibility(View.GONE);
            loanLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            calendarIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 保存提醒列表到缓存
     */
    private void saveLoanList() {
        // The whole list is serialized on every call, so the cache always mirrors loanList as a
        // single JSON array.
        String jsonStr = new Gson().toJson(loanList);
        LiMianSettings.getInstance().setLoanRemindingCache(jsonStr);
    }

    /**
     * 时间选择器
     */
    public void initPicker() {
        // The callback receives the three column indexes, which are mapped through the option
        // lists rather than the label lists.
        pickerView = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                selectedDayText = dayOptions.get(options1);
                selectedHourText = hourOptions.get(option2);
                selectedMinuteText = minuteOptions.get(options3);
                // For indexes 4, 9 and 5 this yields day "5", hour "9" and minute "5", giving
                // "5日9时5分" without zero padding.
                String tx = selectedDayText + "日" + selectedHourText + "时" + selectedMinuteText + "分";
                timeText.setText(tx);
                // Parsing cannot fail here, since every option string was built from an int in
                // initViews.
                selectedDate = Integer.valueOf(selectedDayText);
                selectedHour = Integer.valueOf(selectedHourText);
                selectedMinute = Integer.valueOf(selectedMinuteText);
                timeText.setTextColor(Color.parseColor("#222222"));
            }
        })
                .setTitleText("选择日期")
                .setTitleColor(Color.parseColor("#222222"))
                .setSubmitText("确定")
                .setSubmitColor(Color.parseColor("#222222"))//确定按钮文字颜色
                .setCancelColor(Color.parseColor("#CAC9C9"))//取消按钮文字颜色
                .isDialog(true)
                .build();
        // The columns display the padded labels, while the callback's indexes are read against the
        // option lists at the same positions.
        pickerView.setNPicker(dayLabels, hourLabels, minuteLabels);
    }
}
