package server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * The stand-in server's calls: each reply is computed from the request, the catalogue
 * (data.json) and the server's state.
 */
class Api {
    private final JsonObject data;
    private final File stateFile;
    /** users (seeded from data.json), payments, quiz_answers (question id -> user id -> letter). */
    private final JsonObject state;
    private final Map<String, Function<Map<String, String>, JsonElement>> calls = new HashMap<>();

    Api(JsonObject data, File stateFile) {
        this.data = data;
        this.stateFile = stateFile;
        this.state = loadState();

        // accounts
        calls.put("StudSingnup", this::signUp);
        calls.put("loginUser", this::loginUser);
        calls.put("loginUser_test", this::loginUserTest);
        calls.put("checkMobile", this::checkMobile);
        calls.put("changePasswordUser", this::changePassword);
        calls.put("updateClass", this::updateClass);
        calls.put("getBannerImage", this::bannerImage);
        calls.put("checkingAppVersion", f -> listReply(array(obj("app_version", str(data, "app_version"))), "No version"));

        // dashboard
        calls.put("getStudentSubjects", this::studentSubjects);
        calls.put("getclasswise_latestnews", this::latestNews);
        calls.put("getClassWiseVideo", f -> listReply(where(list("banner_videos"), "classId", f.get("class_id")), "No videos for this class"));

        // class topics
        calls.put("getSubTopicVdo", this::topics);
        calls.put("getmoreVideos", f -> topicList(f, "videos", "No videos for this topic"));
        calls.put("getallEbook", f -> topicList(f, "ebooks", "No ebooks for this topic"));
        calls.put("getallExamsList", f -> topicList(f, "tests", "No tests for this topic"));
        calls.put("getExamsQuestions", this::examQuestions);

        // ebooks, exercise solutions, question papers
        calls.put("ebookSubjectList", f -> listReply(where(list("ebook_subjects"), "classId", f.get("classid")), "No ebooks for this class"));
        calls.put("getallEbooksDetails", f -> listReply(where(list("ebooks"), "ebook_class_id", f.get("classId"), "ebook_subject_id", f.get("subjectId")), "No ebooks for this subject"));
        calls.put("excerciseSubjectList", f -> listReply(where(list("excercise_subjects"), "classId", f.get("classId")), "No solutions for this class"));
        calls.put("excerciseDetails", f -> listReply(where(list("excercise_solutions"), "excercise_class_id", f.get("classId"), "excercise_subject_id", f.get("subjectId")), "No solutions for this subject"));
        calls.put("getallQuestionClass", f -> listReply(list("question_paper_classes"), "No question papers"));
        calls.put("getQuestionSubject", f -> listReply(where(list("question_paper_subjects"), "classid", f.get("classid")), "No question papers for this class"));
        calls.put("getAllQuestionpaper", f -> listReply(where(list("question_papers"), "classid", f.get("classid"), "subjectid", f.get("subjectid")), "No question papers for this subject"));

        // MHT-CET
        calls.put("getAllMHTCETSubList", f -> listReply(list("mhtcet_subjects"), "No subjects"));
        calls.put("getMhtcetTopBySubId", f -> listReply(where(list("mhtcet_topics"), "subject_id", f.get("subject_id")), "No topics for this subject"));
        calls.put("getMheCetVideosById_v1", f -> listReply(where(list("mhtcet_videos"), "subjectId", f.get("subjectId"), "subject_topic_id", f.get("subject_topic_id")), "No videos for this topic"));
        calls.put("getMheCetEbooksById_v1", f -> listReply(where(list("mhtcet_ebooks"), "subjectId", f.get("subjectId"), "subject_topic_id", f.get("subject_topic_id")), "No ebooks for this topic"));
        calls.put("getMheCetTestsById_v1", f -> listReply(where(list("mhtcet_tests"), "subjectId", f.get("subjectId"), "subject_topic_id", f.get("subject_topic_id")), "No tests for this topic"));
        calls.put("getallMheCetSubject", f -> listReply(list("mock_test_subjects"), "No mock tests"));
        calls.put("getMockTestById", f -> listReply(where(list("mock_tests"), "subjectId", f.get("subjectId")), "No mock tests for this subject"));

        // daily quiz
        calls.put("getallquiztest", this::todaysQuiz);
        calls.put("getOptionWiseCount", this::optionWiseCount);

        // payments and special courses
        calls.put("addPaymentData", this::addPayment);
        calls.put("getSpecialCourseCategory", this::specialCategories);
        calls.put("sourcesbycategoryID", f -> listReply(where(list("special_course_videos"), "category_id", f.get("category_id")), "No videos in this course"));
        calls.put("addSpecialCoursePaymentData", this::addSpecialPayment);
    }

