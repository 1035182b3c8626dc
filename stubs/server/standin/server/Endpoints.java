// Stand-in for the app's server (not the real one): the endpoints of com.tellevik.Retrofit.ApiInterface,
// worked out in memory from data/seed.json and what earlier calls stored, answering in the app's model keys.
package standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

final class Endpoints {
    /** An answer other than 200, with its message. */
    static final class Refused extends RuntimeException {
        final int code;

        Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** The calls the app makes without an Authorization header. */
    private static final Set<String> OPEN = Set.of("register", "login", "app-version", "contact-administrative", "intro-videos");
    private final File seed;
    JsonObject data;
    private final Map<String, Integer> tokens = new HashMap<>();

    Endpoints(File seed) throws IOException {
        this.seed = seed;
        load();
    }

    synchronized void load() throws IOException {
        try (Reader r = Files.newBufferedReader(seed.toPath(), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        for (String k : new String[]{"attempts", "feedback", "contact_requests", "solution_requests", "demo_bookings"}) {
            data.add(k, new JsonArray());
        }
        tokens.clear();
    }

    /** Answers the API call at path (relative to /api/android/) as JSON text. */
    synchronized String call(String path, String auth, JsonElement body) {
        JsonObject in = body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        JsonObject user = null;
        String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
        if (!OPEN.contains(path)) {
            Integer id = tokens.get(token);
            if (id == null) throw new Refused(401, "Unauthenticated.");
            user = byId("users", id);
            if (in.has("user_id") && !in.get("user_id").getAsString().equals(String.valueOf(id))) {
                throw new Refused(403, "user_id is not the user of this token");
            }
        }
        return route(path, in, body, user, token).toString();
    }

    private JsonObject route(String path, JsonObject in, JsonElement body, JsonObject user, String token) {
        switch (path) {
            case "register": return register(in);
            case "login": return login(in);
            case "verify": return obj("status", "success");
            case "logout":
                tokens.remove(token);
                return obj("status", "success", "message", "user logged out");
            case "classes": return obj("status", "success", "classes", classes());
            case "class-subject-select": return selectClass(in, user);
            case "dashboard-data":
                return obj("status", "success", "sliders", data.get("sliders"), "quick_links", data.get("quick_links"), "stories", data.get("stories"));
            case "fcm-token-register":
                user.addProperty("fcm_token", str(in, "fcm_token"));
                return obj("status", "success", "fcm_topics", topics(user));
            case "profile":
                return obj("status", "success", "profile", obj("name", user.get("name"), "email", user.get("email"), "school", user.get("school"),
                        "mobile", user.get("mobile"), "class", className(user), "subjects", subjectNames(user), "avatar", user.get("avatar")));
            case "update-profile": return updateProfile(in, user);
            case "mcqs": return mcqs(user);
            case "mcq/questions": return obj("status", "success", "questions", quiz(num(in, "quiz_id")).get("questions"));
            case "submit-result": return submitResult(in, user);
            case "mcqs/test-history": return testHistory(in, user);
            case "send-user-feedback":
                return store("feedback", in, user, "Thank you for writing to us. We will reply by email.");
            case "contact-administrative":
                JsonObject blocked = byId("users", num(in, "user_id"));
                if (blocked == null) throw new Refused(422, "unknown user_id");
                return store("contact_requests", in, blocked, "Your message has reached the administrator. You will get a reply by email.");
            case "sample-papers/request-solution":
                num(in, "sample_paper_id");
                return store("solution_requests", in, user, "Your request for the solution has been sent.");
            case "tutors/book-demo": return bookDemo(in, user);
            case "tutors": return tutors(body);
            case "assignments": return obj("status", "success", "assignment_categories", data.get("assignment_categories"));
            case "programs": return obj("status", "success", "program_categories", data.get("program_categories"));
            case "notes": return obj("status", "success", "notes", data.get("notes"));
            case "sample-papers": return obj("status", "success", "sample_papers", data.get("sample_papers"));
            case "notifications": return obj("status", "success", "notifications", data.get("notifications"));
            case "stories": return obj("status", "success", "stories", data.get("stories"));
            case "intro-videos": return obj("status", "success", "data", data.get("intro_videos"));
            case "app-version": return obj("status", "success", "app_version", data.get("app_version"));
            default: throw new Refused(404, "no such endpoint: " + path);
        }
    }

    private JsonObject register(JsonObject in) {
        String mobile = str(in, "mobile");
        if (mobile.isEmpty()) return obj("status", "failed", "message", "mobile is required");
        JsonObject u = find("users", "mobile", mobile);
        if (u == null) {
            u = obj("id", nextId("users"), "name", str(in, "name"), "mobile", mobile, "device_id", str(in, "device_id"), "user_type", str(in, "user_type"));
            data.getAsJsonArray("users").add(u);
        }
        return session(u, "Registered successfully");
    }

    private JsonObject login(JsonObject in) {
        JsonObject u = find("users", "mobile", str(in, "mobile"));
        if (u == null) return obj("status", "not registered", "message", "This mobile number is not registered");
        u.addProperty("device_id", str(in, "device_id"));
        return session(u, "Logged in successfully");
    }

    /** A blocked user gets "unauthorize" with the message; anyone else a new token. */
    private JsonObject session(JsonObject u, String message) {
        JsonObject user = obj("id", u.get("id"), "name", u.get("name"), "email", u.get("email"), "class", className(u),
                "subjects", subjectNames(u), "fcm_topics", topics(u));
        if (u.has("blocked")) return obj("status", "unauthorize", "message", u.get("blocked"), "user", user);
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u.get("id").getAsInt());
        return obj("status", "success", "message", message, "token", token, "user", user);
    }

    private JsonArray classes() {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("classes")) {
            JsonObject c = e.getAsJsonObject();
            JsonArray subjects = new JsonArray();
            for (JsonElement id : c.getAsJsonArray("subject_ids")) subjects.add(byId("subjects", id.getAsInt()));
            out.add(obj("id", c.get("id"), "name", c.get("name"), "subjects", subjects));
        }
        return out;
    }

