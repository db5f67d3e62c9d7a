/*
 * Connects EventEditActivity's layout to the activity's fields. The constructor looks up sixteen
 * views by id, casting each to its expected widget type. It also attaches debounced click handlers
 * that call onAddVoiceClick, playRecord and onVoiceDeleted on the activity. unbind reverses this
 * by nulling every field and detaching the three listeners, and it may run only once.
 */
package cmt.chinaway.com.lite.module.event;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.chinaway.com.lite.R;

public class EventEditActivity_ViewBinding implements Unbinder {
  /**
   * This is set to null in unbind, and the null doubles as the already-unbound flag.
   */
  private EventEditActivity target;

  /**
   * The clickable views are held here as well as in the activity's fields, so unbind can still
   * detach their listeners after those fields are nulled.
   */
  private View viewAddVoice;

  private View viewVoiceMsgLength;

  private View viewDeleteVoiceMsg;

  /**
   * The source is the root searched for every id. The activity's fields are assigned directly, so
   * they must not be private.
   */
  public EventEditActivity_ViewBinding(final EventEditActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing; the message names both the field and the click method so the
    // failing binding is easy to find.
    view = Utils.findRequiredView(source, R.id.ll_add_voice, "field 'mAddVoice' and method 'onAddVoiceClick'");
    target.mAddVoice = view;
    viewAddVoice = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAddVoiceClick();
      }
    });
    // Looks up the view and casts it; a view of another type throws instead of failing later.
    target.mTxtEdit = Utils.findRequiredViewAsType(source, R.id.et_txt_edit, "field 'mTxtEdit'", EditText.class);
    target.mRecordReminder = Utils.findRequiredViewAsType(source, R.id.iv_recorderreminder, "field 'mRecordReminder'", ImageView.class);
    target.mEventIcon = Utils.findRequiredViewAsType(source, R.id.iv_event_icon, "field 'mEventIcon'", ImageView.class);
    // The container is kept as a plain View because only generic View operations are needed on it.
    target.mRecorderReminderContainer = Utils.findRequiredView(source, R.id.rl_recorderreminder, "field 'mRecorderReminderContainer'");
    target.mRecorderCountdownTv = Utils.findRequiredViewAsType(source, R.id.tv_recordersecond, "field 'mRecorderCountdownTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_voice_msg_length, "field 'mVoiceMsgLengthTv' and method 'playRecord'");
    // Casts the view already found, so the same object serves as both the typed field and the
    // listener holder.
    target.mVoiceMsgLengthTv = Utils.castView(view, R.id.tv_voice_msg_length, "field 'mVoiceMsgLengthTv'", TextView.class);
    viewVoiceMsgLength = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.playRecord();
      }
    });
    target.mVoiceMsgRow = Utils.findRequiredViewAsType(source, R.id.ll_voice_msg_row, "field 'mVoiceMsgRow'", RelativeLayout.class);
    target.mPlayRecordIv = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'mPlayRecordIv'", ImageView.class);
    target.mTimestampTv = Utils.findRequiredViewAsType(source, R.id.tv_timestamp, "field 'mTimestampTv'", TextView.class);
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'mEventName'", TextView.class);
    // The view is typed as TextView, which also accepts an EditText, since that is a subclass.
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'mAddress'", TextView.class);
    target.mPhotoRv = Utils.findRequiredViewAsType(source, R.id.rv_photo, "field 'mPhotoRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_delete_voice, "field 'mDeleteVoiceMsg' and method 'onVoiceDeleted'");
    target.mDeleteVoiceMsg = Utils.castView(view, R.id.iv_delete_voice, "field 'mDeleteVoiceMsg'", ImageView.class);
    viewDeleteVoiceMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoiceDeleted();
      }
    });
    target.mWeightContainer = Utils.findRequiredView(source, R.id.rl_event_weight_container, "field 'mWeightContainer'");
    target.mWeightEdit = Utils.findRequiredViewAsType(source, R.id.et_weight, "field 'mWeightEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    EventEditActivity target = this.target;
    // A second call fails fast instead of touching a target that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddVoice = null;
    target.mTxtEdit = null;
    target.mRecordReminder = null;
    target.mEventIcon = null;
    target.mRecorderReminderContainer = null;
    target.mRecorderCountdownTv = null;
    target.mVoiceMsgLengthTv = null;
    target.mVoiceMsgRow = null;
    target.mPlayRecordIv = null;
    target.mTimestampTv = null;
    target.mEventName = null;
    target.mAddress = null;
    target.mPhotoRv = null;
    target.mDeleteVoiceMsg = null;
    target.mWeightContainer = null;
    target.mWeightEdit = null;

    // Listeners are removed through the saved references, because the activity's matching fields
    // were nulled just above.
    viewAddVoice.setOnClickListener(null);
    viewAddVoice = null;
    viewVoiceMsgLength.setOnClickListener(null);
    viewVoiceMsgLength = null;
    viewDeleteVoiceMsg.setOnClickListener(null);
    viewDeleteVoiceMsg = null;
  }
}