    boolean has(String call) {
        return calls.containsKey(call);
    }

    JsonElement call(String call, Map<String, String> form) {
        return calls.get(call).apply(form);
    }

    // ---- accounts ----

    /** A new account; a mobile already registered is refused; a referral code credits its owner. */
    private JsonElement signUp(Map<String, String> f) {
        String fname = val(f, "fname"), mobile = val(f, "user_telephone"), password = val(f, "user_password");
        String email = val(f, "user_email"), code = val(f, "referalCode");
        if (fname.isEmpty() || mobile.isEmpty() || password.isEmpty()) return status(false, "Please enter name, mobile number and password");
        if (first(users(), "user_telephone", mobile) != null) return status(false, "This mobile number is already registered. Please log in.");
        if (!email.isEmpty() && first(users(), "user_email", email) != null) return status(false, "This email is already registered");
        JsonObject referrer = code.isEmpty() ? null : first(users(), "user_referal_code", code);
        if (!code.isEmpty() && referrer == null) return status(false, "Invalid referral code");

        int id = 100;
        for (JsonElement e : users()) id = Math.max(id, Integer.parseInt(str(e.getAsJsonObject(), "user_id")));
        String userId = String.valueOf(id + 1);
        String prefix = fname.replaceAll("[^A-Za-z]", "").toUpperCase();
        JsonObject u = obj("user_id", userId, "user_firstname", fname, "user_lastname", val(f, "lname"),
                "user_email", email, "user_telephone", mobile, "user_password", password, "classId", "", "user_medium", "",
                "plan_status", "expire", "user_referal_code", prefix.substring(0, Math.min(4, prefix.length())) + userId,
                "manufacture", "", "brand", "", "device_version", "", "uuid", "");
        u.addProperty("referal_coin", 0);
        u.addProperty("referal_count", 0);
        u.add("paid_categories", new JsonArray());
        users().add(u);
        if (referrer != null) {
            referrer.addProperty("referal_coin", referrer.get("referal_coin").getAsInt() + data.get("referral_coins").getAsInt());
            referrer.addProperty("referal_count", referrer.get("referal_count").getAsInt() + 1);
        }
        save();
        return status(true, "Registration successful. Please log in.");
    }

    /** Login by mobile or email and password (no device check). */
    private JsonElement loginUser(Map<String, String> f) {
        JsonObject u = credentials(f);
        if (u == null) return status(false, "Invalid mobile number or password");
        JsonObject r = status(true, "Login successful");
        JsonObject d = account(u);
        d.addProperty("referal_coin", u.get("referal_coin").getAsInt());
        r.add("data", d);
        return r;
    }

    /** Login with the one-device rule: code 1 logged in, 2 bound to another device, 3 refused. */
    private JsonElement loginUserTest(Map<String, String> f) {
        JsonObject u = credentials(f);
        JsonObject r;
        if (u == null) {
            r = status(true, "Invalid mobile number or password");
            r.addProperty("code", 3);
            return r;
        }
        boolean same = sameDevice(u, f);
        if (bound(u) && !same && !"yes".equalsIgnoreCase(val(f, "device_update"))) {
            r = status(true, "You are already logged in on another device");
            r.addProperty("code", 2);
            r.addProperty("is_device_match", "0");
            return r;
        }
        if (!same) {
            for (String k : DEVICE) u.addProperty(k, val(f, k));
            save();
        }
        r = status(true, "Login successful");
        r.addProperty("code", 1);
        r.addProperty("is_device_match", "1");
        r.add("data", account(u));
        return r;
    }

