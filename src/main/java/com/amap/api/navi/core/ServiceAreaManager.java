/*
 * Fetches service-area, slope and broadcast details for the current navigation path and speaks
 * broadcast texts near their points. init records the path id and, only when it changed, hands a
 * ServiceAreaSlopeTask to pt.a().b; the task sends the path's link ids to a REST service, parses
 * the data object into serviceAreaInfo and sends message 72 carrying it through r.a().
 * checkBroadcast reads that shared serviceAreaInfo for a location and clears each broadcast's link
 * id after speaking it. init must run before any task is scheduled; checkBroadcast does nothing
 * while aMapNavi is null.
 */
package com.amap.api.navi.core;

import android.content.Context;
import android.text.TextUtils;

import com.amap.api.col._3nsl.gr;
import com.amap.api.col._3nsl.hg;
import com.amap.api.col._3nsl.lm;
import com.amap.api.col._3nsl.ln;
import com.amap.api.col._3nsl.lq;
import com.amap.api.col._3nsl.ma;
import com.amap.api.col._3nsl.pt;
import com.amap.api.col._3nsl.pu;
import com.amap.api.maps.AMapException;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviLink;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.AMapNaviStep;
import com.amap.api.navi.model.AMapServiceAreaDetailInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.autonavi.ae.guide.NaviServiceAreaSlopeRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceAreaManager {
    private static ServiceAreaManager instance;
    private AMapNavi aMapNavi;
    private Context context;
    /**
     * Id of the last path a request was scheduled for; starts at 0, so the first init schedules
     * one unless the path id is 0.
     */
    private long pathId;
    /**
     * Replaced by each task run, first with an empty info before the request, and read by
     * checkBroadcast, which also edits its broadcast entries in place.
     */
    private AMapServiceAreaDetailInfo serviceAreaInfo;


    /**
     * Double-checked lazy creation; the instance holds no Context until init is called.
     */
    public static ServiceAreaManager getInstance() {
        if (instance == null) {
            synchronized (ServiceAreaManager.class) {
                if (instance == null) {
                    instance = new ServiceAreaManager();
                }
            }
        }

        return instance;
    }

    public final void init(Context context) {
        this.context = context;
        try {
            // An AMapException becomes an unchecked RuntimeException, so init stops instead of
            // continuing with no navigator.
            aMapNavi = AMapNavi.getInstance(context);
        } catch (AMapException aMapException) {
            throw new RuntimeException(aMapException);
        }

        // Repeated init calls for the same path schedule nothing, so one request is made per path
        // id; getNaviPath() must not be null here since its result is dereferenced directly.
        if (aMapNavi != null && this.pathId != aMapNavi.getNaviPath().getPathid()) {
            this.pathId = aMapNavi.getNaviPath().getPathid();
            pt ptVar = pt.a();
            ServiceAreaSlopeTask serviceAreaSlopeTask = new ServiceAreaSlopeTask();
            ptVar.b(serviceAreaSlopeTask);
        }
    }

    class ServiceAreaSlopeTask extends pu {
        ServiceAreaSlopeTask() {
        }

        @Override
        public final void runTask() {
            // An empty or null field list ends the task early with only a log line, so no message
            // 72 is sent and serviceAreaInfo keeps its previous value.
            String serviceAreaSlopeShowFields = ServiceAreaManager.this.aMapNavi.getServiceAreaSlopeShowFields();
            if (TextUtils.isEmpty(serviceAreaSlopeShowFields)) {
                d.b("serviceAreaSlopeTask", "requestServiceAreaSlopeShowFields = " + serviceAreaSlopeShowFields);
                return;
            }
            StringBuffer stringBuffer = new StringBuffer();
            // Link ids are joined in step and link order with commas and no spaces: links 11, 12
            // and 13 give "11,12,13". Each link is cast to gr, so every link on the path must be a
            // gr.
            Iterator<AMapNaviStep> it = ServiceAreaManager.this.aMapNavi.getNaviPath().getSteps().iterator();
            while (it.hasNext()) {
                for (AMapNaviLink next : it.next().getLinks()) {
                    long linkId = ((gr) next).a();
                    if (stringBuffer.length() > 0) {
                        stringBuffer.append(",".concat(String.valueOf(linkId)));
                    } else {
                        stringBuffer.append(linkId);
                    }
                }
            }
            // Minimum slope length, minimum slope angle and slope type come from the navigator's
            // current settings.
            NaviServiceAreaSlopeRequest naviServiceAreaSlopeRequest = new NaviServiceAreaSlopeRequest(stringBuffer.toString(), serviceAreaSlopeShowFields, ServiceAreaManager.this.aMapNavi.getMinSlopeLength(), ServiceAreaManager.this.aMapNavi.getMinSlopeAngle(), ServiceAreaManager.this.aMapNavi.getSlopeType());
            byte[] bytes = null;
            try {
                String requestJson = naviServiceAreaSlopeRequest.toString();
                bytes = requestJson.getBytes("UTF-8");
                d.b("serviceAreaSlopeTask", "requestServiceAreaSlopeData = " + requestJson);
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            if (bytes == null) {
                d.b("serviceAreaSlopeTask", "naviServiceAreaSlopeRequest is null");
                return;
            }
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("Content-Type", "application/json");
            Map<String, String> hashMap2 = new HashMap<>();
            // scode is computed from the map while it holds only key, before ts and scode are
            // added, and the same timestamp passed to lq.a is the one sent as ts.
            hashMap2.put("key", ln.f(ServiceAreaManager.this.context));
            String timestamp = lq.a();
            String scode = lq.a(ServiceAreaManager.this.context, timestamp, ma.b(hashMap2));
            hashMap2.put("ts", timestamp);
            hashMap2.put("scode", scode);
            com.amap.api.navi.core.network.a_2 httpRequest = new com.amap.api.navi.core.network.a_2(ServiceAreaManager.this.context, "https://tsapi.amap.com/v1/logistics/secure/travel", bytes, hashMap, hashMap2);
            // Reset before the request so that when lm or JSONException is caught the message
            // still carries an empty info rather than data from an earlier path; other exceptions
            // escape and no message is sent.
            ServiceAreaManager.this.serviceAreaInfo = new AMapServiceAreaDetailInfo();
            try {
                byte[] responseBytes = com.amap.api.navi.core.network.b.a(true, httpRequest).a;
                // The response bytes are decoded with the platform default charset; a missing data
                // object gives null, which parseServiceAreaDetail turns into empty arrays.
                String response = new String(responseBytes);
                JSONObject optJSONObject = new JSONObject(response).optJSONObject("data");
                ServiceAreaManager serviceAreaManager = ServiceAreaManager.this;
                serviceAreaManager.serviceAreaInfo = serviceAreaManager.parseServiceAreaDetail(optJSONObject);
                String.valueOf((ServiceAreaManager.this.serviceAreaInfo.getServiceAreaInfos() == null ? null : Integer.valueOf(ServiceAreaManager.this.serviceAreaInfo.getServiceAreaInfos().length)));
                String.valueOf((ServiceAreaManager.this.serviceAreaInfo.getSlopeInfos() == null ? null : Integer.valueOf(ServiceAreaManager.this.serviceAreaInfo.getSlopeInfos().length)));
                String.valueOf((ServiceAreaManager.this.serviceAreaInfo.getBroadcastInfos() == null ? null : Integer.valueOf(ServiceAreaManager.this.serviceAreaInfo.getBroadcastInfos().length)));
            } catch (lm e) {
                d.b("serviceAreaSlopeTask", "requestServiceAreaSlopeErro = " + e.getLocalizedMessage());
            } catch (JSONException e2) {
                d.b("serviceAreaSlopeTask", "requestServiceAreaSlopeErro = " + e2.getLocalizedMessage());
            }
            // Sent on success and on the two caught failures alike, with what set to 72 and the
            // current serviceAreaInfo as obj.
            r.a().obtainMessage(72, ServiceAreaManager.this.serviceAreaInfo).sendToTarget();
        }
    }

    /**
     * A null input yields all three arrays empty. Otherwise serviceAreaInfos, slopeInfos and
     * broadcastInfos are each set only when their key is present, so an absent key leaves that
     * field at the info object's default; each output array has the JSON array's length and keeps
     * its order.
     */
    private AMapServiceAreaDetailInfo parseServiceAreaDetail(JSONObject jSONObject) {
        AMapServiceAreaDetailInfo aMapServiceAreaDetailInfo = new AMapServiceAreaDetailInfo();
        if (jSONObject == null) {
            aMapServiceAreaDetailInfo.setServiceAreaInfos(new AMapServiceAreaDetailInfo.ServiceAreaInfo[0]);
            aMapServiceAreaDetailInfo.setSlopeInfos(new AMapServiceAreaDetailInfo.SlopeInfo[0]);
            aMapServiceAreaDetailInfo.setBroadcastInfos(new AMapServiceAreaDetailInfo.BroadcastInfo[0]);
            return aMapServiceAreaDetailInfo;
        }
        if (jSONObject.has("serviceAreaInfos")) {
            JSONArray optJSONArray = jSONObject.optJSONArray("serviceAreaInfos");
            AMapServiceAreaDetailInfo.ServiceAreaInfo[] serviceAreaInfoArr = new AMapServiceAreaDetailInfo.ServiceAreaInfo[optJSONArray.length()];
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                AMapServiceAreaDetailInfo.ServiceAreaInfo serviceAreaInfo2 = new AMapServiceAreaDetailInfo.ServiceAreaInfo();
                // A non-object element still fills its slot with a blank ServiceAreaInfo, so this
                // loop leaves no null entries in the array.
                if (optJSONObject != null) {
                    serviceAreaInfo2.setPoiId(optJSONObject.optString("poiId"));
                    serviceAreaInfo2.setName(optJSONObject.optString("name"));
                    serviceAreaInfo2.setPoint(optJSONObject.optString("point"));
                    serviceAreaInfo2.setShape(optJSONObject.optString("shape"));
                    // optInt and optString give 0 and an empty string for missing fields rather
                    // than throwing.
                    serviceAreaInfo2.setSapaDetail(optJSONObject.optInt("sapaDetail"));
                    serviceAreaInfo2.setTelephone(optJSONObject.optString("telephone"));
                    serviceAreaInfo2.setLinkId(optJSONObject.optLong("linkId"));
                    serviceAreaInfo2.setAddress(optJSONObject.optString("address"));
                    serviceAreaInfo2.setBuildingStatus(optJSONObject.optInt("buildingStatus"));
                    serviceAreaInfo2.setNormalTimeText(optJSONObject.optString("normalTimeText"));
                    serviceAreaInfo2.setPriceParkingStd(optJSONObject.optString("priceParkingStd"));
                    // Distance and time are summed along the current navigation path, so they
                    // depend on init having set aMapNavi.
                    fillRemainInfo(optJSONObject.optLong("linkId"), serviceAreaInfo2);
                    if (optJSONObject.has("serviceChildren")) {
                        JSONArray optJSONArray2 = optJSONObject.optJSONArray("serviceChildren");
                        List<AMapServiceAreaDetailInfo.ServiceChildren> arrayList = new ArrayList<>();
                        for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                            JSONObject optJSONObject2 = optJSONArray2.optJSONObject(i2);
                            AMapServiceAreaDetailInfo.ServiceChildren serviceChildren = new AMapServiceAreaDetailInfo.ServiceChildren();
                            serviceChildren.setTypeCode(optJSONObject2.optString("typeCode"));
                            serviceChildren.setChildType(optJSONObject2.optString("childType"));
                            serviceChildren.setName(optJSONObject2.optString("name"));
                            serviceChildren.setPoint(optJSONObject2.optString("point"));
                            serviceChildren.setPoiId(optJSONObject2.optString("poiId"));
                            serviceChildren.setTelephone(optJSONObject2.optString("telephone"));
                            arrayList.add(serviceChildren);
                        }
                        serviceAreaInfo2.setServiceChildren(arrayList);
                    }
                    if (optJSONObject.has("chargingInfos")) {
                        JSONArray optJSONArray3 = optJSONObject.optJSONArray("chargingInfos");
                        List<AMapServiceAreaDetailInfo.ChargingInfo> arrayList2 = new ArrayList<>();
                        for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                            JSONObject optJSONObject3 = optJSONArray3.optJSONObject(i3);
                            AMapServiceAreaDetailInfo.ChargingInfo chargingInfo = new AMapServiceAreaDetailInfo.ChargingInfo();
                            chargingInfo.setNumFast(optJSONObject3.optInt("numFast"));
                            chargingInfo.setNumSlow(optJSONObject3.optInt("numSlow"));
                            chargingInfo.setNumSuper(optJSONObject3.optInt("numSuper"));
                            chargingInfo.setOpenTagForward(optJSONObject3.optString("openTagForward"));
                            chargingInfo.setName(optJSONObject3.optString("name"));
                            chargingInfo.setPriceChargingDesc(optJSONObject3.optString("priceChargingDesc"));
                            chargingInfo.setEquipmentInfoDesc(optJSONObject3.optString("equipmentInfoDesc"));
                            arrayList2.add(chargingInfo);
                        }
                        serviceAreaInfo2.setChargingInfos(arrayList2);
                    }
                }
                serviceAreaInfoArr[i] = serviceAreaInfo2;
            }
            aMapServiceAreaDetailInfo.setServiceAreaInfos(serviceAreaInfoArr);
        }
        if (jSONObject.has("slopeInfos")) {
            JSONArray optJSONArray4 = jSONObject.optJSONArray("slopeInfos");
            AMapServiceAreaDetailInfo.SlopeInfo[] slopeInfoArr = new AMapServiceAreaDetailInfo.SlopeInfo[optJSONArray4.length()];
            for (int i4 = 0; i4 < optJSONArray4.length(); i4++) {
                JSONObject optJSONObject4 = optJSONArray4.optJSONObject(i4);
                AMapServiceAreaDetailInfo.SlopeInfo slopeInfo = new AMapServiceAreaDetailInfo.SlopeInfo();
                slopeInfo.setPoints(optJSONObject4.optString("points"));
                slopeInfo.setSlopeAngle(optJSONObject4.optInt("slopeAngle"));
                slopeInfo.setSlopeLength(optJSONObject4.optInt("slopeLength"));
                slopeInfo.setSlopeHeight(optJSONObject4.optInt("slopeHeight"));
                slopeInfo.setSlopeType(optJSONObject4.optInt("slopeType"));
                slopeInfo.setLinkIds(optJSONObject4.optString("linkIds"));
                slopeInfoArr[i4] = slopeInfo;
            }
            aMapServiceAreaDetailInfo.setSlopeInfos(slopeInfoArr);
        }
        if (jSONObject.has("broadcastInfos")) {
            JSONArray optJSONArray5 = jSONObject.optJSONArray("broadcastInfos");
            AMapServiceAreaDetailInfo.BroadcastInfo[] broadcastInfoArr = new AMapServiceAreaDetailInfo.BroadcastInfo[optJSONArray5.length()];
            for (int i5 = 0; i5 < optJSONArray5.length(); i5++) {
                JSONObject optJSONObject5 = optJSONArray5.optJSONObject(i5);
                AMapServiceAreaDetailInfo.BroadcastInfo broadcastInfo = new AMapServiceAreaDetailInfo.BroadcastInfo();
                broadcastInfo.setType(optJSONObject5.optInt("type"));
                broadcastInfo.setPoint(optJSONObject5.optString("point"));
                broadcastInfo.setLinkId(optJSONObject5.optLong("linkId"));
                broadcastInfo.setContent(optJSONObject5.optString("content"));
                broadcastInfoArr[i5] = broadcastInfo;
            }
            aMapServiceAreaDetailInfo.setBroadcastInfos(broadcastInfoArr);
        }
        return aMapServiceAreaDetailInfo;
    }

    /**
     * Walks every link of the path from its start, adding up length and time, and stores the
     * running totals at a link whose id matches. Links of 100, 200 and 300 with the match on the
     * second give remainDist 300; with no match the fields stay unset, and if the id repeats the
     * last match wins. The totals run from the path start, not from the current position.
     */
    private void fillRemainInfo(long linkId, AMapServiceAreaDetailInfo.ServiceAreaInfo serviceAreaInfo2) {
        int i = 0;
        int i2 = 0;
        for (AMapNaviStep next : this.aMapNavi.getNaviPath().getSteps()) {
            Iterator<AMapNaviLink> it = next.getLinks().iterator();
            while (it.hasNext()) {
                gr grVar = (gr) ((AMapNaviLink) it.next());
                i += grVar.getLength();
                i2 += grVar.getTime();
                if (linkId == grVar.a()) {
                    serviceAreaInfo2.setRemainDist(i);
                    serviceAreaInfo2.setRemainTime(i2);
                }
            }
        }
    }

    /**
     * Looks up the link at the location's step and link index and speaks each broadcast bound to
     * that link when the computed distance to its point is under 20.
     */
    public final void checkBroadcast(AMapNaviLocation aMapNaviLocation) {
        AMapServiceAreaDetailInfo aMapServiceAreaDetailInfo;
        if (!(this.aMapNavi == null || this.aMapNavi.getNaviPath() == null || this.aMapNavi.getNaviPath().getSteps() == null)) {
            List<AMapNaviStep> steps = this.aMapNavi.getNaviPath().getSteps();
            // Both indexes must fall inside the path: with 3 steps, step index 2 passes and 3 is
            // rejected, and the link index is checked the same way against that step's links;
            // otherwise nothing happens.
            if (aMapNaviLocation.getCurStepIndex() >= 0 && aMapNaviLocation.getCurStepIndex() <= steps.size() - 1 && aMapNaviLocation.getCurLinkIndex() >= 0 && steps.get(aMapNaviLocation.getCurStepIndex()) != null && steps.get(aMapNaviLocation.getCurStepIndex()).getLinks() != null && aMapNaviLocation.getCurLinkIndex() <= steps.get(aMapNaviLocation.getCurStepIndex()).getLinks().size() - 1) {
                gr grVar = (gr) this.aMapNavi.getNaviPath().getSteps().get(aMapNaviLocation.getCurStepIndex()).getLinks().get(aMapNaviLocation.getCurLinkIndex());
                // Nothing is spoken until a task has stored an info with at least one broadcast
                // entry.
                if (!(this.serviceAreaInfo == null || this.serviceAreaInfo.getBroadcastInfos() == null || this.serviceAreaInfo.getBroadcastInfos().length <= 0)) {
                    for (AMapServiceAreaDetailInfo.BroadcastInfo broadcastInfo : this.serviceAreaInfo.getBroadcastInfos()) {
                        if (broadcastInfo.getLinkId() == grVar.a()) {
                            // point is "lng,lat"; speak once when within 20 m, then clear the link id
                            String[] split = broadcastInfo.getPoint().split(",");
                            // split[1] is used as latitude and split[0] as longitude; a point
                            // without a comma would throw on split[1].
                            if (hg.a(new NaviLatLng(Double.valueOf(split[1]).doubleValue(), Double.valueOf(split[0]).doubleValue()), aMapNaviLocation.getCoord()) < 20.0f) {
                                this.aMapNavi.playTTS(broadcastInfo.getContent(), false);
                                // Setting the link id to 0 changes the shared entry, so later
                                // locations on the same link no longer match it, unless the
                                // current link's id is also 0, and the text is spoken once per
                                // fetched info.
                                broadcastInfo.setLinkId(0);
                            }
                        }
                    }
                }
            }
        }
    }
}
