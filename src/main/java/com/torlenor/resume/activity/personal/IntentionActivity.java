/*
 * Lets the user fill in a job intention (occupation, position, city, years of experience, salary)
 * and stores it with LitePal. init reads an optional serialized Intention from the launching
 * Intent's "data" extra: when one is present the form is filled from it and saving updates that
 * row; otherwise a fresh Intention is created and saving attaches it to the stored UserInfo. City,
 * experience and salary come from pickers built in initPickers and opened by the listeners from
 * bindClickListeners, and each picker callback writes its chosen text into the matching form view.
 * saveIntention copies the views back into the intention field by field and stops at the first
 * empty one with a dialog. All view lookups go through findCachedView.
 */
package com.torlenor.resume.activity.personal;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.qqtheme.framework.entity.City;
import cn.qqtheme.framework.entity.County;
import cn.qqtheme.framework.entity.Province;
import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.DoublePicker;
import cn.qqtheme.framework.picker.OptionPicker;
import cn.qqtheme.framework.picker.SinglePicker;
import cn.qqtheme.framework.popup.ConfirmPopup;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;
import com.torlenor.resume.ViewIds;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.entity.Intention;
import com.torlenor.resume.entity.UserInfo;
import com.torlenor.resume.util2.AssetUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.litepal.crud.LitePalSupport;

public final class IntentionActivity extends AdBaseActivity {

    /**
     * Created in initPickers and null until it runs; the click listeners and the salary wheel
     * listener check for null before using them.
     */
    private DoublePicker salaryPicker;
    private AddressPicker addressPicker;
    private OptionPicker workYearPicker;

    /**
     * True while editing an intention passed in through the "data" extra; init sets it false when
     * no extra is passed, which makes saveIntention insert a new row instead of updating one.
     */
    private boolean editMode = true;

    /**
     * Not null once init has run, because it is either the deserialized extra or a new Intention;
     * saveIntention writes each form field into it only when it reaches that field's check.
     */
    private Intention intention;

    /**
     * Maps autoboxed view ids to views and is created on the first findCachedView call; a null
     * lookup result is stored too, but get then returns null, so that id is looked up again next
     * time.
     */
    private HashMap viewCache;