    private JsonElement checkMobile(Map<String, String> f) {
        JsonObject u = first(users(), "user_telephone", val(f, "mobile_number"));
        if (u == null) return status(false, "This mobile number is not registered");
        JsonObject r = status(true, "Mobile number found");
        r.add("data", obj("user_id_ref", str(u, "user_id")));
        return r;
    }

    private JsonElement changePassword(Map<String, String> f) {
        JsonObject u = first(users(), "user_id", val(f, "user_id"));
        String password = val(f, "password");
        if (u == null) return status(false, "User not found");
        if (password.isEmpty()) return status(false, "Please enter new password");
        u.addProperty("user_password", password);
        save();
        return status(true, "Password changed");
    }

    /** Stores the user's class and medium; replies with the class fees. */
    private JsonElement updateClass(Map<String, String> f) {
        JsonObject u = first(users(), "user_id", val(f, "userId"));
        JsonObject c = first(list("classes"), "id", val(f, "classId"));
        String medium = val(f, "user_medium");
        if (u == null) return status(false, "User not found. Please log in again.");
        if (c == null) return status(false, "Please choose a valid class");
        if (!data.getAsJsonArray("mediums").contains(new JsonPrimitive(medium))) return status(false, "Please choose a valid medium");
        u.addProperty("classId", str(c, "id"));
        u.addProperty("user_medium", medium);
        save();
        JsonObject r = status(true, "Class updated to " + str(c, "class_name"));
        r.add("data", obj("class_fees", str(c, "class_fees")));
        return r;
    }

    /**
     * The advert for the user's class (if any); is_device_match 0 when that mobile's account is
     * bound to another device. The splash reads data[0] before is_device_match, so a mismatch
     * reply carries the advert too.
     */
    private JsonElement bannerImage(Map<String, String> f) {
        JsonObject ad = data.has("advert") && data.get("advert").isJsonObject() ? data.getAsJsonObject("advert") : null;
        JsonObject u = login(val(f, "username"));
        int match = u != null && bound(u) && !sameDevice(u, f) ? 0 : 1;
        boolean forUser = ad != null && u != null && ad.getAsJsonArray("classIds").contains(u.get("classId"));
        if (ad == null || (!forUser && match == 1)) return status(false, "No advertisement");
        JsonObject r = status(true, "Advertisement");
        r.addProperty("is_device_match", match);
        r.add("data", array(obj("ads_url", str(ad, "ads_url"), "image_text", str(ad, "image_text"), "image_url", str(ad, "image_url"))));
        return r;
    }

    // ---- dashboard ----

    /** Subjects of the user's class in the medium asked (else the user's medium). */
    private JsonElement studentSubjects(Map<String, String> f) {
        JsonObject u = first(users(), "user_id", val(f, "user_id"));
        if (u == null) return status(false, "User not found");
        String medium = val(f, "user_medium").isEmpty() ? str(u, "user_medium") : val(f, "user_medium");
        JsonObject c = first(list("classes"), "id", str(u, "classId"));
        JsonArray out = new JsonArray();
        for (JsonElement e : where(list("subjects"), "classId", str(u, "classId"), "medium", medium)) {
            JsonObject s = e.getAsJsonObject().deepCopy();
            s.addProperty("class_name", c == null ? "" : str(c, "class_name"));
            s.addProperty("user_info_id", str(u, "user_id"));
            out.add(s);
        }
        if (out.size() == 0) return status(false, "No subjects for this class and medium");
        JsonObject r = status(true, "Subjects");
        r.addProperty("is_paid_user", active(u) ? "Yes" : "No");
        r.addProperty("referal_coin", String.valueOf(u.get("referal_coin").getAsInt()));
        r.addProperty("user_referal_code", str(u, "user_referal_code"));
        r.add("data", out);
        return r;
    }

