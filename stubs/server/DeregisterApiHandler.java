/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * endpoint of cmt.bratavik.com.lite.module.deregister.api.DeregisterApi (and of
 * cmt.bratavik.com.lite.module.collectionAgent.model2.DriverContractApi, the same call),
 * contract.delDriver: the signed-in driver applies to have the account deregistered. Gateway
 * envelope.
 *
 * The application is recorded for review (Applications); the account stays usable until then.
 * Refusal (sub_code CODE_DEREGISTER_UN_SUCCESS, which the app shows as "application failed"): an
 * application of this account is already waiting for review.
 */
package server;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class DeregisterApiHandler implements Module {

    public static final long CODE_DEREGISTER_UN_SUCCESS = 800001;

    /** Deregistration applications waiting for review: uid -> time of application. */
    public static final class Applications {
        public final Map<String, Long> byUid = new ConcurrentHashMap<>();
    }

    @Override
    public void register(Router r, Store s) {
        r.on("router?method=ntocc-contract.contract.delDriver", req -> {
            Store.User u = req.user();
            Applications apps = s.part(Applications.class);
            if (apps.byUid.putIfAbsent(u.uid, s.now()) != null) {
                throw new ApiError(CODE_DEREGISTER_UN_SUCCESS, "您已提交过注销申请，请等待审核");
            }
            return Envelope.ok(null);
        });
    }
}
