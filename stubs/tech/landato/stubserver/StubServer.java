// Stand-in for the app's backend server (which cannot be had): serves MobileApi's and Retrofit's calls on 127.0.0.1 from seed.json, keeping users, their pictures, answers and counters in memory.
package tech.landato.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import io.swagger.client.JsonUtil;
import io.swagger.client.model.AddressesData;
import io.swagger.client.model.AgeDetails;
import io.swagger.client.model.CategoryNewsData;
import io.swagger.client.model.CustomAdvertismentData;
import io.swagger.client.model.CustomMediaGalleryItemData;
import io.swagger.client.model.CustomNewsData;
import io.swagger.client.model.CustomSurveyResult;
import io.swagger.client.model.CustomUserResponse;
import io.swagger.client.model.Details;
import io.swagger.client.model.EducationLevelDetails;
import io.swagger.client.model.GenderDetails;
import io.swagger.client.model.GovermentDetails;
import io.swagger.client.model.MaritualStutusDetails;
import io.swagger.client.model.MobileSurvey;
import io.swagger.client.model.MobileSurveyCategory;
import io.swagger.client.model.NationalityDetails;
import io.swagger.client.model.OptionsField;
import io.swagger.client.model.OptionsType;
import io.swagger.client.model.ProfessionDetails;
import io.swagger.client.model.Question;
import io.swagger.client.model.Response;
import io.swagger.client.model.Section;
import io.swagger.client.model.Statistics;
import io.swagger.client.model.StatisticsQuestion;
import io.swagger.client.model.UserPost;
import io.swagger.client.model.UserPostQuestion;
import io.swagger.client.model.UserPostSection;
import io.swagger.client.model.UsersData;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

public class StubServer {

    static class Seed {
        Map<String, Object> remoteConfig;
        Map<String, Map<String, String>> labels;
        List<AddressesData> govs;
        List<CustomAdvertismentData> ads;
        List<MobileSurveyCategory> surveyCategories;
        List<MobileSurvey> published, done, notPublished;
        List<CategoryNewsData> newsCategories;
        List<CustomNewsData> news;
        List<CustomMediaGalleryItemData> media;
        List<UsersData> users;
        List<CustomUserResponse> answers;
    }

