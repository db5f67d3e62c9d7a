/*
 * Syncs a user's organisation data from the server into local DAO tables and reports completion
 * through an RxJava Consumer. getOrgInfo fetches the org list, the driver's org and removed-org
 * states, and rewrites the local org and org-state rows for mUid. If an org code is then known, it
 * chains into getOrgConfigFromServer, which merges the server's module list with the module
 * positions stored locally and rewrites the module rows. getMsgRedDot is a separate message-list
 * request. mOrgCode is shared state: getOrgInfo may overwrite it and the config step reads it, and
 * offline or failed calls hand null to the consumer.
 */
package cmt.bratavik.com.lite.utils;

import android.content.Context;
import android.text.TextUtils;

import cmt.bratavik.com.lite.database.OrmDBUtil;
import cmt.bratavik.com.lite.database.UserInfo;
import cmt.bratavik.com.lite.database.dao.OrgConfigInfoDao;
import cmt.bratavik.com.lite.database.dao.OrgInfoDao;
import cmt.bratavik.com.lite.database.dao.OrgStateInfoDao;
import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.OrgConfigInfoEntity;
import cmt.bratavik.com.lite.entity.OrgConfigResponseEntity;
import cmt.bratavik.com.lite.entity.OrgInfoEntity;
import cmt.bratavik.com.lite.entity.OrgStateInfoEntity;
import cmt.bratavik.com.lite.entity.UserCrtOrgEntity;
import cmt.bratavik.com.lite.entity.UserOrgResponseEntity;
import cmt.chinaway.com.lite.network.RequestUtils;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SyncSomeInfo {

    private String TAG = getClass().getSimpleName();

    private Context mContext;
    /**
     * Sent with every request and used as the key for all local rows read, deleted and saved here.
     */
    private String mUid;
    /**
     * Not final: getOrgInfo replaces it with the driver's org code when the user had none, and
     * getOrgConfigFromServer uses it for local lookups and deletes.
     */
    private String mOrgCode; // 缓存中的CrtOrgcode
    private OrgInfoDao mOrgInfoDao;
    private OrgConfigInfoDao mOrgConfigInfoDao;
    private OrgStateInfoDao mOrgStateInfoDao;

    /**
     * Set only by the four-argument constructor; while null, getOrgInfo skips writing the driver's
     * org into UserInfo.
     */
    private OrmLiteSqliteOpenHelper mHelper;


    /**
     * This form leaves mHelper null, so getOrgInfo never updates the stored UserInfo through this
     * instance.
     */
    public SyncSomeInfo(Context context, String uid, String orgCode) {
        mContext = context;
        mUid = uid;
        mOrgCode = orgCode;
        mOrgInfoDao = new OrgInfoDao(mContext);
        mOrgConfigInfoDao = new OrgConfigInfoDao(mContext);
        mOrgStateInfoDao = new OrgStateInfoDao(mContext);
    }

    public SyncSomeInfo(Context context, String uid, String orgCode, OrmLiteSqliteOpenHelper helper) {
        mContext = context;
        mUid = uid;
        mOrgCode = orgCode;
        mOrgInfoDao = new OrgInfoDao(mContext);
        mOrgConfigInfoDao = new OrgConfigInfoDao(mContext);
        mOrgStateInfoDao = new OrgStateInfoDao(mContext);
        mHelper = helper;
    }

    /**
     * 获取消息
     * @param consumer
     * @throws Exception
     */
    public void getMsgRedDot(final Consumer consumer) throws Exception {
        // Offline, the consumer gets null at once on the caller's thread and no request is made.
        if (!NetWorkDetectionUtils.isNetworkConnected(mContext)) {
            consumer.accept(null);
            return;
        }
        // The raw response is passed to consumer on the main thread; the time argument is the
        // current moment formatted by TimeUtils.
        RequestUtils.getMessageApi().msgList(mUid, 1, TimeUtils.getTime(Calendar.getInstance()), 10, 2)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer,
                        new Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Request errors are reported the same way as being offline, with
                                // a null value.
                                consumer.accept(null);
                            }
                        });
    }

    /**
     * 从服务器同步组织信息，完成后获取当前组织的配置。
     * @param consumer
     * @throws Exception
     */
    public void getOrgInfo(final Consumer consumer) throws Exception {
        // Offline, the consumer gets null synchronously and neither the org sync nor the config
        // fetch runs.
        if (!NetWorkDetectionUtils.isNetworkConnected(mContext)) {
            consumer.accept(null);
            return;
        }
        // Both the request and the map below run on an io thread, so the DAO writes stay off the
        // main thread; the subscriber further down also runs on io.
        RequestUtils.getOrgConfigApi().driverInfo(mUid, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .map(new Function<BaseResponseEntity<UserOrgResponseEntity>, List<OrgInfoEntity>>() {
                    @Override
                    public List<OrgInfoEntity> apply(BaseResponseEntity<UserOrgResponseEntity> userOrgResponseEntity) throws Exception {
                        // Only a non-null response with code 0 and non-null data reaches the
                        // database writes; every other case skips them all. Either way the map
                        // returns an empty list, which the subscriber ignores.
                        if (userOrgResponseEntity != null) {
                            if (userOrgResponseEntity.getCode() == 0) {
                                UserOrgResponseEntity data = userOrgResponseEntity.getData();
                                if (data != null) {
                                    List<OrgInfoEntity> orgList = data.getOrgList();

                                    // 下面处理组织移除的信息
                                    if (data.getOrgState() != null) {
                                        List<OrgStateInfoEntity> remove = data.getOrgState().getRemove();
                                        // A missing or empty remove list leaves the existing state
                                        // rows untouched; a non-empty one replaces all of this
                                        // user's rows, each stamped with mUid and isDel 0 before
                                        // the batch save.
                                        if (remove != null && !remove.isEmpty()) {
                                            // 清掉该用户的组织状态数据，再保存服务器返回的移除信息
                                            mOrgStateInfoDao.delOrgStateInfosByUid(mUid);

                                            for (OrgStateInfoEntity orgStateInfoEntity : remove) {
                                                orgStateInfoEntity.setUid(mUid);
                                                orgStateInfoEntity.setIsDel(0);
                                            }
                                            mOrgStateInfoDao.save(remove);
                                        }
                                    }

                                    // The mHelper check is needed because the change is persisted
                                    // through OrmDBUtil.saveUserInfo with that helper.
                                    UserInfo userInfo = UserInfoManager.getUser();
                                    if (data.getDriver() != null
                                            && TextUtils.isEmpty(userInfo.getOrgcode())
                                            && mHelper != null) { // 只有用户信息中还没有orgcode时才设置
                                        UserCrtOrgEntity driver = data.getDriver();
                                        userInfo.setOrgName(driver.getOrgName());
                                        userInfo.setOrgroot(driver.getOrgroot());
                                        userInfo.setOrgcode(driver.getOrgcode());
                                        mOrgCode = driver.getOrgcode(); // 这里要重要的处理下，否则后面获取不到组织配置
                                        userInfo.setHeadUrl(driver.getHeadUrl());
                                        OrmDBUtil.saveUserInfo(userInfo, mHelper);
                                    }

                                    // A null or empty orgList leaves the stored org rows as they
                                    // are.
                                    if (orgList != null && !orgList.isEmpty()) {
                                        // 本地缓存的组织信息包含new标志，同步时沿用这些信息
                                        List<OrgInfoEntity> prefsOrgInfos = mOrgInfoDao.getOrgInfosByUid(mUid);
                                        mOrgInfoDao.delOrgInfosByUid(mUid);
                                        for (OrgInfoEntity orgInfoEntity : data.getOrgList()) {
                                            if (orgInfoEntity.getIsNew() == 1) {
                                                String orgcode = orgInfoEntity.getOrgcode();
                                                if (orgcode.equals(mOrgCode)) {
                                                }
                                            }

                                            // Only a server isNew of 0 is overridden, using the
                                            // stored row matched by equals. For example, server 0
                                            // with stored 1 gives 1, while a server value of 1
                                            // always stays 1.
                                            if (prefsOrgInfos.contains(orgInfoEntity)
                                                    && orgInfoEntity.getIsNew() == 0) { // 这是是否为这个组织标注new标志
                                                for (OrgInfoEntity orgcodePrefs : prefsOrgInfos) {
                                                    if (orgcodePrefs.equals(orgInfoEntity)) {
                                                        orgInfoEntity.setIsNew(orgcodePrefs.getIsNew()); // 找到该组织之前保存的设置，沿用其new标志
                                                        break;
                                                    }
                                                }
                                            }
                                            // Each org is stamped with mUid and saved one by one
                                            // after the bulk delete, so this user's stored rows
                                            // are rebuilt from the server list.
                                            orgInfoEntity.setUid(mUid);
                                            mOrgInfoDao.save(orgInfoEntity);
                                        }
                                    }
                                }
                            }
                        }
                        return new ArrayList<>();
                    }
                })
                .subscribe(new Consumer<List<OrgInfoEntity>>() {
                    @Override
                    public void accept(List<OrgInfoEntity> orgInfoEntities) throws Exception {
                        // mOrgCode may have just been set inside map from the driver entry. With
                        // no org code there is nothing to fetch, and null goes to consumer from
                        // this io thread rather than the main thread.
                        if (!TextUtils.isEmpty(mOrgCode)) {
                            getOrgConfigFromServer(mOrgCode, consumer);
                        } else {
                            consumer.accept(null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Any error in the request or the database writes ends the chain with
                        // null, and no config fetch follows.
                        consumer.accept(null);
                    }
                });
    }

    /**
     * 获取组织配置
     * @param orgCode
     * @param consumer
     */
    private void getOrgConfigFromServer(final String orgCode, final Consumer consumer) throws Exception {
        // Offline, the consumer gets null and the stored modules stay as they are.
        if (!NetWorkDetectionUtils.isNetworkConnected(mContext)) {
            consumer.accept(null);
            return;
        }
        // The try covers only building and subscribing the chain; failures inside the stream go to
        // the error consumer, not to this catch.
        try {
            // The request uses the orgCode parameter while local reads and deletes use mOrgCode;
            // getOrgInfo, the caller shown, passes mOrgCode, so the two match.
            RequestUtils.getOrgConfigApi().orgConfig(mUid, orgCode, "1")
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .map(new Function<BaseResponseEntity<OrgConfigResponseEntity>, List<OrgConfigInfoEntity>>() {
                        @Override
                        public List<OrgConfigInfoEntity> apply(BaseResponseEntity<OrgConfigResponseEntity> orgConfigResponseEntity) throws Exception {
                            if (orgConfigResponseEntity != null) {
                                // Code and subCode must both be 0 and the module list non-empty;
                                // otherwise nothing local is touched and the stored modules
                                // survive.
                                if (orgConfigResponseEntity.getCode() == 0 && orgConfigResponseEntity.getSubCode() == 0) {
                                    if (orgConfigResponseEntity.getData() != null
                                            && orgConfigResponseEntity.getData().getModules() != null
                                            && !orgConfigResponseEntity.getData().getModules().isEmpty()) {

                                        // 这里要拿到本地的localPos,本地修改的localPos，应该保存于服务器端之前的数据一致，所以依据uid,orgcode,moduleid,moduleorder
                                        // 进行匹配，新增的则按照网络下载的顺序继续赋值应该就可以了。
                                        // 此处拿到的数据可能是按照order排序后返回过来的。但是要保存到数据库的时候尽量保持上一次上传数据的顺序。从而保证交互动画和网络保存的顺利进行。
                                        // 也就是说，要保持两者的模块位置一直，从而保证置顶顺序的一致。而排列出来后，如果有新增的模块，则依然放在最后。此逻辑保留，这样置顶模块和非置顶模块
                                        // 即能保持一致性，又能保证新增模块始终放于显示的最后一个位置。这样有利于用户可以再次方便快速的进行交互式操作，而非按照order可能每次变化都导致位置的不可预测的变化，
                                        // 从而导致用户需要每次借助眼睛去寻找。所以每一次localPos和order都处于可能不一致的状态。这样借助用户本地保持的变动，
                                        // 我们可以达到两者统一，又能保持置顶模块和全部功能模块的统一。
                                        List<OrgConfigInfoEntity> orgConfigInfoEntitys = orgConfigResponseEntity.getData().getModules(); // 这里可能返回的是有序的
                                        // Stored modules for this user and org carry the user's
                                        // own ordering in localPos, which may differ from the
                                        // server order.
                                        List<OrgConfigInfoEntity> localOrgConfigInfos = mOrgConfigInfoDao.getLocalOrgConfigs(mUid, mOrgCode);
                                        List<OrgConfigInfoEntity> localExistOrgConfigInfos = new ArrayList<>();
                                        List<OrgConfigInfoEntity> newModuleOrgConfigInfos = new ArrayList<>();
                                        for (int i = 0; i < orgConfigInfoEntitys.size(); i++) {
                                            // 之前本地的顺序可能和现在本地的是不一致的，因为有交换位置和置顶功能的存在。
                                            OrgConfigInfoEntity networkInfo = orgConfigInfoEntitys.get(i);
                                            // Uid and org code are filled in before comparing with
                                            // stored rows and before a new module is saved.
                                            networkInfo.setUid(mUid);
                                            networkInfo.setOrgcode(mOrgCode);
                                            boolean existFound = false;
                                            if (localOrgConfigInfos != null && !localOrgConfigInfos.isEmpty()) {
                                                for (int j = 0; j < localOrgConfigInfos.size(); j++) {
                                                    OrgConfigInfoEntity localOrgInfo = localOrgConfigInfos.get(j);
                                                    // On a match the stored entity is kept, so its
                                                    // localPos survives, and only display fields are
                                                    // refreshed from the server; a server module with no
                                                    // match is treated as new.
                                                    if (localOrgInfo.equals(networkInfo)) {
                                                        localOrgInfo.setModuleName(networkInfo.getModuleName());
                                                        localOrgInfo.setModuleDesc(networkInfo.getModuleDesc());
                                                        localOrgInfo.setModuleIcon(networkInfo.getModuleIcon());
                                                        localOrgInfo.setModuleReleaseTime(networkInfo.getModuleReleaseTime());
                                                        localOrgInfo.setGuideUrl(networkInfo.getGuideUrl());

                                                        localExistOrgConfigInfos.add(localOrgInfo);
                                                        existFound = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            if (!existFound) {
                                                newModuleOrgConfigInfos.add(networkInfo);
                                            }
                                        }

                                        // 排序、调整localPos等相关操作
                                        Collections.sort(localExistOrgConfigInfos, new Comparator<OrgConfigInfoEntity>() {
                                            @Override
                                            public int compare(OrgConfigInfoEntity orgConfigInfoEntity, OrgConfigInfoEntity t1) {
                                                return orgConfigInfoEntity.getLocalPos() - t1.getLocalPos();
                                            }
                                        });
                                        for (int i = 0; i < localExistOrgConfigInfos.size(); i++) {
                                            OrgConfigInfoEntity orgConfigInfoEntity = localExistOrgConfigInfos.get(i);
                                            orgConfigInfoEntity.setLocalPos(i);
                                        }
                                        for (int i = 0; i < newModuleOrgConfigInfos.size(); i++) {
                                            OrgConfigInfoEntity orgConfigInfoEntity = newModuleOrgConfigInfos.get(i);
                                            orgConfigInfoEntity.setLocalPos(localExistOrgConfigInfos.size() + i);
                                        }

                                        // Runs only after all stored rows were read, so the merged
                                        // list replaces them; stored modules absent from the
                                        // server response are not saved back.
                                        mOrgConfigInfoDao.delOrgConfigInfosByOrgCode(mUid, mOrgCode);
                                        // 新增的模块放在最后
                                        if (!newModuleOrgConfigInfos.isEmpty()) {
                                            localExistOrgConfigInfos.addAll(newModuleOrgConfigInfos);
                                        }
                                        mOrgConfigInfoDao.save(localExistOrgConfigInfos);
                                    }
                                }
                            }
                            // On success the consumer receives this empty list on the main thread;
                            // errors give it null instead.
                            return new ArrayList<>();
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(consumer, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            consumer.accept(null);
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while setting up the request are only logged, and in that case the
            // consumer is never called.
            e.printStackTrace();
        }
    }
}
