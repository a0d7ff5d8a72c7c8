/*
 * Edits and stores the user's basic résumé profile. init loads the stored UserInfo and fills the
 * form when that record carries flag 1; otherwise it starts a fresh record. It then builds the
 * pickers and click handlers. Tapping a field opens a menu dialog, an option picker, an address
 * picker or the media picker, and each writes its choice as text into the matching view. The save
 * button runs validateAndSave, which copies the views back into the shared userInfo field in a
 * fixed order and stops with a prompt at the first empty required field. Otherwise it updates or
 * saves the record and closes the screen.
 */
package com.torlenor.resume.activity.personal;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultLauncher;

import cn.qqtheme.framework.picker.AddressPicker;
import cn.qqtheme.framework.picker.OptionPicker;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.doris.media.picker.model.MediaPickerParameter;
import com.doris.media.picker.result.contract.MediaPickerContract;
import com.google.gson.Gson;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.torlenor.resume.R;
import com.torlenor.resume.ViewIds;
import com.torlenor.resume.ad.AdBaseActivity;
import com.torlenor.resume.entity.UserInfo;
import com.torlenor.resume.util2.AssetUtils;

public final class BaseInfoActivity extends AdBaseActivity {
  /**
   * The one record that every handler reads and writes; when no stored record carries flag 1, a
   * new one is created with flag 1.
   */
  private UserInfo userInfo;
  /**
   * Decides between update and save at the end of validateAndSave; it stays true only when an
   * existing flagged record was loaded.
   */
  private boolean isEditMode = true;

  /**
   * Each picker is built once in initPickers and reused on every tap; the click handlers skip
   * showing any picker that is still null.
   */
  private OptionPicker agePicker;
  private OptionPicker heightPicker;
  private AddressPicker nativePlacePicker;
  private AddressPicker addrPicker;