    static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Gson gson = JsonUtil.getGson();
    private final Seed seed;
    private final Map<String, Long> ends = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, byte[]> pictures = new HashMap<>();
    private final byte[] png;
    private final HttpServer server;

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    private StubServer(int port) throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/tech/landato/stubserver/seed.json");
        if (in == null) in = new FileInputStream("stubs/tech/landato/stubserver/seed.json");
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = gson.fromJson(reader, Seed.class);
        }
        for (MobileSurvey s : surveys().collect(Collectors.toList())) {
            if (s.getRemainingTime() != null && s.getRemainingTime() > 0) {
                ends.put(s.getId(), System.currentTimeMillis() + (long) (s.getRemainingTime() * 1000));
                s.setEndDate(new Date(ends.get(s.getId())));
            }
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 64 * 64; i++) image.setRGB(i % 64, i / 64, 0x3F51B5);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(image, "png", bytes);
        png = bytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public String getToken(String userId) {
        return tokens.get(userId);
    }

    public static void main(String[] args) throws Exception {
        StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub server listening on http://127.0.0.1:" + s.getPort());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] out;
        try {
            Map<String, String> query = new HashMap<>();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                query.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
            }
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Object result = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), query, body);
            if (result instanceof byte[]) type = Objects.requireNonNullElse(URLConnection.guessContentTypeFromStream(new ByteArrayInputStream((byte[]) result)), "application/octet-stream");
            out = result instanceof byte[] ? (byte[]) result : JsonUtil.serialize(result).getBytes(StandardCharsets.UTF_8);
        } catch (Fail e) {
            code = e.code;
            out = JsonUtil.serialize(Map.of("error", e.getMessage())).getBytes(StandardCharsets.UTF_8);
        } catch (JsonParseException | IllegalArgumentException e) {
            code = 400;
            out = JsonUtil.serialize(Map.of("error", String.valueOf(e.getMessage()))).getBytes(StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = 500;
            out = JsonUtil.serialize(Map.of("error", String.valueOf(e))).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private Object route(String method, String path, Map<String, String> q, String body) {
        if (path.equals("/govsList.json")) return seed.govs;
        if (path.equals("/remoteConfig.json")) return seed.remoteConfig;
        if (path.startsWith("/images/")) return pictures.getOrDefault(path, png);
        String[] p = path.split("/");
        String key = method + " " + (p.length > 2 && p[1].equals("api") ? p[2] + "/" + (p.length - 3) : path);
        switch (key) {
            case "GET advertisments/0":
                return page(seed.ads, q);
            case "GET surveys/1":
                List<MobileSurvey> list = p[3].equals("published") ? seed.published : p[3].equals("done") ? seed.done : p[3].equals("notpublished") ? seed.notPublished : null;
                if (list == null) throw new Fail(404, "unknown survey list " + p[3]);
                return page(list, q).stream().map(this::fill).collect(Collectors.toList());
            case "GET survey/1":
                return fill(survey(p[3]));
            case "GET statistics/1":
                return statistics(survey(p[3]));
            case "GET surveycategories/0":
                return page(seed.surveyCategories, q);
            case "GET news/0":
                String category = q.get("Category");
                return page(seed.news.stream().filter(n -> category == null || category.isEmpty() || (n.getCategory() != null && category.equals(n.getCategory().getId()))).collect(Collectors.toList()), q);
            case "GET newscategories/0":
                return seed.newsCategories;
            case "GET mediagallery/0":
                return page(seed.media, q);
            case "POST user/0":
                return createUser(parse(body, UsersData.class));
            case "PUT user/0":
                return updateUser(parse(body, UsersData.class));
            case "PUT usertoken/1":
                if (q.get("token") == null) throw new Fail(400, "token missing");
                tokens.put(user(p[3]).getId(), q.get("token"));
                return true;
            case "GET userbyfirebase/1":
                return seed.users.stream().filter(u -> p[3].equals(u.getFireBaseID())).findFirst().orElseThrow(() -> new Fail(404, "unknown firebase id " + p[3]));
            case "POST responses/0":
                return saveAnswers(parse(body, CustomUserResponse[].class));
            case "GET responses/2":
                String userId = user(p[4]).getId();
                CustomSurveyResult result = new CustomSurveyResult();
                result.setResult(answersOf(survey(p[3]).getId()).anyMatch(a -> userId.equals(a.getUserId())));
                return result;
            case "GET userposts/1":
                return userPosts(user(p[3]).getId());
            case "PUT contentstat/2":
                return contentStat(OptionsType.valueOf(p[3]), p[4], OptionsField.valueOf(String.valueOf(q.get("field"))), q.get("increase"));
        }
        throw new Fail(404, "no route " + method + " " + path);
    }

    private static <T> List<T> page(List<T> list, Map<String, String> q) {
        int from = Math.min(list.size(), Math.max(0, num(q.get("offset"), 0)));
        return list.subList(from, Math.max(from, Math.min(list.size(), from + num(q.get("limit"), list.size()))));
    }

    private static int num(String s, int def) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private <T> T parse(String body, Class<T> cls) {
        T value = gson.fromJson(body, cls);
        if (value == null) throw new Fail(400, "empty body");
        return value;
    }

    private Stream<MobileSurvey> surveys() {
        return Stream.of(seed.published, seed.done, seed.notPublished).flatMap(List::stream);
    }

    private MobileSurvey survey(String id) {
        return surveys().filter(s -> s.getId().equals(id)).findFirst().orElseThrow(() -> new Fail(404, "unknown survey " + id));
    }

    private UsersData user(String id) {
        return seed.users.stream().filter(u -> u.getId().equals(id)).findFirst().orElseThrow(() -> new Fail(404, "unknown user " + id));
    }

    private Stream<CustomUserResponse> answersOf(String surveyId) {
        return seed.answers.stream().filter(a -> surveyId.equals(a.getSurveyId()));
    }

    private Stream<List<String>> chosen(String surveyId, String questionId) {
        return answersOf(surveyId).filter(a -> questionId.equals(a.getQuestionId()) && a.getListOfAnswersId() != null && !a.getListOfAnswersId().isEmpty())
                .map(CustomUserResponse::getListOfAnswersId);
    }

    private MobileSurvey fill(MobileSurvey s) {
        if (ends.containsKey(s.getId())) s.setRemainingTime((double) Math.max(0, (ends.get(s.getId()) - System.currentTimeMillis()) / 1000));
        s.setTotalResponsesNumber((int) answersOf(s.getId()).map(CustomUserResponse::getUserId).distinct().count());
        for (Section section : s.getSections()) {
            for (Question question : section.getQuestions()) {
                int total = 0;
                for (Response r : question.getResponses()) {
                    r.setTotalUserResponsesNumber((int) chosen(s.getId(), question.getId()).filter(ids -> ids.contains(r.getId())).count());
                    total += r.getTotalUserResponsesNumber();
                }
                question.setTotalResponsesNumberDetails(total);
            }
        }
        return s;
    }

    private List<StatisticsQuestion> statistics(MobileSurvey s) {
        List<StatisticsQuestion> out = new ArrayList<>();
        for (Section section : s.getSections()) {
            for (Question question : section.getQuestions()) {
                List<UsersData> who = answersOf(s.getId()).filter(a -> question.getId().equals(a.getQuestionId()) && a.getListOfAnswersId() != null && !a.getListOfAnswersId().isEmpty())
                        .map(a -> seed.users.stream().filter(u -> u.getId().equals(a.getUserId())).findFirst().orElse(null))
                        .filter(Objects::nonNull).distinct().collect(Collectors.toList());
                Statistics st = new Statistics();
                st.setGender(new GenderDetails());
                st.getGender().setDetails(shares(who, UsersData::getGender));
                st.setNationality(new NationalityDetails());
                st.getNationality().setDetails(shares(who, UsersData::getNationality));
                st.setMaritualStutus(new MaritualStutusDetails());
                st.getMaritualStutus().setDetails(shares(who, UsersData::getMaritualStatus));
                st.setAge(new AgeDetails());
                st.getAge().setDetails(shares(who, UsersData::getAge));
                st.setProfession(new ProfessionDetails());
                st.getProfession().setDetails(shares(who, UsersData::getProfession));
                st.setEducationLevel(new EducationLevelDetails());
                st.getEducationLevel().setDetails(shares(who, UsersData::getEducationLevel));
                st.setGovermentDetails(new GovermentDetails());
                st.getGovermentDetails().setDetails(shares(who, UsersData::getGovernorate));
                StatisticsQuestion sq = new StatisticsQuestion();
                sq.setQuestionId(question.getId());
                sq.setStatistics(st);
                out.add(sq);
            }
        }
        return out;
    }

    private List<Details> shares(List<UsersData> who, Function<UsersData, String> field) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (UsersData u : who) if (field.apply(u) != null && !field.apply(u).isEmpty()) counts.merge(field.apply(u), 1, Integer::sum);
        List<Details> out = new ArrayList<>();
        counts.forEach((value, n) -> {
            Details d = new Details();
            d.setName(label(value));
            d.setValue((int) Math.round(100.0 * n / who.size()));
            out.add(d);
        });
        return out;
    }

    private Map<String, String> label(String value) {
        if (seed.labels.containsKey(value)) return seed.labels.get(value);
        for (AddressesData gov : seed.govs) if (value.equals(gov.getId())) return Map.of("Ar", gov.getArabicName(), "En", gov.getEnglishName());
        return Map.of("Ar", value, "En", value);
    }

    private UsersData createUser(UsersData u) {
        if (u.getFireBaseID() == null) throw new Fail(400, "fireBaseID missing");
        if (seed.users.stream().anyMatch(x -> u.getFireBaseID().equals(x.getFireBaseID()))) throw new Fail(400, "user exists");
        u.setId(UUID.randomUUID().toString());
        return saveUser(u);
    }

    private UsersData updateUser(UsersData u) {
        UsersData old = user(String.valueOf(u.getId()));
        seed.users.remove(old);
        if (u.getFireBaseID() == null) u.setFireBaseID(old.getFireBaseID());
        return saveUser(u);
    }

    private UsersData saveUser(UsersData u) {
        if (u.getImage() != null && !u.getImage().startsWith("images/")) {
            byte[] picture = Base64.getMimeDecoder().decode(u.getImage());
            u.setImage("images/users/" + u.getId() + ".png");
            pictures.put("/" + u.getImage(), picture);
        }
        seed.users.add(u);
        return u;
    }

    private Object saveAnswers(CustomUserResponse[] answers) {
        if (answers.length == 0) throw new Fail(400, "no answers");
        for (CustomUserResponse a : answers) {
            survey(a.getSurveyId());
            user(String.valueOf(a.getUserId()));
        }
        for (CustomUserResponse a : answers) seed.answers.removeIf(x -> a.getSurveyId().equals(x.getSurveyId()) && a.getUserId().equals(x.getUserId()));
        seed.answers.addAll(Arrays.asList(answers));
        return true;
    }

    private List<UserPost> userPosts(String userId) {
        List<UserPost> out = new ArrayList<>();
        for (MobileSurvey s : surveys().collect(Collectors.toList())) {
            List<CustomUserResponse> mine = answersOf(s.getId()).filter(a -> userId.equals(a.getUserId())).collect(Collectors.toList());
            if (mine.isEmpty()) continue;
            UserPost post = gson.fromJson(gson.toJson(fill(s)), UserPost.class);
            for (UserPostSection section : post.getSections())
                for (UserPostQuestion question : section.getQuestions())
                    mine.stream().filter(a -> question.getId().equals(a.getQuestionId())).findFirst().ifPresent(a -> question.setUserResponses(a.getListOfAnswersId()));
            out.add(post);
        }
        return out;
    }

    private Object contentStat(OptionsType type, String id, OptionsField field, String increase) {
        int step = "true".equalsIgnoreCase(increase) || num(increase, 0) > 0 ? 1 : -1;
        boolean views = field == OptionsField.NbrViews;
        if (type == OptionsType.Media) {
            CustomMediaGalleryItemData m = seed.media.stream().filter(x -> x.getId().equals(id)).findFirst().orElseThrow(() -> new Fail(404, "unknown media " + id));
            if (views) m.setNbrViews(Math.max(0, Objects.requireNonNullElse(m.getNbrViews(), 0) + step));
            else m.setNbrLikes(Math.max(0, Objects.requireNonNullElse(m.getNbrLikes(), 0) + step));
        } else {
            CustomNewsData n = seed.news.stream().filter(x -> x.getId().equals(id)).findFirst().orElseThrow(() -> new Fail(404, "unknown news " + id));
            if (views) n.setNbrViews(Math.max(0, Objects.requireNonNullElse(n.getNbrViews(), 0) + step));
            else n.setNbrLikes(Math.max(0, Objects.requireNonNullElse(n.getNbrLikes(), 0) + step));
        }
        return true;
    }
}
