/*
 * Process-wide cache of cashbook type definitions and the icon font used to draw them.
 * getAllCashbookTypeList either reports the cached font path at once, or fetches the type list,
 * downloads the font when the local copy's MD5 differs from the server's, builds a Typeface and
 * delivers the file path on the main thread. Every step writes into the one shared instance.
 * isCached chooses between the two paths, setIconFont draws glyphs with the loaded font, and
 * getCashbookItemMap indexes the types by code.
 */
package cmt.bratavik.com.lite.component;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeEntity;
import cmt.bratavik.com.lite.module.cashbook.entity.CashbookTypeResponse;
import cmt.chinaway.com.lite.network.RequestUtils;
import cmt.bratavik.com.lite.utils.FileUtils;
import cmt.bratavik.com.lite.utils.MD5Utils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

public class CashbookFactory {
    private final String TAG = getClass().getSimpleName();

    static CashbookFactory mCashbookFactory;

    private Typeface mTypeface;
    private String mTypefaceFilePath;

    private List<CashbookTypeEntity> mTypes;

    /**
     * Time in milliseconds that isCached measures age from; it is set by the constructor or
     * setCreateTime and zeroed by destory.
     */
    long mCreateTime;

    private Map<String,CashbookTypeEntity> mResult;

    public static CashbookFactory getInstance() {
        if (mCashbookFactory == null) {
            mCashbookFactory = new CashbookFactory();
        }
        return mCashbookFactory;
    }

    private CashbookFactory() {
        // Clears types, font and path before stamping the time, so a new instance starts uncached.
        destory();
        mCreateTime = System.currentTimeMillis();
    }

    public String getTypefaceFilePath() {
        return mTypefaceFilePath;
    }

    public void setTypefaceFilePath(String typefaceFilePath) {
        this.mTypefaceFilePath = typefaceFilePath;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }

    public void setTypeface(Typeface typeface) {
        this.mTypeface = typeface;
    }

    public List<CashbookTypeEntity> getTypes() {
        return mTypes;
    }

    public void setTypes(List<CashbookTypeEntity> types) {
        this.mTypes = types;
    }

    public long getCreateTime() {
        return mCreateTime;
    }

    public void setCreateTime(long createTime) {
        this.mCreateTime = createTime;
    }

    /**
     * After this, isCached reports false until types, typeface and path are loaded again; mResult
     * is not cleared.
     */
    public void destory(){
        mTypes = null;
        mTypeface = null;
        mTypefaceFilePath = null;
        mCreateTime = 0;
    }
    /**
     * 是否已经缓存
     *
     * @return true:已经缓存 false:未缓存
     */
    public boolean isCached() {
        // A missing type list, a missing typeface or an empty path means nothing usable is cached,
        // whatever its age.
        if(mTypes == null || mTypeface == null || TextUtils.isEmpty(mTypefaceFilePath)){
            return false;
        }else{
            // Entries count as cached for 600000 ms (ten minutes); at 660000 ms elapsed the check
            // fails.
            return (System.currentTimeMillis() - mCreateTime) > 600000L ? false : true;
        }
    }

    /**
     * Prefixing "1" and reading the value as hex: "e601" becomes 0x1E601, which Character.toChars
     * returns as a surrogate pair. Non-hex input makes parseInt throw NumberFormatException.
     */
    public void setIconFont(TextView view,String unicode){
        String unicodeValue = "1"+unicode;
        view.setTypeface(mTypeface);
        view.setText(getStrByUnicode(Integer.parseInt(unicodeValue, 16)));
    }

    private String getStrByUnicode(int unicode){
        return new String(Character.toChars(unicode));
    }

    /**
     * Converts a decimal code to hex and prefixes it to four characters: "10" gives "a", then
     * "100a". Results of three or more hex digits are returned unchanged.
     */
    private String getHexStr(String code){
        String codeHex = Integer.toHexString(Integer.valueOf(code));
        if(codeHex.length() < 1){//不会出现这种情况
            codeHex = "1000";
        }else if(codeHex.length() < 2){
            codeHex = "100"+codeHex;
        }else if(codeHex.length() < 3){
            codeHex = "10"+codeHex;
        }
        return codeHex;
    }

