/*
 * Builds a client-info update request, fills its map with an identifier string, extra entries from
 * ba and a space id when available, then hands it to ao.a as a hj.Notification message. It returns
 * before building anything when the check at the top fails.
 */
package com.xiaomi.mipush.sdk;

import android.text.TextUtils;

import com.xiaomi.push.ba;
import com.xiaomi.push.bp;
import com.xiaomi.push.hj;
import com.xiaomi.push.ht;
import com.xiaomi.push.ii;
import com.xiaomi.push.service.bd;

import java.util.HashMap;

final class MiPushClient$3
  implements Runnable
{
  public void run()
  {
    // Stops when m.d_5() is true, or when j.d gives null and ba's a() check is also false.
    if ((com.xiaomi.push.m.d_5())
        || ((com.xiaomi.push.j.d(MiPushClient.sContext) == null) && (!ba.a(MiPushClient.sContext).a())))
      return;
    ii request = new ii();
    request.b(b.a_6(MiPushClient.sContext).a_7());
    request.c(ht.ClientInfoUpdate.a_6);
    request.a(bd.a());
    request.a(new HashMap());
    String imei = com.xiaomi.push.j.d(MiPushClient.sContext);
    String imeiMd5 = "";
    if (!TextUtils.isEmpty(imei))
      imeiMd5 = "" + bp.a(imei);
    // A second identifier is appended only when the hashed one is present
    String secondaryId = com.xiaomi.push.j.f(MiPushClient.sContext);
    if ((!TextUtils.isEmpty(imeiMd5)) && (!TextUtils.isEmpty(secondaryId)))
      imeiMd5 = imeiMd5 + "," + secondaryId;
    if (!TextUtils.isEmpty(imeiMd5))
      request.a_7().put("imei_md5", imeiMd5);
    // Runs after imei_md5 is put and before space_id.
    ba.a(MiPushClient.sContext).a(request.a_7());
    int spaceId = com.xiaomi.push.j.a();
    // A negative id means no space_id entry is sent.
    if (spaceId >= 0)
      request.a_7().put("space_id", Integer.toString(spaceId));
    ao.a(MiPushClient.sContext).a(request, hj.Notification, false, null);
  }
}
