/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * organisations of a driver, cmt.chinaway.com.lite.network.api.OrgConfigApi.
 *
 * driver/info answers UserOrgResponseEntity: driver {uid, phone, orgroot, orgcode, org_name,
 * head} (the user's current organisation), orgList [{orgcode, orgName, orgroot, isNew}] of the
 * organisations the user belongs to (Store.join), orgState {add, remove} with the organisations
 * the user joined or left since the last call, orgRedDot. driver/config answers
 * OrgConfigResponseEntity {uid, orgcode, orgroot, orgName, configVersion, modules} of an
 * organisation the user belongs to, and sub_code 50025 (OrgConfigApi.ERROR_DODE_USER_NOT_IN_ORG)
 * when the user does not belong to it.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class OrgConfigApiHandler implements Module {

    public static final int USER_NOT_IN_ORG = 50025;

    /** What each user saw at the last driver/info, to tell joined and left organisations. */
    public static final class Seen {
        final Map<String, Set<String>> orgsByUser = new ConcurrentHashMap<>();
    }

    @Override
    public void register(Router r, Store s) {
        r.on("v1/truck-driver-lite/driver/info", req -> {
            Store.User u = req.user();
            List<Store.Org> orgs = s.orgsOf(u);
            Set<String> now = new LinkedHashSet<>();
            List<Object> orgList = new ArrayList<>();
            Set<String> before = s.part(Seen.class).orgsByUser.getOrDefault(u.uid, new LinkedHashSet<>());
            List<Object> added = new ArrayList<>();
            for (Store.Org o : orgs) {
                now.add(o.orgcode);
                boolean isNew = !before.contains(o.orgcode);
                orgList.add(Json.obj("orgcode", o.orgcode, "orgName", o.orgName, "orgroot", o.orgroot,
                        "isNew", isNew ? 1 : 0));
                if (isNew) {
                    added.add(orgState(o.orgcode, o.orgName, o.orgroot, o.orgcode.equals(u.orgcode)));
                }
            }
            List<Object> removed = new ArrayList<>();
            for (String code : before) {
                if (!now.contains(code)) {
                    Store.Org o = s.org(code);
                    removed.add(orgState(code, o == null ? null : o.orgName, o == null ? null : o.orgroot, false));
                }
            }
            s.part(Seen.class).orgsByUser.put(u.uid, now);
            Store.Org current = s.org(u.orgcode);
            Map<String, Object> driver = Json.obj("uid", u.uid, "phone", u.phone,
                    "orgroot", current == null ? null : current.orgroot,
                    "orgcode", current == null ? null : current.orgcode,
                    "org_name", current == null ? null : current.orgName,
                    "head", u.headUrl);
            return Envelope.ok(Json.obj("driver", driver, "orgList", orgList,
                    "orgState", Json.obj("add", added, "remove", removed),
                    "orgRedDot", added.isEmpty() ? 0 : 1));
        });

        r.on("v1/truck-driver-lite/driver/config", req -> {
            Store.User u = req.user();
            String orgcode = req.param("orgcode");
            if (Request.isEmpty(orgcode)) {
                orgcode = u.orgcode;
            }
            Store.Org o = s.org(orgcode);
            List<Object> modules;
            synchronized (s) {
                if (o == null || !o.members.contains(u.uid)) {
                    throw new ApiError(USER_NOT_IN_ORG, "您已不在该组织中");
                }
                modules = new ArrayList<>(o.modules);
            }
            return Envelope.ok(Json.obj("uid", u.uid, "orgcode", o.orgcode, "orgroot", o.orgroot,
                    "orgName", o.orgName, "configVersion", String.valueOf(o.configVersion), "modules", modules));
        });
    }

    private static Map<String, Object> orgState(String orgcode, String orgName, String orgroot, boolean current) {
        return Json.obj("orgcode", orgcode, "orgName", orgName, "orgroot", orgroot,
                "isCurr", current ? 1 : 0, "isDel", 0);
    }
}