    /**
     * success receives the font path; when cached it is called on the caller's thread and its
     * exceptions are printed and swallowed. Otherwise the network work runs on the io scheduler
     * and results arrive on the main thread.
     */
    public void getAllCashbookTypeList(Consumer success,Consumer<Throwable> error) {
        if(getInstance().isCached()){
            try {
                success.accept(getInstance().getTypefaceFilePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else {
            RequestUtils.getCashbookApi().getTypeList(1)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new Function<BaseResponseEntity<CashbookTypeResponse>, Observable<ResponseBody>>() {
                        @Override
                        public Observable<ResponseBody> apply(BaseResponseEntity<CashbookTypeResponse> result) throws Exception {
                            if (result != null) {
                                // A subCode of 0 means success; other codes end the chain with
                                // subMsg as the error, and a null result ends it with "error".
                                if(result.getSubCode() == 0){
                                    //type json数据
                                    CashbookFactory.getInstance().setTypes(result.getData().getType());
                                    //新md5
                                    String newMd5 = result.getData().getMd5();
                                    // The file is named after the server MD5, so each font version
                                    // gets its own path.
                                    String localFilePath = FileUtils.getFontDir().getAbsolutePath() + File.separator + newMd5 + ".ttf";
                                    //set type file path
                                    CashbookFactory.getInstance().setTypefaceFilePath(localFilePath);
                                    //判断原md5是否相同
                                    File localFontFile = new File(localFilePath);
                                    //得到originMd5
                                    String originMd5 = "-~!@#$%";
                                    // Only an existing, non-empty file is hashed; otherwise the
                                    // initial value is kept.
                                    if (localFontFile.exists() && localFontFile.length() > 0) {
                                        //conver it to md5
                                        originMd5 = MD5Utils.md5sum(localFilePath);
                                    }
                                    // On a match the download is skipped; the ten-character body
                                    // fails the length check in map, so the existing file is used.
                                    if (newMd5.equals(originMd5)) {
                                        //downloaded
                                        return Observable.just(ResponseBody.create(MediaType.parse("UTF-8"),"downloaded"));
                                    }
                                    // 不相同时，重新下载
                                    String fontUrl = result.getData().getFontUrl();
                                    // download
                                    return RequestUtils.getCashbookApi().download(fontUrl);
                                }else{
                                    return Observable.error(new Exception(result.getSubMsg()));
                                }
                            }
                            return Observable.error(new Exception("error"));
                        }
                    }).map(new Function<ResponseBody, String>() {
                @Override
                public String apply(ResponseBody resultBody) throws Exception {
                    // Bodies of 10 bytes or fewer are not saved, and the font loads from the path
                    // set in flatMap.
                    if (resultBody != null && resultBody.contentLength() > 10) {
                        //save
                        String filePath = FileUtils.saveFontFile(resultBody, CashbookFactory.getInstance().getTypefaceFilePath());
                        // The path returned by saveFontFile is the one later delivered to success.
                        CashbookFactory.getInstance().setTypefaceFilePath(filePath);
                    }
                    //create font
                    Typeface typeface = Typeface.createFromFile(CashbookFactory.getInstance().getTypefaceFilePath());
                    CashbookFactory.getInstance().setTypeface(typeface);
                    return getInstance().getTypefaceFilePath();
                }
            }).observeOn(AndroidSchedulers.mainThread()).subscribe(success,error);
        }
    }

    /**
     * The map is built from mTypes, which must be non-null here, and rebuilt only while it is
     * empty, so later setTypes calls do not refresh it. For duplicate codes the last entry wins.
     */
    public Map<String,CashbookTypeEntity> getCashbookItemMap(){
        if(mResult == null || mResult.isEmpty()){
            mResult = new HashMap<>();
            for (CashbookTypeEntity entity:mTypes){
                mResult.put(entity.getCode(),entity);
            }
        }
        return mResult;
    }
}