    /** subject_ids comes as the text of a list ("[12]") or as a list. */
    private JsonObject selectClass(JsonObject in, JsonObject user) {
        JsonObject c = byId("classes", num(in, "class_id"));
        if (c == null) throw new Refused(422, "unknown class_id");
        JsonElement s = in.get("subject_ids");
        if (s == null) throw new Refused(422, "subject_ids is required");
        JsonArray ids = s.isJsonArray() ? s.getAsJsonArray() : new JsonParser().parse(s.getAsString()).getAsJsonArray();
        JsonArray chosen = new JsonArray();
        for (JsonElement id : ids) {
            if (!c.getAsJsonArray("subject_ids").contains(new JsonPrimitive(id.getAsInt()))) {
                throw new Refused(422, "subject " + id.getAsString() + " is not taught in " + c.get("name").getAsString());
            }
            chosen.add(id.getAsInt());
        }
        user.add("class_id", c.get("id"));
        user.add("subject_ids", chosen);
        return obj("status", "success", "message", "Class and subject saved", "fcm_topics", topics(user));
    }

    private JsonObject updateProfile(JsonObject in, JsonObject user) {
        if (str(in, "name").isEmpty()) return obj("status", "failed", "message", "name is required");
        for (String k : new String[]{"name", "email", "school", "avatar"}) {
            if (in.has(k)) user.add(k, in.get(k));
        }
        return obj("status", "success", "message", "Profile updated");
    }