    /** The class's news still current today, and the user's plan status. */
    private JsonElement latestNews(Map<String, String> f) {
        String today = LocalDate.now().toString();
        JsonArray news = new JsonArray();
        for (JsonElement e : where(list("news"), "classId", f.get("class_id"))) {
            if (str(e.getAsJsonObject(), "to_date").compareTo(today) >= 0) news.add(e);
        }
        if (news.size() == 0) return status(false, "No news for this class");
        JsonObject u = first(users(), "user_id", val(f, "user_id"));
        JsonObject d = new JsonObject();
        d.add("latest_news", news);
        d.add("user_plan_status", array(obj("plan_status", u != null && active(u) ? "active" : "expire")));
        JsonObject r = status(true, "News");
        r.add("data", d);
        return r;
    }

    // ---- class topics ----

    /** The subject's topics, each with its video links and titles. */
    private JsonElement topics(Map<String, String> f) {
        JsonObject s = first(where(list("subjects"), "classId", f.get("classId"), "medium", f.get("user_medium")), "subjectId", val(f, "subjectId"));
        if (s == null) return status(false, "No topics for this subject");
        JsonArray out = new JsonArray();
        for (JsonElement e : where(list("topics"), "classId", f.get("classId"), "subjectId", f.get("subjectId"), "medium", f.get("user_medium"))) {
            JsonObject t = e.getAsJsonObject();
            JsonArray links = new JsonArray(), titles = new JsonArray();
            for (JsonElement v : t.getAsJsonArray("videos")) {
                links.add(str(v.getAsJsonObject(), "links"));
                titles.add(str(v.getAsJsonObject(), "description"));
            }
            JsonObject item = obj("subject_icon", str(s, "subject_icon"), "subject_name", str(s, "subject_name"),
                    "subject_name_marathi", str(s, "subject_name_marathi"), "topic_name", str(t, "topic_name"),
                    "topic_name_marathi", str(t, "topic_name_marathi"), "topic_status", str(t, "topic_status"));
            item.addProperty("subjectTopicIc", Integer.parseInt(str(t, "id")));
            item.add("video_links", links);
            item.add("video_description", titles);
            out.add(item);
        }
        return listReply(out, "No topics for this subject");
    }

    /** One list (videos, ebooks, tests) of the topic given by class, subject, topic and medium. */
    private JsonElement topicList(Map<String, String> f, String key, String none) {
        JsonObject t = first(where(list("topics"), "classId", f.get("classId"), "subjectId", f.get("subjectId"), "medium", f.get("user_medium")), "id", val(f, "subjectTopicId"));
        return listReply(t == null ? new JsonArray() : t.getAsJsonArray(key), none);
    }

    private JsonElement examQuestions(Map<String, String> f) {
        JsonObject x = first(where(list("exams"), "classId", f.get("classId"), "subjectId", f.get("subjectId"), "subjectTopicId", f.get("subjectTopicId")), "id", val(f, "examId"));
        return listReply(x == null ? new JsonArray() : x.getAsJsonArray("questions"), "No exam found");
    }

    // ---- daily quiz ----

    /** The class's quiz of the day (its quizzes taken in turn by day number) and this user's answer. */
    private JsonElement todaysQuiz(Map<String, String> f) {
        JsonArray quizzes = where(list("daily_quizzes"), "classId", f.get("class_id"));
        if (quizzes.size() == 0) return status(false, "No quiz today");
        JsonObject q = quizzes.get((int) Math.floorMod(LocalDate.now().toEpochDay(), quizzes.size())).getAsJsonObject().deepCopy();
        JsonObject answers = answers(str(q, "id"));
        addCounts(q, answers);
        String mine = answers.has(val(f, "user_id")) ? answers.get(val(f, "user_id")).getAsString() : "";
        JsonObject r = status(true, "Today's quiz");
        r.addProperty("attend_users_id", mine.isEmpty() ? "No" : "Yes");
        r.addProperty("user_answer", mine);
        r.add("data", array(q));
        return r;
    }

