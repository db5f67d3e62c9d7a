/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * security questions of a forgotten password, cmt.chinaway.com.lite.network.api.GetQuestionApi
 * and AnswerQuestionApi (copies in cmt.chinaway.com.lite.api.service: PasswordQuestionApi,
 * PasswordAnswerApi). Each takes one form field "data": a JSON text, RSA-encrypted (Rsa).
 *
 * - forgot/password/question  data {phone}: QuestionDataEntity {first, second, third}, each
 *   {question, answers[4]}, made from the account's own data (name, the year the account was made,
 *   the last four digits of the phone), the right answer at a place that depends on the account.
 *   Refused for an unknown phone.
 * - forgot/password/answer    data {phone, answerOne, answerTwo, answerThree}: {result: "success"}
 *   when all three are right, otherwise {result: "fail"}.
 */
package server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public final class QuestionApiHandler implements Module {

    @Override
    public void register(Router r, Store s) {
        r.on("v1/truck-driver-lite/forgot/password/question", req -> {
            Store.User u = account(s, data(req));
            String[][] groups = groups(u);
            return Envelope.ok(Json.obj(
                    "first", group(groups[0], u, 0),
                    "second", group(groups[1], u, 1),
                    "third", group(groups[2], u, 2)));
        }).open();

        r.on("v1/truck-driver-lite/forgot/password/answer", req -> {
            Map<String, Object> d = data(req);
            Store.User u = account(s, d);
            String[][] groups = groups(u);
            boolean right = groups[0][1].equals(d.get("answerOne"))
                    && groups[1][1].equals(d.get("answerTwo"))
                    && groups[2][1].equals(d.get("answerThree"));
            return Envelope.ok(Json.obj("result", right ? "success" : "fail"));
        }).open();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> data(Request req) {
        String text = Rsa.plain(req.require("data"));
        try {
            return (Map<String, Object>) Json.parse(text);
        } catch (RuntimeException e) {
            throw ApiError.invalid("data 格式不正确");
        }
    }

    private static Store.User account(Store s, Map<String, Object> d) {
        Object phone = d.get("phone");
        Store.User u = phone == null ? null : s.userByPhone(phone.toString());
        if (u == null) {
            throw ApiError.notFound("该手机号尚未注册");
        }
        return u;
    }

    /** The three questions of an account: {question, right answer, decoy, decoy, decoy}. */
    private static String[][] groups(Store.User u) {
        String name = u.driverName == null || u.driverName.isEmpty() ? "未填写" : u.driverName;
        Calendar c = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        c.setTimeInMillis(u.createdAt);
        int year = c.get(Calendar.YEAR);
        String tail = u.phone.substring(u.phone.length() - 4);
        String tail2 = String.format("%04d", (Integer.parseInt(tail) + 1111) % 10000);
        String tail3 = String.format("%04d", (Integer.parseInt(tail) + 5273) % 10000);
        String tail4 = String.format("%04d", (Integer.parseInt(tail) + 8642) % 10000);
        return new String[][]{
                {"以下哪个是您的姓名？", name, "张伟", "李强", "王磊"},
                {"您的账号是哪一年注册的？", String.valueOf(year), String.valueOf(year - 1),
                        String.valueOf(year - 2), String.valueOf(year - 3)},
                {"您的手机号后四位是？", tail, tail2, tail3, tail4},
        };
    }

    /** {question, answers}: the right answer at a place that depends on the account and group. */
    private static Map<String, Object> group(String[] g, Store.User u, int index) {
        List<Object> answers = new ArrayList<>();
        for (int i = 2; i < g.length; i++) {
            answers.add(g[i]);
        }
        int at = Math.floorMod(u.uid.hashCode() + index, answers.size() + 1);
        answers.add(at, g[1]);
        return Json.obj("question", g[0], "answers", answers);
    }
}
