/*
 * Stands in for the app's backend (part of the local backend stand-in in stubs/server): the
 * transport tasks of a driver, cmt.chinaway.com.lite.network.api.TaskApi.
 *
 * State (Tasks, per run): each user's tasks as TaskDetailEntity maps (taskcode, taskName, carnum,
 * starttime/endtime "yyyy-MM-dd HH:mm:ss", pathid, deliverstatus 1 ready / 2 running / 3 done,
 * startpoint/endpoint, start_lat/start_lng/end_lat/end_lng, orgcode/orgroot/orgName, eventstatus,
 * read_status, carInfo), the standard routes by path id, and the truck data of each car number. A
 * test adds tasks with Tasks.add and routes with Tasks.addPath.
 *
 *   task/list             pageNo, pageSize, status (1 in transit: deliverstatus 1 or 2; 2 done: 3),
 *                         startTime/endTime (optional range on the start time): PageEntity
 *                         {totalCount, pageNo, pageSize, result [tasks]}, newest start first.
 *   task/taskInfo         taskcode: the task (with report_num and carInfo).
 *   task/stdPath          pathId: [{lat, lng}].
 *   task/setReadStatus    taskcode: read_status 1.
 *   task/unreadNum        {unread}: tasks in transit not read yet.
 *   task/perfectCarInfo   length, width, height (m), weight, sum_weight (t), axis_num, truck_type,
 *                         carnum: the truck data of the car, given to its tasks as carInfo. Refuses
 *                         a missing field, a number out of range, a weight not below the total.
 *   task/reportList       taskcode: TaskReportListEntity {total, list [TaskReportEntity]}: the
 *                         task's reported events (type 1) and its cashbook bills by category (type 2).
 */