    /**
     * Validates the form fields one by one and persists the intention once all of them are filled in.
     */
    private void saveIntention() {
        // The view text is copied into the intention before it is read back, so the check sees
        // what is on screen now rather than the value loaded for editing.
        Intention intent = this.intention;
        if (intent != null) {
            EditText et_personal_info_occupation = (EditText) this.findCachedView(ViewIds.et_personal_info_occupation);
            intent.setOccupation(et_personal_info_occupation.getText().toString());
        }
        // Every failing check assigns both of these, and the success path returns before the
        // shared show code at the end, so they are always set when used there.
        com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener dismissListener;
        com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder dialog;
        CharSequence salary = null;
        CharSequence occupation;
        if (this.intention != null) {
            occupation = this.intention.getOccupation();
        } else {
            occupation = null;
        }
        // Null and empty text both count as missing; this is the first of five checks in a fixed
        // order, and a failure leaves the later fields uncopied into the intention.
        if (occupation == null || occupation.length() == 0) {
            dialog = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
            dialog.setTitle("提示");
            dialog.setMessage("请输入期望职业！");
            // Each listener chosen in this method only closes the dialog, which leaves the user on
            // the form to correct the field.
            dismissListener = OccupationErrorDismiss.INSTANCE;
        } else {
            intent = this.intention;
            if (intent != null) {
                EditText et_personal_info_position = (EditText) this.findCachedView(ViewIds.et_personal_info_position);
                intent.setPosition(et_personal_info_position.getText().toString());
            }

            CharSequence position;
            if (this.intention != null) {
                position = this.intention.getPosition();
            } else {
                position = null;
            }
            // Position is checked only after occupation has passed; address, years and salary
            // follow with the same copy-then-check steps.
            if (position == null || position.length() == 0) {
                dialog = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
                dialog.setTitle("提示");
                dialog.setMessage("请输入职位名称！");
                dismissListener = PositionErrorDismiss.INSTANCE;
            } else {
                intent = this.intention;
                if (intent != null) {
                    // The address, years and salary views hold whatever text a picker callback or
                    // bindIntention last set.
                    TextView et_personal_info_work_addr = (TextView) this.findCachedView(ViewIds.et_personal_info_work_addr);
                    intent.setWorkAddr(et_personal_info_work_addr.getText().toString());
                }

                CharSequence workAddr;
                if (this.intention != null) {
                    workAddr = this.intention.getWorkAddr();
                } else {
                    workAddr = null;
                }

                if (workAddr == null || workAddr.length() == 0) {
                    dialog = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
                    dialog.setTitle("提示");
                    dialog.setMessage("请选择期望城市！");
                    dismissListener = WorkAddrErrorDismiss.INSTANCE;
                } else {
                    intent = this.intention;
                    if (intent != null) {
                        TextView et_personal_info_work_year = (TextView) this.findCachedView(ViewIds.et_personal_info_work_year);
                        intent.setWorkYear(et_personal_info_work_year.getText().toString());
                    }

                    CharSequence workYear;
                    if (this.intention != null) {
                        workYear = this.intention.getWorkYear();
                    } else {
                        workYear = null;
                    }

                    if (workYear == null || workYear.length() == 0) {
                        dialog = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
                        dialog.setTitle("提示");
                        dialog.setMessage("请选择工作经验！");
                        dismissListener = WorkYearErrorDismiss.INSTANCE;
                    } else {
                        intent = this.intention;
                        if (intent != null) {
                            TextView et_personal_info_salary = (TextView) this.findCachedView(ViewIds.et_personal_info_salary);
                            intent.setSalary(et_personal_info_salary.getText().toString());
                        }

                        if (this.intention != null) {
                            salary = this.intention.getSalary();
                        }

                        // Salary is the last check, so reaching this branch means all five fields
                        // are non-empty.
                        if (salary != null && salary.length() != 0) {
                            LitePalSupport support;
                            // Edit mode overwrites the existing row by its id, and the link to the
                            // user is not touched here.
                            if (this.editMode) {
                                intent = this.intention;
                                support = intent;
                                if (support != null) {
                                    support.update(intent.getId());
                                }
                            } else {
                                // A new intention is attached to the current UserInfo: the user's
                                // list and the intention's back-reference are both set before
                                // anything is written.
                                UserInfo userInfo = UserInfo.getUserInfo();
                                support = userInfo;
                                boolean create = false;
                                // No stored user yet: create one and save it after the intention
                                if (userInfo.getFlag() == 0) {
                                    userInfo = new UserInfo();
                                    support = userInfo;
                                    userInfo.setFlag(1);
                                    create = true;
                                }

                                userInfo.getIntentions().add(this.intention);
                                Intention current = this.intention;
                                if (current != null) {
                                    current.setUserInfo(userInfo);
                                }

                                current = this.intention;
                                if (current != null) {
                                    current.save();
                                }

                                // create marks a freshly built UserInfo, which needs an insert; a
                                // user that was already stored is updated by its id so that no
                                // second user row is made.
                                if (create) {
                                    support.save();
                                } else {
                                    support.update(userInfo.getId());
                                }
                            }

                            // The screen closes only on a successful save; the return skips the
                            // dialog code below.
                            this.finish();
                            return;
                        }

                        dialog = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
                        dialog.setTitle("提示");
                        dialog.setMessage("请选择薪资要求！");
                        dismissListener = SalaryErrorDismiss.INSTANCE;
                    }
                }
            }
        }

        // A single confirm button is added, with the listener chosen by the failing check.
        dialog.addAction("确认", dismissListener);
        dialog.show();
    }

    /**
     * Called only in edit mode; fills all five views from the loaded intention, so if the user
     * changes nothing saveIntention reads the same values back.
     */
    private final void bindIntention() {
        EditText occupationText = (EditText) this.findCachedView(ViewIds.et_personal_info_occupation);
        Intention current = this.intention;
        occupationText.setText(current != null ? current.getOccupation() : null);
        EditText positionText = (EditText) this.findCachedView(ViewIds.et_personal_info_position);
        current = this.intention;
        positionText.setText(current != null ? current.getPosition() : null);
        TextView workAddrText = (TextView) this.findCachedView(ViewIds.et_personal_info_work_addr);
        current = this.intention;
        workAddrText.setText(current != null ? current.getWorkAddr() : null);
        TextView workYearText = (TextView) this.findCachedView(ViewIds.et_personal_info_work_year);
        current = this.intention;
        workYearText.setText(current != null ? current.getWorkYear() : null);
        TextView salaryText = (TextView) this.findCachedView(ViewIds.et_personal_info_salary);
        current = this.intention;
        salaryText.setText(current != null ? current.getSalary() : null);
    }

