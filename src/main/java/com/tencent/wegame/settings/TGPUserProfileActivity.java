/*
 * Lets the user edit their nick, introduction, gender and avatar, then saves them to the profile
 * service. loadProfile fetches the current profile into the profile field and fills the editors.
 * Each edit updates one of the nick, introduce, gender and localHeadPath fields and reruns
 * hasModifications, which enables or greys the action-bar send text. Sending checks the nick and
 * shows a loading dialog. If a new avatar was picked, it is uploaded first and its URL goes into
 * headUrl before updateProfile submits every field. Leaving with unsaved edits asks for
 * confirmation, and a tap outside a focused EditText hides the keyboard.
 */
package com.tencent.wegame.settings;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.gta.free.cheats.mod.R;
import com.tencent.privaza.autoplay.NetworkUtil;
import com.tencent.wegame.common.MainHandler;
import com.tencent.wegame.core.appbase.ActionBarPage;
import com.tencent.wegame.core.appbase.SimpleActionBarView;
import com.tencent.wegame.core.appbase.StatusBarUtils;
import com.tencent.wegame.core.dialog.DialogBuilder;
import com.tencent.wegame.core.dialog.LoadingDialog;
import com.tencent.wegame.core.dialog.ToastUtils;
import com.tencent.wegame.core.utils.CollectionUtils;
import com.tencent.wegame.core.report.UserEvent;
import com.tencent.wegame.core.report.UserEventIds;
import com.tencent.privaza.framework.common.imageloader.ImageLoader;
import com.tencent.privaza.framework.common.imageloader.glide.GlideCircleTransform;
import com.tencent.privaza.framework.common.locale.AppUtils;
import com.tencent.privaza.main.individual_api.IntBox;
import com.tencent.wegame.service.business.ReportServiceProtocol;
import com.tencent.privaza.service.business.upload.UploadCallback;
import com.tencent.wegame.service.business.upload.UploadResult;
import com.tencent.privaza.upload.FileUploaderServiceProtocol;
import com.tencent.wegamex.service.business.SessionServiceProtocol;
import com.tencent.wegame.core.CoreContext;
import com.tencent.wegame.core.dialog.DialogBase;
import com.tencent.gpframework.actionbar.ActionBarTextAction;
import app.log2.Logger;
import app.base.common.error.ErrorInfo;
import foundation.base.common.profile.ProfileModifier;
import foundation.base.common.profile.ProfileQuery;
import foundation.base.common.profile.UserProfile;
import foundation.base.common.util.ActivityLauncher;
import app.base.util.device.DensityUtils;
import app.service.ServiceManager;
import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.regex.Pattern;

public class TGPUserProfileActivity extends ActionBarPage {
  private static final Logger.TagLogger logger = new Logger.TagLogger("UserProfile", "TGPUserProfileActivity");

  /**
   * Path returned by the image chooser. Any non-empty value counts as an avatar change and is
   * uploaded before the profile is submitted.
   */
  private String localHeadPath;
  private String nick;
  private String introduce;
  /**
   * Starts at -1 (nothing chosen). setGender stores 0 for male and 1 for female; any other value
   * is shown as not set.
   */
  private int gender = -1;
  /**
   * Holds the loaded profile's avatar URL until an upload succeeds and replaces it with the
   * uploaded image's URL.
   */
  private String headUrl;
  private ActionBarTextAction actionBar;
  private EditText nickEdit;
  private EditText introduceEdit;
  private ImageView headView;
  private TextView genderView;
  private DialogBase loadingDialog;
  private View takePhotoView;
  private MenuDialog photoDialog;
  private MenuDialog genderDialog;
  /**
   * Stays null until the query succeeds or its error fallback builds one. While it is null, every
   * is*Modified check returns false, so the send text stays disabled and back exits without
   * asking.
   */
  private UserProfile profile;
  private static final Pattern nickPattern = Pattern.compile("^[a-zA-Z0-9_\u4e00-\u9fa5\\s+]+$");


  public static void start(Context context) {
    ActivityLauncher.start(context, TGPUserProfileActivity.class);
  }

