/*
 * Declares Retrofit calls for wallet information and bank card data, each returning an Observable
 * of a wrapped entity.
 */
package cmt.bratavik.com.lite.api.service;

import cmt.bratavik.com.lite.entity.BaseResponseEntity;
import cmt.bratavik.com.lite.entity.LeaderBankInfoEntity;
import cmt.bratavik.com.lite.entity.QueryInfoEntity;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * 钱包与银行卡接口.
 */

public interface WalletService {

    /**
     * The target service is named by the method query parameter inside the relative URL; uid and
     * role are sent as form fields.
     */
    @FormUrlEncoded
    @POST("router?method=waybill-app.AccountService.queryWalletInfo")
    io.reactivex.Observable<BaseResponseEntity<QueryInfoEntity>> queryWalletInfo(@Field("uid") String uid,
                                                                 @Field("role") String role);
    /**
     * Sends no parameters of its own, so the caller's identity comes only from the query
     * parameters added elsewhere.
     */
    @GET("router?method=ntocc-capacity.collection.viewBankCard")
    io.reactivex.Observable<BaseResponseEntity<LeaderBankInfoEntity>> getBankCard();
}