    /**
     * Tapping one of the three picker-backed fields opens its picker; if a picker has not been
     * built yet the tap does nothing.
     */
    private final void bindClickListeners() {
        ((TextView) this.findCachedView(ViewIds.et_personal_info_work_addr)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ConfirmPopup picker = IntentionActivity.this.addressPicker;
                if (picker != null) {
                    picker.show();
                }

            }
        });
        ((TextView) this.findCachedView(ViewIds.et_personal_info_work_year)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ConfirmPopup picker = IntentionActivity.this.workYearPicker;
                if (picker != null) {
                    picker.show();
                }

            }
        });
        ((TextView) this.findCachedView(ViewIds.et_personal_info_salary)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ConfirmPopup picker = IntentionActivity.this.salaryPicker;
                if (picker != null) {
                    picker.show();
                }

            }
        });
    }

    @SuppressLint({"SetTextI18n"})
    private final void initPickers() {
        ArrayList workYears = new ArrayList();

        // Builds 60 entries from "1年" to "60年"; the picked string itself is shown, so index i
        // means i+1 years.
        for (int year = 1; year <= 60; ++year) {
            workYears.add(year + "年");
        }

        OptionPicker workYearPicker = new OptionPicker(this, workYears);
        this.workYearPicker = workYearPicker;
        if (workYearPicker != null) {
            workYearPicker.setOnItemPickListener(new SinglePicker.OnItemPickListener<String>() {
                @Override
                public final void onItemPicked(int i, String s) {
                    TextView workYearText = (TextView) IntentionActivity.this.findCachedView(ViewIds.et_personal_info_work_year);
                    workYearText.setText(s);
                }
            });
        }

        final ArrayList salaryMins = new ArrayList();

        // Lower bounds run 1k to 99k and upper bounds run 2k to 100k, 99 entries each, so the same
        // index in both lists is one step apart: index 4 gives 5k and 6k.
        for (int k = 1; k <= 99; ++k) {
            salaryMins.add(k + "k");
        }

        final ArrayList salaryMaxs = new ArrayList();

        for (int k = 2; k <= 100; ++k) {
            salaryMaxs.add(k + "k");
        }

        DoublePicker salaryPicker = new DoublePicker(this, salaryMins, salaryMaxs);
        this.salaryPicker = salaryPicker;
        if (salaryPicker != null) {
            // "-" is passed as the first wheel's label and an empty string as the second's.
            salaryPicker.setLabels("-", "");
        }

        DoublePicker picker = this.salaryPicker;
        if (picker != null) {
            picker.setOnWheelListener(new DoublePicker.OnWheelListener() {
                @Override
                public void onSecondWheeled(int index, String item) {
                }

                // Keep the upper bound wheel in step with the lower bound
                @Override
                public void onFirstWheeled(int index, String item) {
                    // Moving the lower wheel to index i sets both wheels to i; for example,
                    // choosing 10k (index 9) moves the upper wheel to 11k.
                    DoublePicker current = IntentionActivity.this.salaryPicker;
                    if (current != null) {
                        current.setSelectedIndex(index, index);
                    }

                }
            });
        }

        picker = this.salaryPicker;
        if (picker != null) {
            picker.setOnPickListener(new DoublePicker.OnPickListener() {
                @Override
                public final void onPicked(int s, int e) {
                    TextView salaryText = (TextView) IntentionActivity.this.findCachedView(ViewIds.et_personal_info_salary);
                    // The text is built from both lists by the picked indices: s=4 and e=9 give
                    // "5k-10k".
                    salaryText.setText((String) salaryMins.get(s) + "-" + (String) salaryMaxs.get(e));
                }
            });
        }

        // The asset is parsed into an ArrayList of Province objects; the TypeToken subclass keeps
        // the generic element type, so Gson builds Province instances rather than maps.
        String cityJson = AssetUtils.readAssetText(this, "city.json");
        Gson gson = new Gson();
        ArrayList provinces = (ArrayList) gson.fromJson(cityJson, (new ProvinceListTypeToken()).getType());
        AddressPicker addressPicker = new AddressPicker(this, provinces);
        this.addressPicker = addressPicker;
        if (addressPicker != null) {
            // With counties hidden, the county argument passed to the pick listener below is not
            // used.
            addressPicker.setHideCounty(true);
        }

        AddressPicker currentAddressPicker = this.addressPicker;
        if (currentAddressPicker != null) {
            currentAddressPicker.setOnAddressPickListener(new AddressPicker.OnAddressPickListener() {
                @Override
                public final void onAddressPicked(Province province, City city, County county) {
                    TextView workAddrText = (TextView) IntentionActivity.this.findCachedView(ViewIds.et_personal_info_work_addr);
                    String provinceName = province.getAreaName();
                    // Province and city names are joined with no separator between them.
                    workAddrText.setText(provinceName + city.getAreaName());
                }
            });
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_personal_intention;
    }

    /**
     * Looks up a view by id, caching the result.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }

    @Override
    protected void init() {
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).setTitle("求职意向");
        ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                IntentionActivity.this.finish();
            }
        });
        Button saveButton = ((QMUITopBarLayout) this.findCachedView(ViewIds.topbar)).addRightTextButton("保存", R.id.topbar_right_btn1);
        saveButton.setTextColor(Color.WHITE);
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                IntentionActivity.this.saveIntention();
            }
        });
        // The extra is cast to Intention without a type check; any other Serializable would throw
        // ClassCastException here.
        Serializable data = this.getIntent().getSerializableExtra("data");
        if (data != null) {
            this.intention = (Intention) data;
            this.bindIntention();
        } else {
            this.intention = new Intention();
            this.editMode = false;
        }

        // Pickers are built only after the intention is set, and then the click listeners that
        // open them are attached.
        this.initPickers();
        this.bindClickListeners();
        // The banner is placed in the layout's bannerContainer as the last step of setup.
        this.showBannerAd((FrameLayout) this.findCachedView(ViewIds.bannerContainer));
    }

}
