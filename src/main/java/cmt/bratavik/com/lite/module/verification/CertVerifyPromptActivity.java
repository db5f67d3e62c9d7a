/*
 * Shows a prompt for photographing one kind of certificate, chosen by the integer extra
 * EXTRA_TYPE, and plays a matching voice clip from the app's assets. The same type value picks the
 * example image and title in initView, picks the clip in onClickSound, and is echoed back in the
 * result. Tapping take-picture or album returns RESULT_OK with an action string that tells the
 * caller which source to open. Back just finishes with no result set. One MediaPlayer lives from
 * onCreate to onDestroy, and its prepared and completion callbacks switch the sound and mute
 * icons.
 */
package cmt.bratavik.com.lite.module.verification;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cmt.bratavik.com.lite.R;

import com.bratavik.android.utils.IntentUtils;
import com.bratavik.android.utils.LambdaUtils;
import com.bratavik.android.utils.OsUtils;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import java.io.IOException;

public class CertVerifyPromptActivity extends RxAppCompatActivity {

    /**
     * Values accepted for EXTRA_TYPE. Any other value, including the default -1 when the extra is
     * missing, throws in initView.
     */
    public static final int TYPE_ID_CARD_FRONT = 1;     //身份证正面
    public static final int TYPE_ID_CARD_BACK  = 2;     //身份证背面
    public static final int TYPE_DRIVER_CARD   = 3;     //从业资格证
    public static final int TYPE_DRIVING_LICENCE = 4;   //驾驶证

    public static final String EXTRA_TYPE = "extra.type";
    public static final String EXTRA_DISABLE_SWIFT = "extra.disswift";
    public static final String EXTRA_BOOL_IS_SHOW_ALBUM = "isShowAlbum";

    /**
     * Action strings put on the result intent so the caller can tell a camera request from an
     * album request.
     */
    public static final String RESULT_ACTION_PHOTO_TAKEN = "action.photo.taken";
    public static final String RESULT_ACTION_PHOTO_SELECT = "action.photo.select";

    private static final String TAG = "CertVerifyPromptFragment";
    private static final boolean DEBUG = false;


    private ImageView mSoundView;
    private MediaPlayer mPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The player must exist before initView runs, because initView ends by starting the first
        // clip.
        mPlayer = new MediaPlayer();
        mPlayer.setOnPreparedListener(this::onPrepare);
        mPlayer.setOnCompletionListener(this::onComplete);

        setContentView(R.layout.fragment_cert_verify_prompt);
        initView();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // reset then release frees the native player; mPlayer must not be used after this.
        mPlayer.reset();
        mPlayer.release();
    }

    private void initView(){


        int type = IntentUtils.getIntExtra(getIntent(), EXTRA_TYPE, -1);
        switch (type){
            case TYPE_ID_CARD_FRONT:
                ((ImageView)findViewById(R.id.prompt_photo)).setImageResource(R.mipmap.id_l_1);
                ((TextView)findViewById(R.id.prompt_title)).setText(R.string.id_card_front);
                break;
            case TYPE_ID_CARD_BACK:
                ((ImageView)findViewById(R.id.prompt_photo)).setImageResource(R.mipmap.id_l_2);
                ((TextView)findViewById(R.id.prompt_title)).setText(R.string.id_card_back);
                break;
            case TYPE_DRIVER_CARD:
                ((ImageView)findViewById(R.id.prompt_photo)).setImageResource(R.mipmap.id_l_3);
                ((TextView)findViewById(R.id.prompt_title)).setText(R.string.driver_card);
                break;
            case TYPE_DRIVING_LICENCE:
                ((ImageView)findViewById(R.id.prompt_photo)).setImageResource(R.mipmap.id_l_4);
                ((TextView)findViewById(R.id.prompt_title)).setText(R.string.driving_licence);
                break;
            default:
                throw new RuntimeException("Not support type!");
        }

        // The icon starts muted and switches to the sound icon once the player reports it is
        // prepared.
        LambdaUtils.execSafe((ImageView)findViewById(R.id.prompt_icon), soundView -> {
            soundView.setImageResource(R.mipmap.icon_mute);
            soundView.setOnClickListener(this::onClickSound);
             mSoundView = soundView;
        });


        findViewById(R.id.prompt_back).setOnClickListener(v -> finish());

        findViewById(R.id.take_pic).setOnClickListener(v -> {
            Intent resultData = new Intent();
            resultData.setAction(RESULT_ACTION_PHOTO_TAKEN);
            // The type read from the launching intent goes back unchanged, so the caller knows
            // which certificate to capture.
            resultData.putExtra(EXTRA_TYPE, IntentUtils.getIntExtra(getIntent(), EXTRA_TYPE, -1));
            setResult(RESULT_OK, resultData);
            finish();
        });

        findViewById(R.id.to_album).setOnClickListener(v -> {
            Intent resultData = new Intent();
            resultData.setAction(RESULT_ACTION_PHOTO_SELECT);
            resultData.putExtra(EXTRA_TYPE, IntentUtils.getIntExtra(getIntent(), EXTRA_TYPE, -1));
            setResult(RESULT_OK, resultData);
            finish();
        });
        // Plays the clip once when the screen opens, with no view as the argument.
        onClickSound(null);

        // The album button is visible by default. INVISIBLE keeps its layout space, so the other
        // controls do not shift.
        if(!IntentUtils.getBooleanExtra(getIntent(), EXTRA_BOOL_IS_SHOW_ALBUM, true)){
            findViewById(R.id.to_album).setVisibility(View.INVISIBLE);
        }
    }



    /**
     * The icon change goes through runSafeMainThread, so the view is touched on the main thread
     * whatever thread delivers the callback.
     */
    private void onPrepare(MediaPlayer mp){
        LambdaUtils.execSafe(mSoundView, soundView -> {
            OsUtils.runSafeMainThread(() -> soundView.setImageResource(R.mipmap.icon_sound));
        });
    }

    /**
     * Restores the mute icon when the clip ends, so the icon shows whether a clip is playing.
     */
    private void onComplete(MediaPlayer mp){
        LambdaUtils.execSafe(mSoundView, soundView -> {
            OsUtils.runSafeMainThread(() -> soundView.setImageResource(R.mipmap.icon_mute));
        });
    }

    /**
     * Each tap restarts the clip for the current type from the beginning rather than toggling
     * playback. An unknown type throws here as in initView.
     */
    private void onClickSound(View v){
        LambdaUtils.execSafe(mPlayer, player -> {
            int type = IntentUtils.getIntExtra(getIntent(), EXTRA_TYPE, -1);
            switch (type){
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
     * Works synchronously: stop any running clip, reset to the idle state, load the asset by file
     * descriptor with its offset and length, then prepare and start. The reset is needed because
     * setDataSource is only allowed in the idle state. An IOException, such as a missing asset, is
     * dropped and the icon stays muted.
     */
    private void play(MediaPlayer player, String path){
        AssetManager am = getAssets();
        try{
            if(player.isPlaying()){
                player.stop();
            }
            player.reset();
            AssetFileDescriptor afr = am.openFd(path);
            try {
                player.setDataSource(afr.getFileDescriptor(), afr.getStartOffset(), afr.getLength());
            } finally {
                // The asset descriptor is closed in finally, even when setDataSource fails.
                afr.close();
            }
            player.prepare();
            player.start();
        }catch (IOException e){
            // 播放失败时忽略
        }
    }


}
