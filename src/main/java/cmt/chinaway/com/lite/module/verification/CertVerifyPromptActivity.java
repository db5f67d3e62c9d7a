/*
 * Shows a prompt screen before a document photo is taken. The integer type in the launching intent
 * picks the sample image, the tip text and the voice clip. The screen returns that same type to
 * its caller with either a take-photo or a pick-from-album action. onCreate builds one MediaPlayer
 * whose prepared and completion callbacks swap the sound icon between its playing and default
 * images, then initView wires the buttons and starts the clip at once. play resets and reloads
 * that shared player on each press, and onDestroy releases it.
 */
package cmt.chinaway.com.lite.module.verification;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmt.chinaway.com.lite.R;

import com.bratavik.android.utils.IntentUtils;
import com.bratavik.android.utils.ObjectUtils;
import com.bratavik.android.utils.OsUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.IOException;

/**
 * 拍照认证前的说明页.
 */
public class CertVerifyPromptActivity extends RxAppCompatActivity {

    /**
     * Type codes read from EXTRA_TYPE. Any other value, including the -1 default when the extra is
     * absent, makes initView and onClickSound throw.
     */
    public static final int TYPE_ID_CARD_FRONT = 1;
    public static final int TYPE_ID_CARD_BACK = 2;
    public static final int TYPE_DRIVER_CARD = 3;
    public static final int TYPE_DRIVING_LICENCE = 4;
    public static final String EXTRA_TYPE = "extra.type";
    public static final String EXTRA_DISABLE_SWIFT = "extra.disswift";
    /**
     * When false, the album button is hidden; it defaults to true.
     */
    public static final String EXTRA_BOOL_IS_SHOW_ALBUM = "isShowAlbum";
    /**
     * Result actions that tell the caller which button was pressed; both results carry EXTRA_TYPE
     * back.
     */
    public static final String RESULT_ACTION_PHOTO_TAKEN = "action.photo.taken";
    public static final String RESULT_ACTION_PHOTO_SELECT = "action.photo.select";

    private static final boolean DEBUG = false;
    private static final String TAG = "CertVerifyPromptFragment";
    /**
     * Created in onCreate before initView runs, so the ifNotNull guard in onClickSound finds it
     * set; released in onDestroy.
     */
    private MediaPlayer mPlayer;
    /**
     * Stored only if the layout contains the sound icon; onPrepare and onComplete skip the icon
     * change while it is null.
     */
    private ImageView mSoundView;


