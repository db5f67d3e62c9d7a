/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the route
 * service of cmt.bratavik.com.lite.module.waybill.net.CommonCytApi that the waybill list calls
 * (the navigation part adds the navigation calls here). Answers are BaseCytResponseEntity: the
 * gateway envelope.
 *
 *   line/std_route/route_recovery   req {b_basic_ids, driver_phone}: ExpRouteRst {mps: [{b_basic_id,
 *                                   access_code, mp_id, end_point, line_id, std_route_id,
 *                                   group_id}]}, one for each of the caller's batches that has a
 *                                   standard route (CytApiHandler.Batch.route).
 */
package server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class CommonCytApiHandler implements Module {

    @Override
    public void register(Router r, Store s) {
        r.on("cyt/japi/zngc2-service/line/std_route/route_recovery", req -> {
            Map<String, Object> q = CytApiHandler.reqJson(req);
            CytApiHandler.Plans plans = s.part(CytApiHandler.Plans.class);
            WaybillApiHandler.Waybills ws = s.part(WaybillApiHandler.Waybills.class);
            List<Object> mps = new ArrayList<>();
            for (Object id : CytApiHandler.listOf(q.get("b_basic_ids"))) {
                String batchId = CytApiHandler.str(id);
                if (CytApiHandler.tasks(ws, req.user(), batchId).isEmpty()) {
                    continue;
                }
                Map<String, Object> route = plans.batch(batchId).route;
                if (route != null) {
                    Map<String, Object> mp = Json.obj("b_basic_id", batchId);
                    mp.putAll(route);
                    mps.add(mp);
                }
            }
            return Envelope.ok(Json.obj("mps", mps));
        });
    }
}