    /** Topics with their quizzes (without the questions), each with this user's last score and rating. */
    private JsonObject mcqs(JsonObject user) {
        JsonArray topics = new JsonArray();
        for (JsonElement t : data.getAsJsonArray("mcq_topics")) {
            JsonObject topic = t.getAsJsonObject().deepCopy();
            for (JsonElement q : topic.getAsJsonArray("quizzes")) {
                JsonObject quiz = q.getAsJsonObject();
                quiz.remove("questions");
                JsonObject last = null;
                for (JsonObject a : attempts(user, quiz.get("id").getAsInt())) last = a;
                quiz.addProperty("score", last == null ? "0/0" : last.get("score").getAsString() + "/" + last.get("max_marks").getAsString());
                quiz.add("rating", last == null ? new JsonPrimitive(0) : last.get("rating"));
            }
            topics.add(topic);
        }
        return obj("status", "success", "mcq_topics", topics);
    }

    /** Scores the given answers against the quiz's own answers and its first marking group. */
    private JsonObject submitResult(JsonObject in, JsonObject user) {
        JsonObject quiz = quiz(num(in, "quiz_id"));
        Map<Integer, Integer> given = new HashMap<>();
        if (in.has("results")) {
            for (JsonElement r : in.getAsJsonArray("results")) {
                given.put(r.getAsJsonObject().get("question_id").getAsInt(), r.getAsJsonObject().get("given_answer").getAsInt());
            }
        }
        JsonArray questions = quiz.getAsJsonArray("questions");
        int correct = 0, wrong = 0;
        for (JsonElement e : questions) {
            JsonObject q = e.getAsJsonObject();
            Integer g = given.get(q.get("id").getAsInt());
            if (g == null || g <= 0) continue;
            if (g == Integer.parseInt(q.get("answer").getAsString())) correct++;
            else wrong++;
        }
        int total = questions.size(), skipped = total - correct - wrong;
        double right = 0, bad = 0, none = 0;
        for (JsonElement e : quiz.getAsJsonArray("markings").get(0).getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("correct_answer_marks")) right = m.get("correct_answer_marks").getAsDouble();
            if (m.has("wrong_answer_marks")) bad = m.get("wrong_answer_marks").getAsDouble();
            if (m.has("no_answer_marks")) none = m.get("no_answer_marks").getAsDouble();
        }
        double got = correct * right + wrong * bad + skipped * none, max = total * right;
        float rating = max <= 0 ? 0 : Math.round(Math.max(0, got) / max * 10) / 2f;
        int quizId = quiz.get("id").getAsInt();
        int attempt = in.has("test_attempt") ? num(in, "test_attempt") : attempts(user, quizId).size() + 1;
        String date = in.has("test_ended_at") ? str(in, "test_ended_at") : now();
        data.getAsJsonArray("attempts").add(obj("user_id", user.get("id"), "quiz_id", quizId, "attempt", attempt,
                "total_questions", total, "question_attempted", correct + wrong, "correct_answers", correct, "wrong_answers", wrong,
                "skip_questions", skipped, "score", marks(got), "max_marks", marks(max), "rating", rating, "date", date));
        return obj("status", "success", "score", marks(got) + "/" + marks(max), "rating", rating);
    }

    private JsonObject testHistory(JsonObject in, JsonObject user) {
        JsonArray history = new JsonArray();
        for (JsonObject a : attempts(user, quiz(num(in, "quiz_id")).get("id").getAsInt())) history.add(a);
        return obj("status", "success", "test_history", history);
    }

    private JsonObject bookDemo(JsonObject in, JsonObject user) {
        JsonObject tutor = byId("tutors", num(in, "tutor_id"));
        if (tutor == null) throw new Refused(422, "unknown tutor_id");
        String name = tutor.get("name").getAsString();
        data.getAsJsonArray("demo_bookings").add(obj("user_id", user.get("id"), "tutor_id", tutor.get("id"), "date", now()));
        return obj("status", "success", "message", "Your free demo with " + name + " is booked",
                "description", name + " will call you to fix a time for the demo.");
    }