  /**
   * Opened by a tap on the portrait; its callback loads the chosen image and stores its path on
   * userInfo.
   */
  private ActivityResultLauncher<MediaPickerParameter> pickerLauncher;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_personal_base_info;
  }

  @Override
  protected void init() {
    ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).setTitle("基本信息");
    ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addLeftBackImageButton().setOnClickListener(v -> finish());
    // The button goes through validateAndSave, so nothing is written until every required field is
    // filled.
    Button saveButton = ((QMUITopBarLayout) findViewCached(ViewIds.topBar)).addRightTextButton("保存", R.id.topbar_right_btn1);
    saveButton.setTextColor(Color.WHITE);
    saveButton.setOnClickListener(v -> validateAndSave());

    userInfo = UserInfo.getUserInfo();

    // Flag 1 marks a record that was filled in before; anything else, including a missing record,
    // is treated as a new entry.
    if (null != userInfo && userInfo.getFlag() == 1) {
      //有用户信息，显示编辑界面
      fillForm();
    } else {
      //没有用户信息，新建空白信息
      userInfo = new UserInfo();
      // Set now so the record carries flag 1 once it is saved, and the next visit opens in edit
      // mode.
      userInfo.setFlag(1);
      isEditMode = false;
    }

    initPickers();
    bindClickListeners();

    // AndroidX only accepts this registration before the activity is started. The portrait handler
    // bound above reads pickerLauncher when it is tapped, not when it is bound, so binding it
    // first works.
    pickerLauncher = registerForActivityResult(new MediaPickerContract(), result -> {
      // A cancelled pick leaves both the image and the stored portrait path unchanged.
      if (result.isPicker()) {
        // 照片地址
        String path = result.getFirstPath();
        Glide.with(context).load(path).apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into((ImageView) findViewCached(ViewIds.portraitImage));
        if (null != userInfo) {
          // Only the path is stored; fillForm reloads the image from this path on the next visit.
          userInfo.setPortrait(path);
        }
      }
    });

    showBannerAd((FrameLayout) findViewCached(ViewIds.bannerContainer));
  }

  /**
   * Looks a view up once and then serves it from viewCache by id. A null lookup is stored too, but
   * get then returns null, so that id is searched again on the next call.
   */
  public android.view.View findViewCached(int viewId) {
    if (viewCache == null) {
      viewCache = new java.util.HashMap<>();
    }
    android.view.View cachedView = (android.view.View) viewCache.get(viewId);
    if (cachedView == null) {
      cachedView = findViewById(viewId);
      viewCache.put(viewId, cachedView);
    }
    return cachedView;
  }

  /**
   * Raw map from view id to view, created on first use by findViewCached.
   */
  private java.util.HashMap viewCache;

  /**
   * Checks fields strictly in this order: name, sex, age, email, tel, native place, address,
   * marriage, nation, political outlook. Each field is copied from its view into userInfo just
   * before its own check, so a failure leaves later fields uncopied. Example: with name and sex
   * filled but age empty, the age prompt shows and nothing from email onward is read.
   */
  private void validateAndSave() {
    com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder alertDialogBuilder;
    com.qmuiteam.qmui.widget.dialog.QMUIDialogAction.ActionListener listener;

    if (userInfo != null) {
      userInfo.setUserName(((android.widget.EditText) findViewCached(ViewIds.nameInput)).getText().toString());
    }

    // A field fails only when it is null or has zero length, so a name made only of spaces passes;
    // a null userInfo counts as failing.
    boolean invalid = userInfo != null ? userInfo.getUserName() == null || userInfo.getUserName().length() == 0 : true;

    if (invalid) {
      alertDialogBuilder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
      alertDialogBuilder.setTitle("提示");
      alertDialogBuilder.setMessage("请输入姓名！");

      listener = NameRequiredListener.INSTANCE;
    } else {
      if (userInfo != null) {
        // The pinyin form, with syllables separated by single spaces, is derived only after the
        // name has passed its check.
        userInfo.setUserNameS(com.github.promeg.pinyinhelper.Pinyin.toPinyin(userInfo.getUserName(), " "));
      }

      if (userInfo != null) {
        userInfo.setSex(((android.widget.TextView) findViewCached(ViewIds.sexText)).getText().toString());
      }

      invalid = userInfo != null ? userInfo.getSex() == null || userInfo.getSex().length() == 0 : true;

      if (invalid) {
        alertDialogBuilder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
        alertDialogBuilder.setTitle("提示");
        alertDialogBuilder.setMessage("请选择性别！");

        listener = SexRequiredListener.INSTANCE;
      } else {
        if (userInfo != null) {
          userInfo.setUserAge(((android.widget.TextView) findViewCached(ViewIds.ageText)).getText().toString());
        }

        invalid = userInfo != null ? userInfo.getUserAge() == null || userInfo.getUserAge().length() == 0 : true;

        if (invalid) {
          alertDialogBuilder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
          alertDialogBuilder.setTitle("提示");
          alertDialogBuilder.setMessage("请选择年龄！");

          listener = AgeRequiredListener.INSTANCE;
        } else {
          if (userInfo != null) {
            userInfo.setEmail(((android.widget.EditText) findViewCached(ViewIds.emailInput)).getText().toString());
          }

          invalid = userInfo != null ? userInfo.getEmail() == null || userInfo.getEmail().length() == 0 : true;

          if (invalid) {
            alertDialogBuilder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
            alertDialogBuilder.setTitle("提示");
            alertDialogBuilder.setMessage("请输入邮箱！");

            listener = EmailRequiredListener.INSTANCE;
          } else {
            if (userInfo != null) {
              userInfo.setTel(((android.widget.EditText) findViewCached(ViewIds.telInput)).getText().toString());
            }

            invalid = userInfo != null ? userInfo.getTel() == null || userInfo.getTel().length() == 0 : true;

            if (invalid) {
              alertDialogBuilder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
              alertDialogBuilder.setTitle("提示");
              alertDialogBuilder.setMessage("请输入电话！");

              listener = TelRequiredListener.INSTANCE;
            } else {
              if (userInfo != null) {
                userInfo.setNativePlace(((android.widget.TextView) findViewCached(ViewIds.nativePlaceText)).getText().toString());
              }

              invalid = userInfo != null ? userInfo.getNativePlace() == null || userInfo.getNativePlace().length() == 0 : true;

              if (invalid) {
                alertDialogBuilder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
                alertDialogBuilder.setTitle("提示");
                alertDialogBuilder.setMessage("请选择籍贯！");

                listener = NativePlaceRequiredListener.INSTANCE;
              } else {
                if (userInfo != null) {
                  userInfo.setAddr(((android.widget.TextView) findViewCached(ViewIds.addrText)).getText().toString());
                }

                invalid = userInfo != null ? userInfo.getAddr() == null || userInfo.getAddr().length() == 0 : true;

                if (invalid) {
                  alertDialogBuilder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
                  alertDialogBuilder.setTitle("提示");
                  alertDialogBuilder.setMessage("请选择住址！");

                  listener = AddrRequiredListener.INSTANCE;
                } else {
                  if (userInfo != null) {
                    userInfo.setMarriage(((android.widget.TextView) findViewCached(ViewIds.marriageText)).getText().toString());
                  }

                  invalid = userInfo != null ? userInfo.getMarriage() == null || userInfo.getMarriage().length() == 0 : true;

                  if (invalid) {
                    alertDialogBuilder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
                    alertDialogBuilder.setTitle("提示");
                    alertDialogBuilder.setMessage("请选择婚姻状况！");

                    listener = MarriageRequiredListener.INSTANCE;
                  } else {
                    if (userInfo != null) {
                      userInfo.setNation(((android.widget.EditText) findViewCached(ViewIds.nationInput)).getText().toString());
                    }

                    invalid = userInfo != null ? userInfo.getNation() == null || userInfo.getNation().length() == 0 : true;

                    if (invalid) {
                      alertDialogBuilder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
                      alertDialogBuilder.setTitle("提示");
                      alertDialogBuilder.setMessage("请输入民族！");

                      listener = NationRequiredListener.INSTANCE;
                    } else {
                      if (userInfo != null) {
                        // Height is copied but has no required check, so an empty height still
                        // reaches the save.
                        userInfo.setHeight(((android.widget.TextView) findViewCached(ViewIds.heightText)).getText().toString());
                      }

                      if (userInfo != null) {
                        userInfo.setPoliticalOutlook(((android.widget.TextView) findViewCached(ViewIds.politicalOutlookText)).getText().toString());
                      }

                      invalid = userInfo != null ? userInfo.getPoliticalOutlook() == null || userInfo.getPoliticalOutlook().length() == 0 : true;

                      if (invalid) {
                        alertDialogBuilder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this);
                        alertDialogBuilder.setTitle("提示");
                        alertDialogBuilder.setMessage("请选择政治面貌！");

                        listener = PoliticalOutlookRequiredListener.INSTANCE;
                      } else {
                        // An existing record is updated by its own id and a new one is inserted
                        // with save. Either way the screen closes without a prompt.
                        if (isEditMode) {
                          if (userInfo != null) {
                            userInfo.update(userInfo.getId());
                          }
                        } else {
                          if (userInfo != null) {
                            userInfo.save();
                          }
                        }
                        finish();
                        // Returning here skips the dialog code below, which only the failing
                        // branches set up.
                        return;
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }

    // Each failing branch above assigned both the builder and its listener. Every one of those
    // listeners only dismisses the dialog, so the user stays on the form to fill the named field.
    alertDialogBuilder.addAction("确认", listener);
    alertDialogBuilder.show();
  }

  /**
   * Copies every stored field into its view; it is called only in edit mode, where userInfo is
   * non-null. The portrait is loaded only when a path is stored; otherwise the layout's own image
   * stays.
   */
  private void fillForm() {
    if (!android.text.TextUtils.isEmpty(userInfo.getPortrait())) {
      Glide.with(this).load(userInfo.getPortrait()).apply(RequestOptions.bitmapTransform(new com.bumptech.glide.load.resource.bitmap.CircleCrop())).into((ImageView) findViewCached(ViewIds.portraitImage));
    }
    ((android.widget.EditText) findViewCached(ViewIds.nameInput)).setText(userInfo != null ? userInfo.getUserName() : null);
    ((android.widget.TextView) findViewCached(ViewIds.sexText)).setText(userInfo != null ? userInfo.getSex() : null);
    ((android.widget.TextView) findViewCached(ViewIds.ageText)).setText(userInfo != null ? userInfo.getUserAge() : null);
    ((android.widget.EditText) findViewCached(ViewIds.emailInput)).setText(userInfo != null ? userInfo.getEmail() : null);
    ((android.widget.EditText) findViewCached(ViewIds.telInput)).setText(userInfo != null ? userInfo.getTel() : null);
    ((android.widget.EditText) findViewCached(ViewIds.nameInput)).setText(userInfo != null ? userInfo.getUserName() : null);
    ((android.widget.TextView) findViewCached(ViewIds.nativePlaceText)).setText(userInfo != null ? userInfo.getNativePlace() : null);
    ((android.widget.TextView) findViewCached(ViewIds.addrText)).setText(userInfo != null ? userInfo.getAddr() : null);
    ((android.widget.TextView) findViewCached(ViewIds.marriageText)).setText(userInfo != null ? userInfo.getMarriage() : null);
    ((android.widget.EditText) findViewCached(ViewIds.nationInput)).setText(userInfo != null ? userInfo.getNation() : null);
    ((android.widget.TextView) findViewCached(ViewIds.heightText)).setText(userInfo != null ? userInfo.getHeight() : null);
    ((android.widget.TextView) findViewCached(ViewIds.politicalOutlookText)).setText(userInfo != null ? userInfo.getPoliticalOutlook() : null);
  }

  /**
   * Each tappable field writes its choice as plain text into its own view. validateAndSave later
   * reads those texts back, so until saving, a choice lives only in the view text.
   */
  private void bindClickListeners() {
    ((ImageView) findViewCached(ViewIds.portraitImage)).setOnClickListener(v -> pickerLauncher.launch(new MediaPickerParameter()));

    ((android.widget.TextView) findViewCached(ViewIds.sexText)).setOnClickListener(v -> {
      // The tapped index picks the text; for example, index 1 puts the second option into the sex
      // view, and the dialog is dismissed right after.
      final String[] items = new String[]{"男", "女"};
      com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder(this);
      builder.addItems(items, (dialog, which) -> {
        ((android.widget.TextView) findViewCached(ViewIds.sexText)).setText(items[which]);
        dialog.dismiss();
      });
      builder.show();
    });

    ((android.widget.TextView) findViewCached(ViewIds.ageText)).setOnClickListener(v -> {
      if (agePicker != null) {
        agePicker.show();
      }
    });

    ((android.widget.TextView) findViewCached(ViewIds.marriageText)).setOnClickListener(v -> {
      final String[] items = new String[]{"未婚", "已婚"};
      com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder(this);
      builder.addItems(items, (dialog, which) -> {
        ((android.widget.TextView) findViewCached(ViewIds.marriageText)).setText(items[which]);
        dialog.dismiss();
      });
      builder.show();
    });

    ((android.widget.TextView) findViewCached(ViewIds.nativePlaceText)).setOnClickListener(v -> {
      // Closes the soft keyboard first, which may still be open from a text input, so it does not
      // cover the picker.
      AssetUtils.hideSoftInput(this);
      if (nativePlacePicker != null) {
        nativePlacePicker.show();
      }
    });

    ((android.widget.TextView) findViewCached(ViewIds.addrText)).setOnClickListener(v -> {
      AssetUtils.hideSoftInput(BaseInfoActivity.this);
      if (addrPicker != null) {
        addrPicker.show();
      }
    });

    ((android.widget.TextView) findViewCached(ViewIds.heightText)).setOnClickListener(v -> {
      if (heightPicker != null) {
        heightPicker.show();
      }
    });

    ((android.widget.TextView) findViewCached(ViewIds.politicalOutlookText)).setOnClickListener(v -> {
      // Three fixed options; as with sex and marriage, a new dialog is built on every tap.
      final String[] items = new String[]{"群众", "团员", "党员"};
      com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder builder = new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MenuDialogBuilder(this);
      builder.addItems(items, (dialog, which) -> {
        ((android.widget.TextView) findViewCached(ViewIds.politicalOutlookText)).setText(items[which]);
        dialog.dismiss();
      });
      builder.show();
    });
  }

  @SuppressLint("SetTextI18n")
  private void initPickers() {
    java.util.ArrayList<String> ageList = new java.util.ArrayList<>();
    // Ages 18 to 70 inclusive give 53 options, from 18岁 to 70岁.
    for (int i = 18; i <= 70; i++) {
      ageList.add(i + "岁");
    }
    agePicker = new OptionPicker(BaseInfoActivity.this, ageList);
    agePicker.setOnItemPickListener((index, item) -> ((android.widget.TextView) findViewCached(ViewIds.ageText)).setText(item));

    java.util.ArrayList<String> heightList = new java.util.ArrayList<>();
    // Heights 80 to 300 inclusive give 221 options, from 80cm to 300cm.
    for (int i = 80; i <= 300; i++) {
      heightList.add(i + "cm");
    }
    heightPicker = new OptionPicker(BaseInfoActivity.this, heightList);
    heightPicker.setOnItemPickListener((index, item) -> ((android.widget.TextView) findViewCached(ViewIds.heightText)).setText(item));

    // The province, city and county tree is read from the city.json asset and parsed once; the
    // same list backs both address pickers.
    String json = AssetUtils.readAssetText(this, "city.json");
    // CityListTypeToken supplies the generic type ArrayList<Province>, which a plain class literal
    // cannot carry through to Gson.
    java.util.ArrayList<cn.qqtheme.framework.entity.Province> options = new Gson().fromJson(json,
        new CityListTypeToken().getType());

    nativePlacePicker = new AddressPicker(BaseInfoActivity.this, options);
    // Native place stops at city level, so its text is the province name plus the city name, with
    // no separator.
    nativePlacePicker.setHideCounty(true);
    if (nativePlacePicker != null) {
      nativePlacePicker.setOnAddressPickListener((province, city, county) -> ((android.widget.TextView) findViewCached(ViewIds.nativePlaceText)).setText(province.getAreaName() + city.getAreaName()));
    }

    // The address picker keeps the county level, so its text joins the province, city and county
    // names.
    addrPicker = new AddressPicker(BaseInfoActivity.this, options);
    addrPicker.setOnAddressPickListener((province, city, county) ->
        ((android.widget.TextView) findViewCached(ViewIds.addrText)).setText(province.getAreaName() + city.getAreaName() + county.getAreaName()));
  }
}