    private void initView() {
        // For example, type 2 shows the ID back image and text, while a missing extra gives -1 and
        // the default branch throws out of onCreate.
        final int type = IntentUtils.getInt(getIntent(), EXTRA_TYPE, -1);
        switch (type) {
            case TYPE_ID_CARD_FRONT:
                ((ImageView) findViewById(R.id.id_card_verify_prompt_img)).setImageResource(R.drawable.ic_identity_front);
                ((TextView) findViewById(R.id.id_card_verify_prompt_tips_tv)).setText(R.string.str_take_prompt_id_card_front);
                break;
            case TYPE_ID_CARD_BACK:
                ((ImageView) findViewById(R.id.id_card_verify_prompt_img)).setImageResource(R.drawable.ic_identity_back);
                ((TextView) findViewById(R.id.id_card_verify_prompt_tips_tv)).setText(R.string.str_take_prompt_id_card_back);
                break;
            case TYPE_DRIVER_CARD:
                ((ImageView) findViewById(R.id.id_card_verify_prompt_img)).setImageResource(R.drawable.ic_driver_license);
                ((TextView) findViewById(R.id.id_card_verify_prompt_tips_tv)).setText(R.string.str_take_prompt_driver_card);
                break;
            case TYPE_DRIVING_LICENCE:
                ((ImageView) findViewById(R.id.id_card_verify_prompt_img)).setImageResource(R.drawable.ic_driving_license);
                ((TextView) findViewById(R.id.id_card_verify_prompt_tips_tv)).setText(R.string.str_take_prompt_driving_license);
                break;
            default:
                throw new RuntimeException("Not support type!");
        }

        // ifNotNull lets layouts without the sound button still work.
        ObjectUtils.ifNotNull((ImageView) findViewById(R.id.id_card_verify_sound_img), (iv) -> {
            iv.setImageResource(R.drawable.ic_button_sound_default);
            iv.setOnClickListener((v) -> CertVerifyPromptActivity.this.onClickSound(v));
            CertVerifyPromptActivity.this.mSoundView = iv;

        });

        findViewById(R.id.id_card_verify_prompt_back_bt).setOnClickListener((v) -> finish());
        findViewById(R.id.id_card_verify_prompt_take_bt).setOnClickListener((v) -> {
            Intent data = new Intent();
            data.setAction(RESULT_ACTION_PHOTO_TAKEN);
            // Echoes the incoming type so the caller can tell which document this result belongs
            // to.
            data.putExtra(EXTRA_TYPE, IntentUtils.getInt(getIntent(), EXTRA_TYPE, -1));
            setResult(RESULT_OK, data);
            finish();
        });
        findViewById(R.id.id_card_verify_prompt_select_bt).setOnClickListener((v) -> {
            Intent data = new Intent();
            data.setAction(RESULT_ACTION_PHOTO_SELECT);
            data.putExtra(EXTRA_TYPE, IntentUtils.getInt(getIntent(), EXTRA_TYPE, -1));
            setResult(RESULT_OK, data);
            finish();
        });

        // Plays the clip once automatically on open; null is passed because onClickSound never
        // reads its view argument.
        onClickSound(null);

        // INVISIBLE rather than GONE keeps the button's space, so the other views do not shift.
        if (!IntentUtils.getBoolean(getIntent(), EXTRA_BOOL_IS_SHOW_ALBUM, true)) {
            final View select = findViewById(R.id.id_card_verify_prompt_select_bt);
            select.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Chooses the asset with the same type codes as initView; called from the sound icon and once
     * from initView.
     */
    private void onClickSound(View v) {
        ObjectUtils.ifNotNull(mPlayer, (player) -> {
            switch (IntentUtils.getInt(getIntent(), EXTRA_TYPE, -1)) {
                case TYPE_ID_CARD_FRONT:
                    play(player, "id_front.mp3");
                    break;
                case TYPE_ID_CARD_BACK:
                    play(player, "id_back.mp3");
                    break;
                case TYPE_DRIVER_CARD:
                    play(player, "driver_license.mp3");
                    break;
                case TYPE_DRIVING_LICENCE:
                    play(player, "driving_license.mp3");
                    break;
                default:
                    throw new RuntimeException("Not support type!");
            }
        });
    }

    /**
     * Completion callback that posts the icon reset through OsUtils.runOnUiThread.
     */
    private void onComplete(MediaPlayer player) {
        ObjectUtils.ifNotNull(mSoundView, (iv) -> {
            OsUtils.runOnUiThread(() -> {
                iv.setImageResource(R.drawable.ic_button_sound_default);
            });
        });
    }

    /**
     * Prepared callback. Because play calls the synchronous prepare, the icon switches to playing
     * just before start.
     */
    private void onPrepare(MediaPlayer player) {
        ObjectUtils.ifNotNull(mSoundView, (iv) -> {
            OsUtils.runOnUiThread(() -> {
                iv.setImageResource(R.drawable.ic_button_sound_playing);
            });
        });
    }

    private void play(MediaPlayer player, String asset) {
        final AssetManager mgr = this.getAssets();
        AssetFileDescriptor descriptor;
        try {
            // Stop only if playing, then reset, which returns the player to its idle state so
            // setDataSource may be called again on every press.
            if (player.isPlaying()) {
                player.stop();
            }
            player.reset();
            descriptor = mgr.openFd(asset);
            try {
                // The descriptor is closed in finally even when setDataSource throws.
                player.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            } finally {
                descriptor.close();
            }
            // An IOException from openFd, setDataSource or prepare is caught below, so a missing
            // clip just leaves the screen silent.
            player.prepare();
            player.start();
        } catch (IOException ignored) {
            // playback failures are ignored
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener((mp) -> CertVerifyPromptActivity.this.onPrepare(mp));
        mPlayer.setOnCompletionListener((mp) -> CertVerifyPromptActivity.this.onComplete(mp));
        setContentView(R.layout.activity_cert_verify_prompt);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPlayer.reset();
        // After release the player must not be used again, which is why this is done only when the
        // activity is destroyed.
        mPlayer.release();
    }
}