    /** Records the user's answer (the first one only) and replies with the counts per option. */
    private JsonElement optionWiseCount(Map<String, String> f) {
        String qid = val(f, "question_id"), userId = val(f, "user_id");
        String letter = val(f, "selected_option").isEmpty() ? val(f, "user_selected_answer") : val(f, "selected_option");
        if (first(list("daily_quizzes"), "id", qid) == null) return status(false, "Quiz not found");
        if (first(users(), "user_id", userId) == null) return status(false, "User not found");
        if (!List.of("a", "b", "c", "d").contains(letter)) return status(false, "Please choose an option");
        JsonObject answers = answers(qid);
        boolean first = !answers.has(userId);
        if (first) {
            answers.addProperty(userId, letter);
            state.getAsJsonObject("quiz_answers").add(qid, answers);
            save();
        }
        JsonObject d = obj("question_id", qid, "attend_users_id", String.join(",", answers.keySet()));
        addCounts(d, answers);
        JsonObject r = status(true, first ? "Answer recorded" : "You have already answered this quiz");
        r.add("data", array(d));
        return r;
    }

    private JsonObject answers(String questionId) {
        JsonObject all = state.getAsJsonObject("quiz_answers");
        return all.has(questionId) ? all.getAsJsonObject(questionId) : new JsonObject();
    }

    private static void addCounts(JsonObject o, JsonObject answers) {
        for (String letter : new String[]{"a", "b", "c", "d"}) {
            int n = 0;
            for (String k : answers.keySet()) if (letter.equals(answers.get(k).getAsString())) n++;
            o.addProperty(letter, String.valueOf(n));
        }
    }

    // ---- payments and special courses ----

    /** Records a class plan payment; a successful one makes the user's plan active. */
    private JsonElement addPayment(Map<String, String> f) {
        JsonObject u = first(users(), "user_id", val(f, "userId"));
        if (u == null) return status(false, "User not found");
        if (!"success".equals(val(f, "payment_status"))) return status(false, "Payment was not completed");
        state.getAsJsonArray("payments").add(payment(f, "plan", "classId", "plan_name"));
        u.addProperty("plan_status", "active");
        save();
        return status(true, "Payment successful. Your plan is active.");
    }

    /** All categories, each with whether this user has paid for it. */
    private JsonElement specialCategories(Map<String, String> f) {
        JsonObject u = first(users(), "user_id", val(f, "user_id"));
        JsonArray out = new JsonArray();
        for (JsonElement e : list("special_course_categories")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            boolean paid = u != null && u.getAsJsonArray("paid_categories").contains(c.get("id"));
            c.addProperty("is_already_paid", paid ? "Yes" : "No");
            out.add(c);
        }
        return listReply(out, "No special courses");
    }

    private JsonElement addSpecialPayment(Map<String, String> f) {
        JsonObject u = first(users(), "user_id", val(f, "userId"));
        JsonObject c = first(list("special_course_categories"), "id", val(f, "category_id"));
        if (u == null) return status(false, "User not found");
        if (c == null) return status(false, "Course not found");
        if (!"success".equals(val(f, "payment_status"))) return status(false, "Payment was not completed");
        state.getAsJsonArray("payments").add(payment(f, "special_course", "category_id"));
        JsonArray paid = u.getAsJsonArray("paid_categories");
        if (!paid.contains(c.get("id"))) paid.add(c.get("id"));
        save();
        return status(true, "Payment successful. " + str(c, "course_category_name") + " is unlocked.");
    }

    private static JsonObject payment(Map<String, String> f, String type, String... keys) {
        JsonObject p = obj("type", type, "user_id", val(f, "userId"), "date", LocalDate.now().toString());
        for (String k : keys) p.addProperty(k, val(f, k));
        for (String k : new String[]{"razorpay_payment_id", "razorpay_order_id", "payment_status", "razorpay_signature"}) p.addProperty(k, val(f, k));
        return p;
    }

    // ---- users ----

    private static final String[] DEVICE = {"manufacture", "brand", "device_version", "uuid"};

    private JsonArray users() {
        return state.getAsJsonArray("users");
    }