    /** The body is a list of subject ids; tutors teaching any of them, or all tutors for an empty list. */
    private JsonObject tutors(JsonElement body) {
        Set<Integer> wanted = new HashSet<>();
        if (body.isJsonArray()) {
            for (JsonElement id : body.getAsJsonArray()) wanted.add(id.getAsInt());
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("tutors")) {
            JsonObject tutor = e.getAsJsonObject().deepCopy();
            boolean match = wanted.isEmpty();
            for (JsonElement id : tutor.getAsJsonArray("subject_ids")) match |= wanted.contains(id.getAsInt());
            if (!match) continue;
            tutor.addProperty("subjects", names(tutor.getAsJsonArray("subject_ids")));
            out.add(tutor);
        }
        return obj("status", "success", "tutors", out, "subjects", data.get("subjects"));
    }

    private JsonObject store(String list, JsonObject in, JsonObject user, String message) {
        if (str(in, "email").isEmpty() || str(in, "message").isEmpty()) {
            return obj("status", "failed", "message", "email and message are required");
        }
        JsonObject request = in.deepCopy();
        request.add("user_id", user.get("id"));
        request.addProperty("date", now());
        data.getAsJsonArray(list).add(request);
        return obj("status", "success", "message", message);
    }

    private List<JsonObject> attempts(JsonObject user, int quizId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray("attempts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("quiz_id").getAsInt() == quizId && a.get("user_id").equals(user.get("id"))) out.add(a);
        }
        return out;
    }

    private JsonObject quiz(int id) {
        for (JsonElement t : data.getAsJsonArray("mcq_topics")) {
            for (JsonElement q : t.getAsJsonObject().getAsJsonArray("quizzes")) {
                if (q.getAsJsonObject().get("id").getAsInt() == id) return q.getAsJsonObject();
            }
        }
        throw new Refused(422, "unknown quiz_id");
    }

    private String className(JsonObject u) {
        return u.has("class_id") ? byId("classes", u.get("class_id").getAsInt()).get("name").getAsString() : null;
    }

    private String subjectNames(JsonObject u) {
        return u.has("subject_ids") ? names(u.getAsJsonArray("subject_ids")) : null;
    }

    private String names(JsonArray subjectIds) {
        StringBuilder b = new StringBuilder();
        for (JsonElement id : subjectIds) b.append(b.length() > 0 ? "," : "").append(byId("subjects", id.getAsInt()).get("name").getAsString());
        return b.toString();
    }

    /** Comma-separated topics: every student, the class, each subject. */
    private static String topics(JsonObject u) {
        StringBuilder b = new StringBuilder("students");
        if (u.has("class_id")) b.append(",class_").append(u.get("class_id").getAsInt());
        if (u.has("subject_ids")) {
            for (JsonElement id : u.getAsJsonArray("subject_ids")) b.append(",subject_").append(id.getAsInt());
        }
        return b.toString();
    }

    private JsonObject byId(String list, int id) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    private JsonObject find(String list, String key, String value) {
        for (JsonElement e : data.getAsJsonArray(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && o.get(key).getAsString().equals(value)) return o;
        }
        return null;
    }

    private int nextId(String list) {
        int max = 0;
        for (JsonElement e : data.getAsJsonArray(list)) max = Math.max(max, e.getAsJsonObject().get("id").getAsInt());
        return max + 1;
    }

    private static int num(JsonObject in, String key) {
        try {
            return in.get(key).getAsInt();
        } catch (RuntimeException e) {
            throw new Refused(422, key + " must be a number");
        }
    }

    private static String str(JsonObject in, String key) {
        return in.has(key) && !in.get(key).isJsonNull() ? in.get(key).getAsString().trim() : "";
    }

    private static String marks(double d) {
        return d == Math.rint(d) ? String.valueOf((long) d) : String.valueOf(d);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A JSON object from key, value pairs; null values are left out. */
    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v instanceof Number) o.addProperty((String) kv[i], (Number) v);
            else if (v != null) o.addProperty((String) kv[i], v.toString());
        }
        return o;
    }
}