package server;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public final class TaskApiHandler implements Module {

    /** The tasks of one run of the server. */
    public static final class Tasks {
        final Map<String, List<Map<String, Object>>> byUser = new LinkedHashMap<>();
        final Map<String, List<Object>> paths = new LinkedHashMap<>();
        final Map<String, Map<String, Object>> carInfo = new LinkedHashMap<>();

        /** Adds a task (TaskDetailEntity fields) for the user; read_status defaults to 0. */
        public synchronized Map<String, Object> add(Store.User u, Map<String, Object> task) {
            if (task.get("taskcode") == null) {
                throw new IllegalArgumentException("a task needs its taskcode");
            }
            task.putIfAbsent("read_status", 0);
            task.putIfAbsent("deliverstatus", 1);
            byUser.computeIfAbsent(u.uid, k -> new ArrayList<>()).add(task);
            return task;
        }

        /** A standard route: points as lat, lng pairs. */
        public synchronized void addPath(String pathId, double... latLng) {
            List<Object> points = new ArrayList<>();
            for (int i = 0; i + 1 < latLng.length; i += 2) {
                points.add(Json.obj("lat", String.valueOf(latLng[i]), "lng", String.valueOf(latLng[i + 1])));
            }
            paths.put(pathId, points);
        }

        synchronized List<Map<String, Object>> of(Store.User u) {
            return byUser.computeIfAbsent(u.uid, k -> new ArrayList<>());
        }

        synchronized Map<String, Object> task(Store.User u, String taskcode) {
            for (Map<String, Object> t : of(u)) {
                if (taskcode.equals(t.get("taskcode"))) {
                    return t;
                }
            }
            throw ApiError.notFound("任务不存在");
        }
    }

    @Override
    public void register(Router r, Store s) {
        r.on("v1/truck-driver-lite/task/list", req -> {
            Store.User u = req.user();
            int pageNo = req.intParam(1, "pageNo");
            int pageSize = req.intParam(20, "pageSize");
            int status = req.intParam(1, "status");
            if (pageNo < 1 || pageSize < 1) {
                throw ApiError.invalid("分页参数不正确");
            }
            if (status != 1 && status != 2) {
                throw ApiError.invalid("任务状态不正确");
            }
            long from = time(req.bodyParam("startTime"), Long.MIN_VALUE);
            long to = time(req.bodyParam("endTime"), Long.MAX_VALUE);
            Tasks tasks = s.part(Tasks.class);
            List<Map<String, Object>> matching = new ArrayList<>();
            synchronized (tasks) {
                for (Map<String, Object> t : tasks.of(u)) {
                    int deliver = ((Number) t.get("deliverstatus")).intValue();
                    long start = time((String) t.get("starttime"), 0);
                    if ((status == 1) == (deliver != 3) && start >= from && start <= to) {
                        matching.add(view(s, tasks, u, t));
                    }
                }
            }
            matching.sort((a, b) -> String.valueOf(b.get("starttime")).compareTo(String.valueOf(a.get("starttime"))));
            List<Object> page = new ArrayList<>();
            for (int i = (pageNo - 1) * pageSize; i < matching.size() && i < pageNo * pageSize; i++) {
                page.add(matching.get(i));
            }
            return Envelope.ok(Json.obj("totalCount", matching.size(), "pageNo", pageNo, "pageSize", pageSize,
                    "result", page));
        });

        r.on("v1/truck-driver-lite/task/taskInfo", req -> {
            Store.User u = req.user();
            Tasks tasks = s.part(Tasks.class);
            synchronized (tasks) {
                return Envelope.ok(view(s, tasks, u, tasks.task(u, req.require("taskcode"))));
            }
        });

        r.on("v1/truck-driver-lite/task/stdPath", req -> {
            Tasks tasks = s.part(Tasks.class);
            synchronized (tasks) {
                List<Object> points = tasks.paths.get(req.require("pathId"));
                if (points == null) {
                    throw ApiError.notFound("路线不存在");
                }
                return Envelope.ok(new ArrayList<>(points));
            }
        });

        r.on("v1/truck-driver-lite/task/setReadStatus", req -> {
            Store.User u = req.user();
            Tasks tasks = s.part(Tasks.class);
            synchronized (tasks) {
                tasks.task(u, req.require("taskcode")).put("read_status", 1);
            }
            return Envelope.ok(null);
        });

        r.on("v1/truck-driver-lite/task/unreadNum", req -> {
            Store.User u = req.user();
            Tasks tasks = s.part(Tasks.class);
            int unread = 0;
            synchronized (tasks) {
                for (Map<String, Object> t : tasks.of(u)) {
                    if (((Number) t.get("read_status")).intValue() == 0 && ((Number) t.get("deliverstatus")).intValue() != 3) {
                        unread++;
                    }
                }
            }
            return Envelope.ok(Json.obj("unread", unread));
        });

        r.on("v1/truck-driver-lite/task/perfectCarInfo", req -> {
            String carnum = req.require("carnum");
            double sum = range(req, "sum_weight", 100);
            double weight = range(req, "weight", 100);
            if (weight >= sum) {
                throw ApiError.invalid("车辆自重必须小于总重");
            }
            range(req, "length", 25);
            range(req, "width", 5);
            range(req, "height", 10);
            int axis = req.intParam(0, "axis_num");
            int type = req.intParam(0, "truck_type");
            if (axis < 1 || axis > 6) {
                throw ApiError.invalid("轴数不正确");
            }
            if (type < 1 || type > 4) {
                throw ApiError.invalid("车型不正确");
            }
            Map<String, Object> info = Json.obj("carnum", carnum, "length", req.param("length"),
                    "width", req.param("width"), "height", req.param("height"), "weight", req.param("weight"),
                    "sum_weight", req.param("sum_weight"), "axis_num", String.valueOf(axis), "truck_type", type);
            Tasks tasks = s.part(Tasks.class);
            synchronized (tasks) {
                tasks.carInfo.put(carnum, info);
            }
            return Envelope.ok(null);
        });

        r.on("v1/truck-driver-lite/task/reportList", req -> {
            Store.User u = req.user();
            String taskcode = req.require("taskcode");
            Tasks tasks = s.part(Tasks.class);
            synchronized (tasks) {
                tasks.task(u, taskcode);
            }
            List<Object> list = reports(s, u, taskcode);
            return Envelope.ok(Json.obj("total", list.size(), "list", list));
        });
    }

    /** A task as the app reads it: with its report count and the truck data of its car. */
    private static Map<String, Object> view(Store s, Tasks tasks, Store.User u, Map<String, Object> t) {
        Map<String, Object> v = new LinkedHashMap<>(t);
        v.put("report_num", reports(s, u, (String) t.get("taskcode")).size());
        Map<String, Object> info = tasks.carInfo.get(t.get("carnum"));
        if (info != null) {
            v.put("carInfo", new LinkedHashMap<>(info));
        }
        return v;
    }

    /** The task's events (type 1), then its bills by category (type 2). */
    private static List<Object> reports(Store s, Store.User u, String taskcode) {
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> e : s.part(EventReportApiHandler.Events.class).reported(u)) {
            if (taskcode.equals(e.get("taskcode"))) {
                list.add(Json.obj("type", 1, "name", e.get("event_name"), "value", e.get("weight"),
                        "addr", e.get("addr"), "time", e.get("event_time"), "uniqueId", e.get("eventid"),
                        "num", ((List<?>) e.get("photos")).size()));
            }
        }
        CashbookApiHandler.Cashbook book = s.part(CashbookApiHandler.Cashbook.class);
        TreeMap<String, List<Map<String, Object>>> byCategory = new TreeMap<>();
        synchronized (book) {
            for (Map<String, Object> b : book.bills(u)) {
                if (taskcode.equals(b.get("taskcode"))) {
                    byCategory.computeIfAbsent((String) b.get("category"), k -> new ArrayList<>()).add(new LinkedHashMap<>(b));
                }
            }
        }
        for (Map.Entry<String, List<Map<String, Object>>> c : byCategory.entrySet()) {
            long fen = 0;
            String first = null;
            String last = null;
            for (Map<String, Object> b : c.getValue()) {
                fen += ((Number) b.get("costPrice")).longValue();
                String start = (String) b.get("startTime");
                String end = (String) b.get("endTime");
                first = first == null || start.compareTo(first) < 0 ? start : first;
                last = last == null || end.compareTo(last) > 0 ? end : last;
            }
            list.add(Json.obj("type", 2, "name", CashbookApiHandler.typeName(c.getKey()),
                    "value", String.format(Locale.ROOT, "%d.%02d", fen / 100, fen % 100), "time",
                    first.equals(last) ? first : first + "--" + last, "num", c.getValue().size(),
                    "cate", c.getKey(), "list", new ArrayList<Object>(c.getValue())));
        }
        return list;
    }

    private static double range(Request req, String name, double max) {
        String v = req.require(name);
        double d;
        try {
            d = Double.parseDouble(v);
        } catch (NumberFormatException e) {
            throw ApiError.invalid(name + "格式不正确");
        }
        if (d <= 0 || d > max) {
            throw ApiError.invalid(name + "超出范围");
        }
        return d;
    }

    private static long time(String v, long fallback) {
        if (Request.isEmpty(v)) {
            return fallback;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        f.setLenient(false);
        try {
            return f.parse(v).getTime();
        } catch (ParseException e) {
            throw ApiError.invalid("时间格式不正确");
        }
    }
}