    /** The account whose mobile or email is the given name. */
    private JsonObject login(String name) {
        if (name.isEmpty()) return null;
        JsonObject u = first(users(), "user_telephone", name);
        return u != null ? u : first(users(), "user_email", name);
    }

    private JsonObject credentials(Map<String, String> f) {
        JsonObject u = login(val(f, "username"));
        return u != null && str(u, "user_password").equals(val(f, "password")) ? u : null;
    }

    /** Whether the account is bound to a device (a new account is bound by its first login). */
    private static boolean bound(JsonObject u) {
        for (String k : DEVICE) if (!str(u, k).isEmpty()) return true;
        return false;
    }

    private static boolean sameDevice(JsonObject u, Map<String, String> f) {
        for (String k : DEVICE) if (!str(u, k).equals(val(f, k))) return false;
        return true;
    }

    private static boolean active(JsonObject u) {
        return "active".equals(str(u, "plan_status"));
    }

    /** The account as the login replies give it (all text). */
    private JsonObject account(JsonObject u) {
        JsonObject c = first(list("classes"), "id", str(u, "classId"));
        JsonObject d = obj("user_id", str(u, "user_id"), "user_firstname", str(u, "user_firstname"), "user_lastname", str(u, "user_lastname"),
                "user_email", str(u, "user_email"), "user_telephone", str(u, "user_telephone"), "classId", str(u, "classId"),
                "class_name", c == null ? "" : str(c, "class_name"), "user_medium", str(u, "user_medium"),
                "user_referal_code", str(u, "user_referal_code"), "referal_coin", String.valueOf(u.get("referal_coin").getAsInt()),
                "referal_count", String.valueOf(u.get("referal_count").getAsInt()), "premium_user", active(u) ? "Yes" : "No",
                "user_type", "student", "user_status", "1");
        for (String k : DEVICE) d.addProperty(k, str(u, k));
        return d;
    }

    // ---- state ----

    private JsonObject loadState() {
        try {
            if (stateFile != null && stateFile.length() > 0) {
                return JsonParser.parseString(new String(Files.readAllBytes(stateFile.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        JsonObject s = new JsonObject();
        s.add("users", data.getAsJsonArray("users").deepCopy());
        s.add("payments", new JsonArray());
        s.add("quiz_answers", new JsonObject());
        return s;
    }

    /** Writes the state to the state file, if one was given. */
    private void save() {
        if (stateFile == null) return;
        try {
            Files.write(stateFile.toPath(), new GsonBuilder().setPrettyPrinting().create().toJson(state).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // ---- helpers ----

    private JsonArray list(String key) {
        return data.getAsJsonArray(key);
    }

    /** The records whose fields equal the given values (key, value pairs; a missing value matches nothing). */
    private static JsonArray where(JsonArray records, String... kv) {
        JsonArray out = new JsonArray();
        for (JsonElement e : records) {
            boolean ok = true;
            for (int i = 0; i < kv.length; i += 2) ok &= kv[i + 1] != null && kv[i + 1].equals(str(e.getAsJsonObject(), kv[i]));
            if (ok) out.add(e);
        }
        return out;
    }

    private static JsonObject first(JsonArray records, String key, String value) {
        JsonArray found = where(records, key, value);
        return found.size() == 0 ? null : found.get(0).getAsJsonObject();
    }

    /** status true with the list, or status false with the message when the list is empty. */
    private static JsonObject listReply(JsonArray list, String none) {
        if (list.size() == 0) return status(false, none);
        JsonObject r = status(true, "Success");
        r.add("data", list);
        return r;
    }

    private static JsonObject status(boolean ok, String message) {
        JsonObject r = new JsonObject();
        r.addProperty("status", ok);
        r.addProperty("message", message);
        return r;
    }

    private static JsonObject obj(String... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1]);
        return o;
    }

    private static JsonArray array(JsonElement... items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) a.add(e);
        return a;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String val(Map<String, String> form, String key) {
        String v = form.get(key);
        return v == null ? "" : v.trim();
    }
}