  @Override
  protected void initDelegate() {
    super.initDelegate();
    // Keeps the keyboard hidden on entry and lets the layout resize when the keyboard opens.
    getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    setActionBarTitle(AppUtils.getString(R.string.t_g_p_setting_activity));
    StatusBarUtils.setStatusBarColor2(getWindow(), getResources().getColor(R.color.C3));
    StatusBarUtils.setStatusBarDarkMode(this, true);
    setContentView(R.layout.activity_userprofile);
    // Must follow setContentView, because bindViews looks up views in that layout.
    bindViews();

    // The toolbar back arrow follows the same rule as the hardware back key: it asks for
    // confirmation only when there are unsaved edits.
    getSimpleActionBar().setBackButtonClick(new SimpleActionBarView.BackButtonClickListener() {
      @Override
      public void onBackClick() {
        if (hasModifications()) {
          showExitConfirmDialog();
        } else {
          onBackPressed();
        }
      }
    });

    // Must run before loadProfile. The query callback sets editor text, and the text watchers then
    // call updateSendButton, which reads actionBar.
    initActionBar();

    loadProfile();
  }

  private void initActionBar() {
    actionBar = new ActionBarTextAction() {
      @Override
      protected void setupView(TextView view) {
        // The send text starts disabled; updateSendButton enables it once hasModifications reports
        // a change.
        super.setupView(view);
        // set style
        int paddingH = DensityUtils.dpToPx(10);
        view.setPadding(paddingH, 0, paddingH, 0);
        // disable
        view.setEnabled(false);
      }
    };
    actionBar.setText(AppUtils.getString(R.string.t_g_p_crop_image_u_i_3));
    // Uses the same grey that updateSendButton applies while there are no modifications.
    actionBar.setTextColor(0xFF888888);
    actionBar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ServiceManager.getService(ReportServiceProtocol.class).traceEvent(TGPUserProfileActivity.this, "16030003", new Properties());
        onSendClicked();
      }
    });
    getSimpleActionBar().addAction(actionBar);
  }

  /**
   * Validates only a changed nick; an unchanged nick passes even if empty. A changed nick fails
   * when empty, or when longer than 20 chars (a 21-char nick is rejected). On the length failure
   * the keyboard is also reopened on the nick field.
   */
  private boolean checkBeforeSend() {
    if (!isNickModified()) {
      return true;
    }

    if (TextUtils.isEmpty(nick)) {
      Logger.error("TGPUserProfileActivity", String.format("[checkBeforeSend] nick INVALID: empty. nick = %s", nick));
      ToastUtils.showPersistentToast(getActivity(),AppUtils.getString(R.string.register_activity_1));
      return false;
    }

    // nick 长度检查
    if (nick.length() > 20) {
      Logger.error("TGPUserProfileActivity", String.format("[checkBeforeSend] nick INVALID: too long(>%s). nick = %s", 20, nick));
      ToastUtils.showPersistentToast(getActivity(), String.format(AppUtils.getString(R.string.t_g_p_user_profile_activity_3), 20));
      InputMethodManager imm = (InputMethodManager) nickEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.showSoftInput(nickEdit, 0);
      return false;
    }

    return true;
  }

  private void onSendClicked() {
    // With no loaded profile or no changes there is nothing to submit, so send just leaves the
    // page.
    if (profile == null || (!hasModifications())) {
      onBackPressed();
      return;
    }

    Logger.info("TGPUserProfileActivity", String.format("[onClickSendView] isNickModified = %s. tempNick = %s", isNickModified(), nick));
    Logger.info("TGPUserProfileActivity", String.format("[onClickSendView] isGenderModified = %s. tempGender = %s", isGenderModified(), gender));
    Logger.info("TGPUserProfileActivity", String.format("[onClickSendView] isHeadModified = %s. localHeadPicFilePath = %s, tempHeadUrl = %s", isHeadModified(), localHeadPath, headUrl));

    if (!checkBeforeSend()) {
      return;
    }

    submitProfile();
  }

  private void submitProfile() {
    if (alreadyDestroyed()) {
      return;
    }

    // The loading dialog stays up until an upload or modify callback dismisses it.
    showLoadingDialog();

    // The upload comes first so that updateProfile can send the new URL. When the upload succeeds
    // it calls updateProfile itself.
    if (isHeadModified()) {
      uploadHead();
    } else {
      updateProfile();
    }
  }

  private void hideKeyboard() {
    if (nickEdit == null) {
      return;
    }
    setKeyboardVisible(nickEdit, false);
  }

  private void dismissLoadingDialog() {
    if (loadingDialog != null && loadingDialog.isShowing()) {
      loadingDialog.dismiss();
    }
  }

  private void bindViews() {
    headView = findViewById(R.id.head_view);
    headView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // 选择头像入口
        ServiceManager.getService(ReportServiceProtocol.class).traceEvent(TGPUserProfileActivity.this, "16030001", new Properties());
        showPhotoDialog();
      }
    });

    takePhotoView = findViewById(R.id.take_photo_view);
    takePhotoView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPhotoDialog();
      }
    });

    nickEdit = findViewById(R.id.nick_edit_view);
    introduceEdit = findViewById(R.id.et_introduce);
    // Cleared until the profile arrives; loadProfile fills in the real nick.
    nickEdit.setText("");
    nickEdit.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showNickInput();
      }
    });
    nickEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Reports an edit event before every text change, including changes made in code by
        // setText.
        ServiceManager.getService(ReportServiceProtocol.class).traceEvent(TGPUserProfileActivity.this, "16030002", new Properties());
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        // nick always mirrors the editor, so the is*Modified checks compare live text with the
        // loaded profile.
        nick = s.toString();
        updateSendButton();
      }
    });
    introduceEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        ServiceManager.getService(ReportServiceProtocol.class).traceEvent(TGPUserProfileActivity.this, "16030002", new Properties());
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        introduce = s.toString();
        updateSendButton();
      }
    });
    nickEdit.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Reading the text again on back keeps nick current even if no text-change callback has
        // run since the last edit.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          nick = nickEdit.getText().toString();
          updateSendButton();
        }
        // Returning false lets the key reach the activity, so onKeyDown can still show the exit
        // dialog.
        return false;
      }
    });
    introduceEdit.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
          introduce = introduceEdit.getText().toString();
          updateSendButton();
        }
        return false;
      }
    });

    genderView = findViewById(R.id.gender_view);
    genderView.setText("");
    genderView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showGenderDialog();
      }
    });
  }

  /**
   * Only values 0 to 2 count as a change, so the initial -1 never does. For example, if the
   * profile gender is 1 and the user picks 0, this returns true.
   */
  private boolean isGenderModified() {
    if (profile == null) {
      return false;
    }

    return gender >= 0 && gender <= 2 && (gender != profile.getGender());
  }

  private boolean isHeadModified() {
    if (profile == null) {
      return false;
    }
    // The path is not compared with the current avatar; having picked any image counts as a
    // change.
    return !TextUtils.isEmpty(localHeadPath);
  }

  private boolean isIntroduceModified() {
    if (profile == null || introduce == null) {
      return false;
    }

    // A null introduce means nothing has been read yet. Example: text "hi" with a stored "hi" is
    // unchanged, but a stored null compared with typed text counts as changed.
    return !introduce.equals(profile.getIntroduce());
  }

  private boolean isNickModified() {
    if (profile == null || nick == null) {
      return false;
    }

    return !nick.equals(profile.getNick());
  }

  /**
   * Detects the keyboard by the gap between the decor view's height and the bottom of the visible
   * frame. Example: height 2000px with visible bottom 1200px gives an 800px gap, well over 100dp,
   * so it counts as shown.
   */
  private boolean isKeyboardShown() {
    int bottom = getWindow().getDecorView().getHeight();
    Rect rect = new Rect();
    getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);

    return (bottom - rect.bottom) > DensityUtils.dpToPx(100);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Accepts results from both the camera (1) and album (2) requests that showPhotoDialog starts.
    // A cancelled pick or missing data leaves the current avatar untouched.
    if ((requestCode == 2 || requestCode == 1)
        && resultCode == RESULT_OK && data != null) {
      localHeadPath = data.getStringExtra(TGPImageChooseActivity.RESULT_IMAGE_KEY);

      Logger.info("TGPUserProfileActivity", String.format("[onActivityResult] localHeadPicFilePath=%s, requestCode=%s(%s:take-photo, %s:album)",
          localHeadPath, requestCode, 1, 2));

      updateSendButton();

      loadHead(localHeadPath == null ? null : "file://" + localHeadPath);
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Covers the case where the page closes while a request is still running, so its callback
    // never got to dismiss the dialog.
    dismissLoadingDialog();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Consumes the back key only when there are unsaved edits; otherwise normal back handling
    // closes the page.
    if (keyCode == KeyEvent.KEYCODE_BACK && hasModifications()) {
      showExitConfirmDialog();
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  /**
   * Any single changed field is enough to enable sending and to trigger the exit prompt.
   */
  private boolean hasModifications() {
    return isNickModified() ||
            isGenderModified() ||
            isHeadModified() ||
            isIntroduceModified();
  }

  /**
   * Sends every field on each save, not just the changed ones. Null or empty text becomes "", and
   * gender 0 maps to male while any other value, including -1, maps to not male.
   */
  private void updateProfile() {
    ProfileModifier modifier = CoreContext.getProfileFactory().createModifier();
    modifier.setNick(TextUtils.isEmpty(nick) ? "" : nick);
    modifier.setIntroduce(TextUtils.isEmpty(introduce) ? "" : introduce);
    modifier.setMale(gender == 0);
    modifier.setHeadUrl(!TextUtils.isEmpty(headUrl) ? headUrl : "");
    modifier.setSuccessCallback(new ProfileModifier.ModifyCallback() {
      @Override
      public void onSuccess(UserProfile newProfile) {
        logger.info("modifier success: profile=" + newProfile + ", head=" + newProfile.getHeadUrl());

        dismissLoadingDialog();
        ToastUtils.showToast(getActivity(), AppUtils.getString(R.string.t_g_p_user_profile_activity));

        // Tells EventBus subscribers that the profile changed before this page closes.
        EventBus.getDefault().post(new IntBox(4));

        // Returns RESULT_OK and closes one second after the success toast appears.
        MainHandler.get().postDelayed(new Runnable() {
          @Override
          public void run() {
            setResult(RESULT_OK);
            finish();
          }
        }, 1000L);
      }
    });
    modifier.setErrorCallback(new ProfileModifier.ModifyErrorCallback() {
      @Override
      public void onError(ErrorInfo errorInfo, String tip) {
        logger.error("modifier error: " + errorInfo + ", tip=" + tip);
        dismissLoadingDialog();

        // Three specific error codes each show their own tip. For any other error, a disconnected
        // network gets the network message and a connected one gets the generic tip.
        if (errorInfo.getCode() == 1000001) {
          ToastUtils.showPersistentToast(getActivity(), getResources().getString(R.string.register_nick_tips));
        } else if (errorInfo.getCode() == 1000007) {
          ToastUtils.showPersistentToast(getActivity(), getResources().getString(R.string.register_nick_repeat_tips));
        } else if (errorInfo.getCode() == 1000008) {
          ToastUtils.showPersistentToast(getActivity(), getResources().getString(R.string.register_nick_forbid_tips));
        } else {
          boolean isConnected = NetworkUtil.isNetworkConnected(TGPUserProfileActivity.this);
          if (!isConnected) {
            ToastUtils.showPersistentToast(getActivity(), AppUtils.getString(R.string.t_g_p_user_profile_activity_1));
          }else {
            ToastUtils.showPersistentToast(getActivity(), getResources().getString(R.string.introduce_forbid_tips));
          }
        }
      }
    });
    modifier.submit();
  }

  private void loadProfile() {
    ProfileQuery query = CoreContext.getProfileFactory().createQuery();
    query.setSuccessCallback(new ProfileQuery.QuerySuccessCallback() {
      @Override
      public void onSuccess(UserProfile profile) {
        if (alreadyDestroyed()) {
          return;
        }

        // The profile is stored before the editors are filled. The resulting watcher calls copy
        // values equal to the profile, so nothing reads as modified.
        TGPUserProfileActivity.this.profile = profile;
        nick = profile.getNick();
        nickEdit.setText(profile.getNick());

        headUrl = profile.getHeadUrl();

        introduce = profile.getIntroduce();
        introduceEdit.setText(profile.getIntroduce());

        // setGender goes through the same path as a dialog pick, so the label and the gender field
        // agree with the loaded profile.
        loadHead(headUrl);
        setGender(TGPUserProfileActivity.this.profile.getGender());
      }
    });
    query.setErrorCallback(new ProfileQuery.QueryErrorCallback() {
      @Override
      public void onError(ErrorInfo errorInfo) {
        // If the query fails, a fallback profile built from the session ticket lets comparisons
        // and saving work. The editors stay blank.
        try {
          SessionServiceProtocol session = ServiceManager.getService(SessionServiceProtocol.class);
          profile = new UserProfile(session.getTicketText());
        } catch (Exception e) {
          e.printStackTrace();
        }

        logger.error("query master error: " + errorInfo);
      }
    });
    query.query(true);
  }

  private void showExitConfirmDialog() {
    DialogBuilder builder = DialogBuilder.create(getHostContext());
    builder.setTitle(AppUtils.getString(R.string.t_g_p_user_profile_activity_2));
    // The positive button reports an event and leaves without saving; the negative button only
    // closes the dialog.
    builder.addPositiveButton(AppUtils.getString(R.string.register_activity_7), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        ServiceManager.getService(ReportServiceProtocol.class).traceEvent(TGPUserProfileActivity.this, "16030004", new Properties());
        dialog.dismiss();
        onBackPressed();
      }
    });
    builder.addNegativeButton(AppUtils.getString(R.string.register_activity_8), new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    builder.show();
  }

  private void showGenderDialog() {
    // Created on first use and then reused, so the adapter and click listener are set up only
    // once.
    if (genderDialog == null) {
      genderDialog = new MenuDialog(getHostContext());
      genderDialog.setTitle(AppUtils.getString(R.string.t_g_p_user_profile_activity_5));
      genderDialog.setListAdapter(new ArrayAdapter(getHostContext(), R.layout.item_dialog_menu, R.id.dialog_item_text, new String[]{
          AppUtils.getString(R.string.register_male),
          AppUtils.getString(R.string.register_female)
      }));
      genderDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
          genderDialog.dismiss();
          // The list position doubles as the gender code: 0 is male and 1 is female, matching
          // setGender.
          setGender(i);

          if (isGenderModified()) {
            updateSendButton();
          }
        }
      });
    }

    genderDialog.show();
  }

  private void showNickInput() {
    if (nickEdit == null) {
      return;
    }
    setKeyboardVisible(nickEdit, true);
  }

  private void showLoadingDialog() {
    // Reused across submits; the isShowing check stops a second show on a dialog that is already
    // open.
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(getHostContext());
    }
    if (!loadingDialog.isShowing()) {
      loadingDialog.show();
    }
  }

  private void setGender(int gender) {
    this.gender = gender;

    int finalStrId;
    if (gender == 0) {
      finalStrId = R.string.register_male;
    } else if (gender == 1) {
      finalStrId = R.string.register_female;
    } else {
      finalStrId = R.string.not_set;
    }
    genderView.setText(AppUtils.getString(finalStrId));
  }

  private void updateSendButton() {
    boolean hasModifications = hasModifications();
    // The action view may not have built its text view yet; until it does, the button state is
    // left alone.
    if (actionBar.getTextView() == null) {
      return;
    }
    actionBar.getTextView().setEnabled(hasModifications);
    int textColor = hasModifications ? 0xFF000000 : 0xFF888888;
    actionBar.getTextView().setTextColor(textColor);
  }

  private void uploadHead() {
    // Without a login the upload is skipped. The dialog is dismissed and a toast is shown.
    if (!ServiceManager.getService(SessionServiceProtocol.class).isLoggedIn()) {
      dismissLoadingDialog();
      ToastUtils.showPersistentToast(getActivity(), AppUtils.getString(R.string.register_activity_9));
      return;
    }

    List<String> imagePaths = new ArrayList<>();
    imagePaths.add(localHeadPath);

    FileUploaderServiceProtocol fileUploader = ServiceManager.getService(FileUploaderServiceProtocol.class);

    // Uploads a single-image list holding the picked local file.
    fileUploader.uploadImages(this, "avatar", imagePaths, "4", new UploadCallback<UploadResult>() {
      @Override
      public void onSuccess(List<UploadResult> list) {
        dismissLoadingDialog();
        // With an empty result, or a null first entry, the save stops after a toast and the user
        // stays on the page.
        if (CollectionUtils.isEmpty(list) || list.get(0) == null) {
          ToastUtils.showToast(AppUtils.getString(R.string.register_activity_11));
          return;
        }
        headUrl = list.get(0).getUrl();
        updateProfile();

      }

      @Override
      public void onFailure(List<UploadResult> list, String message) {
        dismissLoadingDialog();
        // Shows the uploader's message when it gives one, and falls back to a generic failure
        // string otherwise.
        ToastUtils.showToast(TextUtils.isEmpty(message) ? AppUtils.getString(R.string.register_activity_12) : message);
      }

      @Override
      public void onProgress(int i) {
        // do nothing.
      }
    });
  }

  private void setKeyboardVisible(View view, boolean visible) {
    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    // The keyboard is shown only if the view actually takes focus. If focus is refused, the call
    // falls through and hides it instead.
    if (visible && view.requestFocus()) {
      imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);

    } else {
      imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
  }

  private boolean isTouchOutside(View view, MotionEvent event) {
    // Only an EditText can trigger hiding, so a null or non-text focus never counts as an outside
    // touch.
    if (view != null && (view instanceof EditText)) {
      int[] xy = {0, 0};
      view.getLocationInWindow(xy);
      Rect rect = new Rect(xy[0], xy[1], xy[0] + view.getWidth(), xy[1] + view.getHeight());
      // Both the view's bounds and the event's coordinates are in window space, because the
      // activity receives the raw touch event.
      return !rect.contains((int) event.getX(), (int) event.getY());
    }

    return false;
  }


  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Checked on the down event alone. Returning true keeps the tap that dismisses the keyboard
    // from also reaching the views below.
    if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (isTouchOutside(v, ev) && isKeyboardShown()) {
        hideKeyboard();
        Logger.info("TGPUserProfileActivity", "dispatchTouchEvent: hide keyboard");
        return true;
      }
    }

    return super.dispatchTouchEvent(ev);
  }

  void showPhotoDialog() {
    if (photoDialog == null) {
      photoDialog = new MenuDialog(getHostContext());
      photoDialog.setTitle(AppUtils.getString(R.string.t_g_p_user_profile_activity_4));
      photoDialog.setListAdapter(new ArrayAdapter(getHostContext(), R.layout.item_dialog_menu, R.id.dialog_item_text, new String[]{
          AppUtils.getString(R.string.select_photo),
          AppUtils.getString(R.string.take_photo)
      }));
      photoDialog.setItemClickListener(new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
          photoDialog.dismiss();
          // Position 0 opens the album with request code 2 and anything else opens the camera with
          // code 1. onActivityResult accepts both codes.
          if (i == 0) {
            TGPImageChooseActivity.startForAlbum(getActivity(), 2);
          } else {
            TGPImageChooseActivity.startForCamera(getActivity(), 1);
          }
        }
      });
    }

    photoDialog.show();
  }


  private void loadHead(String headURL) {
    // Skips image loading once the page is destroyed, since a late profile callback can still
    // arrive.
    if (alreadyDestroyed()) {
      return;
    }

    // Draws the avatar as a circle and shows the default head icon if loading fails.
    ImageLoader.of(getHostContext())
        .load(headURL)
        .loadAll(new Object[]{new GlideCircleTransform(getHostContext())})
        .error(R.drawable.default_head_icon)
        .into(headView);
  }

  @Override
  public String getPageName() {
    // Names this page for event reporting as the user profile settings page.
    return UserEvent.buildCanonical(UserEventIds.PageId.user_profile_setting_page);
  }
}
