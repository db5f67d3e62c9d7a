/*
 * Connects the event edit screen's views to its fields and click handlers, Butter Knife style. The
 * constructor finds each view by id under a root view and stores it in a field of the activity. It
 * also hooks debounced click listeners on three views that call back into the activity. It keeps
 * its own references to those three views so that unbind can detach their listeners before it
 * clears every bound field. Each binding can be unbound only once.
 */
package cmt.bratavik.com.lite.module.event;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cmt.bratavik.com.lite.R;

public class EventEditActivity_ViewBinding implements Unbinder {
  private EventEditActivity target;

  private View mAddVoiceView;

  private View mVoiceMsgLengthView;

  private View mDeleteVoiceMsgView;

  /**
   * Uses the window's decor view as the search root, so the layout must already be set on the
   * activity or the required lookups fail.
   */
  public EventEditActivity_ViewBinding(EventEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EventEditActivity_ViewBinding(final EventEditActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and the method, and it appears in the exception
    // thrown when no view has this id.
    view = Utils.findRequiredView(source, R.id.event_detail_voice, "field 'mAddVoice' and method 'onAddVoiceClick'");
    target.mAddVoice = view;
    mAddVoiceView = view;
    // The debounced listener drops a repeat click that arrives before the previous one has been
    // let through, so a quick double tap calls onAddVoiceClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAddVoiceClick();
      }
    });
    target.mTxtEdit = Utils.findRequiredViewAsType(source, R.id.event_detail_text, "field 'mTxtEdit'", EditText.class);
    target.mRecordReminder = Utils.findRequiredViewAsType(source, R.id.record_reminder, "field 'mRecordReminder'", ImageView.class);
    target.mEventIcon = Utils.findRequiredViewAsType(source, R.id.eventIcon, "field 'mEventIcon'", ImageView.class);
    target.mRecorderReminderContainer = Utils.findRequiredView(source, R.id.record_reminder_container, "field 'mRecorderReminderContainer'");
    target.mRecorderCountdownTv = Utils.findRequiredViewAsType(source, R.id.record_countdown_hint, "field 'mRecorderCountdownTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.voice_msg_length, "field 'mVoiceMsgLengthTv' and method 'playRecord'");
    // castView checks that the found view is a TextView and throws otherwise; the untyped
    // reference is also kept so unbind can remove the listener.
    target.mVoiceMsgLengthTv = Utils.castView(view, R.id.voice_msg_length, "field 'mVoiceMsgLengthTv'", TextView.class);
    mVoiceMsgLengthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.playRecord();
      }
    });
    target.mVoiceMsgRow = Utils.findRequiredViewAsType(source, R.id.voice_msg_container, "field 'mVoiceMsgRow'", RelativeLayout.class);
    target.mPlayRecordIv = Utils.findRequiredViewAsType(source, R.id.play_record_anim, "field 'mPlayRecordIv'", ImageView.class);
    target.mTimestampTv = Utils.findRequiredViewAsType(source, R.id.event_detail_time, "field 'mTimestampTv'", TextView.class);
    target.mEventName = Utils.findRequiredViewAsType(source, R.id.event_detail_type, "field 'mEventName'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.event_detail_address, "field 'mAddress'", TextView.class);
    target.mPhotoRv = Utils.findRequiredViewAsType(source, R.id.photo_rv, "field 'mPhotoRv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.delete_voice_msg, "field 'mDeleteVoiceMsg' and method 'onVoiceDeleted'");
    target.mDeleteVoiceMsg = Utils.castView(view, R.id.delete_voice_msg, "field 'mDeleteVoiceMsg'", ImageView.class);
    mDeleteVoiceMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceDeleted();
      }
    });
    target.mWeightContainer = Utils.findRequiredView(source, R.id.event_detail_weight_container, "field 'mWeightContainer'");
    target.mWeightEdit = Utils.findRequiredViewAsType(source, R.id.event_detail_weight, "field 'mWeightEdit'", EditText.class);
  }

  @Override
  public void unbind() {
    // Clearing target first makes a second unbind throw instead of touching the activity again.
    EventEditActivity target = this.target;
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

    // Removing the listeners drops the anonymous callbacks that hold the activity, so the views no
    // longer reach it after unbinding.
    mAddVoiceView.setOnClickListener(null);
    mAddVoiceView = null;
    mVoiceMsgLengthView.setOnClickListener(null);
    mVoiceMsgLengthView = null;
    mDeleteVoiceMsgView.setOnClickListener(null);
    mDeleteVoiceMsgView = null;
  }
}
