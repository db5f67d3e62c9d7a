/*
 * Reads wallet data through router methods: a GET with no parameters for bank card info, and a
 * form-encoded POST that queries wallet info for a uid and role, with checkDigitalWallet sent as
 * an integer. Both return BaseResponseEntity holding the matching entity.
 */
package cmt.chinaway.com.lite.network.api;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.LeaderBankInfoEntity;
import cmt.bratavik.com.lite.entity.QueryInfoEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * The two calls go to different router services under the same base URL, one as a GET with no
 * parameters and one as a form POST.
 */
public interface WalletApi {

    /**
     * 获取银行卡信息
     */
    @GET("router?method=ntocc-capacity.collection.viewBankCard")
    Observable<BaseResponseEntity<LeaderBankInfoEntity>> getLeaderBankInfo();

    /**
     * 钱包信息
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.AccountService.queryWalletInfo")
    Observable<BaseResponseEntity<QueryInfoEntity>> queryWallet(@Field("uid") String uid,
                                                                @Field("role") String role,
                                                                @Field("checkDigitalWallet") int checkDigitalWallet);

}
